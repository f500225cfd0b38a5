/*
 * Immutable Mavericks state for device sharing, holding loading flags, the share list and an
 * optional QR code.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.brirolin.core.sharing.ShareInfo

data class DeviceShareState(
    val isInitLoading: Boolean = true,
    val isLoading: Boolean = false,
    val shareList: List<ShareInfo>? = null,
    val qrCode: String? = null
) : MavericksState
