/*
 * Runs one app-wide idle countdown that calls a callback when it expires. start stores the timeout
 * and callback and observes a Lifecycle. reset, resume and ON_START relaunch the full countdown,
 * while pause, cancel, ON_STOP and ON_DESTROY stop it. startJob cancels the previous Job before
 * launching, so at most one countdown runs. The countdown coroutine runs on Dispatchers.Main, and
 * the shared fields have no synchronization.
 */
package com.braradex.app.device.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object IdleTimeoutManager : DefaultLifecycleObserver, CoroutineScope {
    private var tag = "IdleTimeoutManager"
    /**
     * cancel only cancels child jobs and this parent job is never cancelled, so the scope can keep
     * launching new countdowns.
     */
    private val supervisorJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main +  supervisorJob

    /**
     * A value of 0 means no countdown is registered; reset, onStart and resume need it to be
     * positive and need onTimeout to be set.
     */
    private var timeoutSeconds: Long = 0L
    private var onTimeout: (() -> Unit)? = null
    private var job: Job? = null
    // 暂停开关
    private var isPaused: Boolean = false

    // 是否已触发倒计时提示
    private var warnTriggered = false

    // 提前提示时间，单位秒
    private var warnBeforeSeconds: Long = 3L

    // 当前注册的生命周期
    private var currentLifecycle: Lifecycle? = null

    /**
     * A non-positive timeout returns before anything changes, so any earlier countdown and
     * observer stay as they were. If the lifecycle is already started, addObserver replays
     * ON_START before the new values are stored; the final startJob cancels any job that replay
     * launched.
     */
    fun start(lifecycle: Lifecycle, timeoutSeconds: Long, onTimeout: () -> Unit) {
        LogUtils.d(tag, "start timeoutSeconds: $timeoutSeconds")
        if (timeoutSeconds <= 0) {
            return
        }
        cancel()
        isPaused = false
        currentLifecycle?.removeObserver(this)
        currentLifecycle = lifecycle
        lifecycle.addObserver(this)
        this.timeoutSeconds = timeoutSeconds
        this.onTimeout = onTimeout
        warnTriggered = false
        startJob()
    }

    /**
     * Restarts the full timeout, not the time remaining. It does nothing while paused or before
     * start has set a timeout and callback.
     */
    fun reset() {
        if (isPaused) {
            LogUtils.w(tag, "重置被忽略，因为倒计时已暂停")
            return
        }
        LogUtils.i(tag, "重置倒计时 reset timeoutSeconds: $timeoutSeconds")
        if (timeoutSeconds > 0 && onTimeout != null) {
            warnTriggered = false
            startJob()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        LogUtils.d(tag, "onStart timeoutSeconds: $timeoutSeconds")
        if (!isPaused && timeoutSeconds > 0 && onTimeout != null) {
            warnTriggered = false
            startJob()
        }
    }

    /**
     * Settings are kept, so the next ON_START begins the full timeout again.
     */
    override fun onStop(owner: LifecycleOwner) {
        LogUtils.w(tag, "onStop owner: $owner")
        cancel()
    }

    /**
     * Clearing the callback makes onStart, reset and resume do nothing until start is called
     * again; timeoutSeconds is kept.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.w(tag, "onDestroy owner: $owner")
        cancel()
        onTimeout = null
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Example: a 10 s timeout with the 3 s warning waits 7 s, marks the warning, waits 3 s and
     * then fires. A timeout of 3 s or less waits its full length. If the job is cancelled during a
     * delay, the callback is skipped.
     */
    private fun startJob() {
        LogUtils.d(tag, "倒计时任务 startJob timeoutSeconds: $timeoutSeconds")
        job?.cancel()
        job = launch {
            // 如果总超时时间不大于预警时间，不显示提示，直接计时
            if (timeoutSeconds <= warnBeforeSeconds) {
                // 直接等待总时长
                delay(timeoutSeconds * 1000)
            } else {
                // 等待到倒计时开始时间
                delay((timeoutSeconds - warnBeforeSeconds) * 1000)
                if (!warnTriggered) {
                    warnTriggered = true
                }
                // 再等待 warnBeforeSeconds 秒才触发超时
                delay(warnBeforeSeconds * 1000)
            }
            // The callback is read when the countdown expires, so a callback cleared by onDestroy
            // is not run.
            onTimeout?.invoke()
        }
    }

    /**
     * 暂停倒计时。
     */
    fun pause() {
        LogUtils.i(tag, "pause called 暂停倒计时")
        isPaused = true
        cancel()
    }

    /**
     * 恢复倒计时：仅在已暂停且已注册过计时时恢复。
     */
    fun resume() {
        // The countdown resumes with the full timeout, not the time left when it was paused.
        LogUtils.i(tag, "resume called 恢复倒计时")
        if (isPaused && timeoutSeconds > 0 && onTimeout != null) {
            isPaused = false
            warnTriggered = false
            startJob()
        }
    }

    /**
     * Only the running job stops; the timeout, the callback and the pause flag are kept.
     */
    fun cancel() {
        LogUtils.w(tag, "cancel timeoutSeconds 取消倒计时")
        job?.cancel()
        job = null
    }
}
