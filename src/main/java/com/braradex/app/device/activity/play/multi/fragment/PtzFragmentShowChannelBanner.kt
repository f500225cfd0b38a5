package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.core.network.method.SpeedLimitManager

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun PtzFragment.collectSpeedLimitFlow() {
    SpeedLimitManager.speedLimitFlow.collect(SpeedLimitFlowCollector(this))
}
