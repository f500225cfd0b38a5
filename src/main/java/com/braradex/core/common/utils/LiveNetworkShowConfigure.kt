/*
 * Immutable set of display toggles, each off by default: battery, recording, speed, signal and
 * frame rate.
 */
package com.braradex.core.common.utils

data class LiveNetworkShowConfigure(
    val showBattery: Boolean = false,
    // 录音
    val showRecordState: Boolean = false,
    // 网络速度
    val showSpeed: Boolean = false,
    // 信号强度
    val showSign: Boolean = false,
    // 帧率
    val showFrameRate: Boolean = false,
)
