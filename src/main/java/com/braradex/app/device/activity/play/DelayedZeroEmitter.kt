package com.braradex.app.device.activity.play

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 延迟后发射零值。
 */
internal class DelayedZeroEmitter {

    /**
     * 延迟 3 秒后向收集器发送 0。
     *
     * @param collector 接收 0 值的流收集器
     */
    suspend fun emitTo(collector: FlowCollector<Int>) {
        // Cancelling the collecting coroutine within these 3000 ms skips the emit.
        delay(3000)
        collector.emit(0)
    }
}
