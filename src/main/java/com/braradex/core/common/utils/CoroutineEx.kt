package com.braradex.core.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the callback-style request hands its answer to the continuation. */
suspend fun <T> tgRequest(block: (CancellableContinuation<T>) -> Unit): T = suspendCancellableCoroutine(block)

/** As [tgRequest], for a request made on behalf of a screen. */
suspend fun <T> tgRequest(owner: LifecycleOwner, block: (CancellableContinuation<T>) -> Unit): T = tgRequest(block)

/**
 * Counts down on the main thread: [action] gets the milliseconds left, from [totalTime] down
 * to 0 in steps of [intervalTime]; then [onFinish] runs. Cancel the returned job to stop it.
 */
fun countdown(
    totalTime: Number,
    intervalTime: Number,
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    onFinish: (() -> Unit)? = null,
    action: (Long) -> Unit = {},
): Job = scope.launch(Dispatchers.Main) {
    val step = intervalTime.toLong()
    var left = totalTime.toLong()
    while (left > 0) {
        action(left)
        delay(step)
        left -= step
    }
    action(0)
    onFinish?.invoke()
}

/**
 * Counts up while this screen lives: [action] gets [start], then each [intervalTime] later the
 * value one interval on, until [end]; its second argument tells whether [end] was reached.
 */
fun LifecycleOwner.countUp(
    start: Long,
    intervalTime: Long = 1000L,
    end: Long = Long.MAX_VALUE,
    action: (Long, Boolean) -> Unit,
): Job = lifecycleScope.launch {
    var value = start
    while (value < end) {
        action(value, false)
        delay(intervalTime)
        value += intervalTime
    }
    action(end, true)
}
