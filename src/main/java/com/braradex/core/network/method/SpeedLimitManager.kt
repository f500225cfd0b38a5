/*
 * Holds a per-device speed-limit configuration fetched from a repository and drives a simulated
 * playback stutter from it. check replaces the shared speedLimitModel on an IO coroutine and emits
 * each model it stores on speedLimitFlow. The getters read whatever model is current, falling back
 * to false, 0 or empty values where a field is null. startStuckLoop needs check to have loaded
 * play and stop intervals first. It then alternates normal playback and stutters, flipping
 * canRender and calling back on the main thread, while the pause, resume, stop and reset calls
 * steer it through three volatile flags.
 */
package com.braradex.core.network.method

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.braradex.core.network.model.SpeedLimitModel
import com.braradex.core.network.repository.YTRepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.random.Random

/**
 * 现网限速
 */
object SpeedLimitManager {

    private val tag = "SpeedLimitManager"
    /**
     * Starts as an all-off model, so every support and show query is false before check succeeds;
     * check and reset replace the whole object rather than changing its fields.
     */
    private var speedLimitModel =
        SpeedLimitModel(false, "", "", 0, 0, 0, emptyList(),
            emptyList(), 0, "", "", "","", 0)

    // --- 状态 ---
    @Volatile private var canRender = true          // 🎨 是否允许渲染
    /**
     * Set true only inside the loop coroutine once it starts, and cleared by stopStuck; it is
     * volatile because the loop and its callers read it on different threads.
     */
    @Volatile private var isRunning = false         // 🛑 循环运行标志
    /**
     * Polled by the loop once a second while set; it does not cut short a delay already running,
     * so a pause takes effect at the loop's next check.
     */
    @Volatile private var isPaused = false          // ⏸️ 业务侧暂停标志

    // --- 🧂 协程管理 ---
    private var simulateJob: Job? = null

    /**
     * Created with no replay or buffer, so a model emitted while nobody collects is dropped;
     * collectors must subscribe before check finishes to see its result.
     */
    private val _speedLimitFlow = MutableSharedFlow<SpeedLimitModel>()
    val speedLimitFlow: SharedFlow<SpeedLimitModel> = _speedLimitFlow.asSharedFlow()

    /**
     * The null fallbacks here and below cover fields left null when Gson parses a body that omits
     * them.
     */
    fun isLimit() = speedLimitModel.isLimit ?: false
    fun getImageUrl() = speedLimitModel.imageUrl ?: ""
    fun getSpeedBagBuyUrl() = speedLimitModel.speedBagBuyUrl ?: ""
    /**
     * 是否支持现网模拟卡顿
     */
    fun supportLiveStuck(): Boolean {
        return speedLimitModel.isStuck == 1
    }

    /**
     * 是否支持存储卡回放卡顿
     */
    fun supportSDStuck(): Boolean {
        return speedLimitModel.isSDPlayStuck == 1
    }

    /**
     * true丢帧，false静止
     */
    fun frameDropType(): Boolean {
        return speedLimitModel.stuckType == 1
    }

    /**
     * stuckType 2 selects the buffer variant and 1 the frame-drop variant (see frameDropType); any
     * other value makes both false.
     */
    fun getStuckBuffer(): Boolean {
        return speedLimitModel.stuckType == 2
    }

    /**
     * Only the first two entries are used, as an inclusive lower and upper bound in seconds.
     */
    private fun getPlayInterval(): List<Int> {
        return speedLimitModel.playInterval ?: emptyList()
    }

    /**
     * Any element may be picked as a stutter length in seconds; both lists need at least two
     * entries or startStuckLoop does not start.
     */
    private fun getStuckInterval(): List<Int> {
        return speedLimitModel.stopInterval ?: emptyList()
    }

    fun isStuckSimulating() = isRunning

    fun isStuckPaused() = isPaused

    fun canRenderSurface() = canRender

    /**
     * 获取配置的丢帧概率
     */
    fun getFrameDropRate(): Int = speedLimitModel.frameDropRate ?: 0

    /**
     * 按配置的丢帧概率对当前帧做随机判定；非丢帧类型时恒为 true
     */
    fun isFrameDrop(): Boolean {
        if (!frameDropType()) return true
        val randomValue = Random.nextInt(100)
        val rate = speedLimitModel.frameDropRate ?: 0
        // nextInt(100) yields 0..99, so with rate 30 the values 30..99 return true (70 of 100
        // draws); rate 0 always keeps the frame, and a rate of 100 or more never does.
        return randomValue >= rate
    }

    /**
     * 是否展示实时活动
     */
    fun showRealTimeActivity(): Boolean {
        // Both null and an empty string mean the activity is not shown.
        val showRealTimeActivity = speedLimitModel.realTimeActivityImageUrl
        return showRealTimeActivity != null && showRealTimeActivity.isNotEmpty()
    }
    fun getRealTimeActivityImageUrl(): String {
        return speedLimitModel.realTimeActivityImageUrl ?: ""
    }
    fun getRealTimeGoToUrl(): String {
        return speedLimitModel.realTimeGoToUrl ?: ""
    }

    /**
     * 是否展示本地存储活动
     */
    fun showSDActivity(): Boolean {
        val showSDActivity = speedLimitModel.sdActivityImageUrl
        return showSDActivity != null && showSDActivity.isNotEmpty()
    }
    fun getSDActivityImageUrl(): String {
        return speedLimitModel.sdActivityImageUrl ?: ""
    }

    fun getSDGoToUrl(): String {
        return speedLimitModel.sdGoToUrl ?: ""
    }

    fun getBannerDelayedShowTime() = speedLimitModel.bannerDelayedShowTime ?: 0
    /**
     * 获取现网限速的接口
     */
    fun check(context: Context, deviceId: String, callback: () -> Unit) {
        // Each call launches its own IO coroutine that nothing cancels, so with overlapping calls
        // the last one to finish decides speedLimitModel.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                LogUtils.d(tag, "check deviceId:$deviceId")
                val appContext = context.applicationContext
                val repository = EntryPointAccessors.fromApplication(
                    appContext,
                    YTRepositoryEntryPoint::class.java
                ).ytAccountRepository()

                val response = repository.getSpeedLimit(deviceId)
                // An HTTP failure falls back to the all-off model and emits it, but callback is
                // not invoked.
                if (!response.isSuccessful) {
                    LogUtils.e(
                        tag,
                        "check error:" + response.code() + " message:" + response.message()
                    )
                    speedLimitModel =
                        SpeedLimitModel(
                            false,
                            "",
                            "",
                            0,
                            0,
                            0,
                            emptyList(),
                            emptyList(),
                            0,
                            "",
                            "",
                            "",
                            "",
                            0
                        )
                     _speedLimitFlow.emit(speedLimitModel)
                    return@launch
                }
                // An empty or missing body leaves the previous model in place, emits nothing and
                // skips callback.
                val body = response.body()?.string()
                LogUtils.d(tag, "check body:$body")
                if (!body.isNullOrEmpty()) {
                    speedLimitModel =
                        Gson().fromJson(body, SpeedLimitModel::class.java)
                    _speedLimitFlow.emit(speedLimitModel)
                    // Runs on the IO thread, after the new model has been stored and emitted.
                    callback()
                }
                LogUtils.d(tag, "check speedLimitModel:${speedLimitModel}")
            } catch (e: Exception) {
                LogUtils.e(tag, "check catch error:${e.message}")
                // Any exception, including a JSON parse failure, is handled like an HTTP error:
                // the all-off model is stored and emitted without calling callback.
                speedLimitModel =
                    SpeedLimitModel(
                        false,
                        "",
                        "",
                        0,
                        0,
                        0,
                        emptyList(),
                        emptyList(),
                        0,
                        "",
                        "",
                        "",
                        "",
                        0
                    )
                _speedLimitFlow.emit(speedLimitModel)
            }
        }
    }

    // =========================================================================
    // 核心功能：现网卡顿/丢帧模拟
    // =========================================================================
    /**
     * 启动卡顿循环 (死循环无限运行)
     *
     * @param onTriggerCallback 卡顿/暂停发生时的回调 (模拟渲染中断)
     * @param onEndCallback 卡顿结束恢复渲染时的回调
     */
    fun startStuckLoop(
        onTriggerCallback: () -> Unit,
        onEndCallback: () -> Unit
    ) {
        // 如果已经在运行，检测 Job 是否有效，防止重复启动
        if (isRunning && (simulateJob?.isActive == true || simulateJob != null)) return

        // 1. 先清理潜在的旧任务
        stopStuck()

        // 2. 校验参数
        val playInterval = getPlayInterval()
        val stuckInterval = getStuckInterval()
        // Checked before launching, so a missing or short configuration only logs and returns with
        // no job, leaving isRunning false.
        if (playInterval.size < 2 || stuckInterval.size < 2) {
            LogUtils.e(tag, "startStuckLoop playInterval:$playInterval stopInterval:$stuckInterval}")
            return
        }

        // 3. 启动协程
        simulateJob = CoroutineScope(Dispatchers.IO).launch {
            // isRunning turns true only once the coroutine begins, not when startStuckLoop
            // returns.
            isRunning = true
            isPaused = false

            // 内层死循环
            while (isActive && isRunning) {
                // 如果外部暂停了业务，挂起等待
                if (isPaused) {
                    // Polling keeps the coroutine alive during a pause without starting a new
                    // random cycle.
                    delay(1000)
                    continue
                }

                try {
                    // 随机生成本轮的运行时间和暂停时间
                    val runTime = Random.nextInt(playInterval[0], playInterval[1] + 1)
                    // runTime uses nextInt with the upper bound plus one, so playInterval [5, 10]
                    // gives 5 to 10 seconds inclusive; with stopInterval [3, 8, 15] the stutter
                    // lasts exactly 3, 8 or 15 seconds.
                    val pauseTime = stuckInterval.random()

                    LogUtils.d(tag, "------------------------------")
                    LogUtils.d(tag, "下一次卡顿将在${runTime}s后触发，暂停${pauseTime}s")
                    // 1. 等待正常播放时间
                    delay(runTime * 1000L)

                    // 二次检查状态
                    if (isPaused || !isRunning) continue

                    // 2. 触发卡顿 (暂停渲染)
                    LogUtils.d(tag, "触发卡顿 -> 暂停播放")
                    // canRender is cleared before the main-thread callback, so anything the
                    // callback reads through canRenderSurface already sees rendering disabled.
                    canRender = false
                    withContext(Dispatchers.Main) {
                        onTriggerCallback.invoke()
                    }

                    // 3. 等待卡顿持续时间
                    delay(pauseTime * 1000L)

                    // 4. 卡顿结束 (恢复渲染)
                    if (isRunning) {
                        LogUtils.d(tag, "卡顿结束 -> 恢复播放")
                        // A pause during the stutter still ends it here; when stopStuck ends the
                        // loop instead, onEndCallback is skipped and stopStuck's own canRender
                        // reset restores rendering.
                        canRender = true
                        withContext(Dispatchers.Main) {
                            onEndCallback.invoke()
                        }
                    }

                } catch (e: CancellationException) {
                    // 协程被取消时退出循环
                    LogUtils.w(tag, "卡顿循环任务被取消")
                    // Cancellation from stopStuck usually arrives while suspended in delay or
                    // withContext and lands here, ending the loop; other exceptions go to the next
                    // catch and the loop keeps going.
                    break
                } catch (e: Exception) {
                    // ⚠️ 捕获单次循环内的异常 (如 invoke 回调报错、参数异常)
                    // 打印日志但【不】break，保证下一轮循环能继续执行
                    LogUtils.e(tag, "卡顿循环异常: ${e.message}")
                }
            }
        }
    }

    /**
     * 暂停卡顿循环 (业务侧调用)
     */
    fun pauseStuckLoop() {
        // Calls while the loop is stopped or already paused are ignored.
        if (isRunning && !isPaused) {
            isPaused = true
            LogUtils.d(tag, "卡顿循环已暂停")
        }
    }

    /**
     * 恢复卡顿循环 (业务侧调用)
     */
    fun resumeStuckLoop() {
        if (isRunning && isPaused) {
            isPaused = false
            LogUtils.d(tag, "卡顿循环已恢复")
        }
    }

    /**
     * 停止卡顿模拟 (停止循环)
     */
    fun stopStuck() {
        LogUtils.w(tag, "stopStuck 停止卡顿模拟（停止循环）")
        // Flags are cleared before cancel, so the loop's isRunning checks fail even before the
        // cancellation reaches it.
        isRunning = false
        isPaused = false
        simulateJob?.cancel()
        simulateJob = null
        // Restores rendering if the loop is stopped mid-stutter; onEndCallback is not called in
        // that case.
        canRender = true
    }

    /**
     * 重置限速配置与卡顿状态
     */
    fun reset() {
        LogUtils.i(tag, "reset 清空限速与卡顿配置")
        stopStuck()
        // After reset the support and show queries return false, and startStuckLoop does not start
        // until check loads intervals again.
        speedLimitModel =
            SpeedLimitModel(false, "", "", 0, 0, 0, emptyList(), emptyList(), 0, "", "", "", "", 0)
        isRunning = false
        isPaused = false
        // If the loop is stopped during a stutter, stopStuck restores canRender; this sets it
        // again.
        canRender = true
    }
}
