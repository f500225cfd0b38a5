/*
 * An immutable MavericksState for a paged list. Reducers replace it through copy, and the defaults
 * describe the first load before any page arrives.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState

data class DeviceBoundState(
    val isDrawerOpen: Boolean = false,
    val deviceDisplayState: Int = 0,
    val initLoading: Boolean = true,
    val refreshing: Boolean = false,
    val total: Int = 0,
    val offset: Int = 0,
    val hasMore: Boolean = true,
    val crashException: Boolean = false,
) : MavericksState
