/*
 * Suspends until DeviceSharing.createCode answers through DeviceSharingQRCreateConsumer, returning
 * a LatteResult that holds the string code; it is injectable and has no dependencies.
 */
package com.braradex.app.device.domain

import com.braradex.core.data.result.LatteResult
import com.brirolin.core.sharing.DeviceSharing
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceSharingQRCreateCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String, timeout: Int? = 600) =
        suspendCancellableCoroutine<LatteResult<String>> { continuation ->
            DeviceSharing.createCode(deviceId, DeviceSharingQRCreateConsumer(continuation))
        }

}
