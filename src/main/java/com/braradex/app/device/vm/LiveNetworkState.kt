package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.common.utils.LiveStatus

/**
 * The view model keeps the stored mute, the phone's network speed and the overlay configuration;
 * the screens watch them under the names below (unset until the first value arrives).
 */
data class LiveNetworkState(
    val isMute: Boolean? = null,
    val networkSpeed: String = "",
    val configure: LiveNetworkShowConfigure? = null,
) : MavericksState {
    val liveStatus: Async<LiveStatus> get() = isMute?.let { Success(LiveStatus(it)) } ?: Uninitialized
    val muteState: Async<LiveStatus> get() = liveStatus
    val showConfigure: Async<LiveNetworkShowConfigure> get() = configure?.let { Success(it) } ?: Uninitialized
    val liveShowConfigure: Async<LiveNetworkShowConfigure> get() = showConfigure
    val netSpeed: String get() = networkSpeed
}

sealed interface LiveNetworkEvents : LatteViewEvents
