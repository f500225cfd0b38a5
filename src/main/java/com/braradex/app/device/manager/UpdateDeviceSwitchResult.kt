/*
 * Sets the device's basic on/off switch to isChecked and resumes the waiting continuation with the
 * reply converted by asResult.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdateDeviceSwitchResult(
    private val delegate: DeviceFacadeDelegate,
    private val isChecked: Boolean
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<Boolean>>
    ) {
        // Resumes without checking whether the caller was cancelled.
        delegate.deviceFacade.createBasicInstruction().setDeviceSwitch(isChecked) { resp ->
            it.resume(resp.asResult())
        }
    }
}
