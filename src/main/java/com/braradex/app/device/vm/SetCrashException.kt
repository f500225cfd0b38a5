/*
 * A reducer for a failed query: it stops both loading indicators and raises the error flag,
 * keeping total, offset and hasMore unchanged.
 */
package com.braradex.app.device.vm

import kotlin.jvm.internal.Lambda

internal object SetCrashException : Lambda<DeviceBoundState>(1), (DeviceBoundState) -> DeviceBoundState {
    override fun invoke(state: DeviceBoundState): DeviceBoundState = state.copy(
        initLoading = false,
        refreshing = false,
        crashException = true,
    )
}
