/*
 * Collects SpeedLimitManager's flow for this fragment; its Nothing return type means it ends only
 * by cancellation or exception.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.core.network.method.SpeedLimitManager

private suspend fun YunFragment.collectSpeedLimitBanner(): Nothing {
    SpeedLimitManager.speedLimitFlow.collect(SpeedLimitCollector(this))
}
