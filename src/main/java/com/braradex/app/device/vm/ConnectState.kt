package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState

/** Seconds left of the bind countdown, and whether the keep-close tip shows. */
data class ConnectState(
    val countDown: Int = ConnectViewModel.COUNT_DOWN_TOTAL,
    val showTip: Boolean = true,
) : MavericksState
