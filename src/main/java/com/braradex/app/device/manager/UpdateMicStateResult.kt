/*
 * Switches the device microphone on or off and returns the reply to a suspended caller. The
 * Boolean flag is first mapped onto the instruction's switch status, then the request is sent
 * through a microphone instruction from the delegate's facade.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.data.utils.resumeSafe
import com.brirolin.core.universal.instructions.MicrophoneInstruction
import kotlinx.coroutines.CancellableContinuation

private class UpdateMicStateResult(private val isChecked: Boolean, private val delegate: DeviceFacadeDelegate) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createMicrophoneInstruction()
        // For example, isChecked = true sends SwitchStatus.ON, and false sends SwitchStatus.OFF.
        val status = if (isChecked) MicrophoneInstruction.SwitchStatus.ON else MicrophoneInstruction.SwitchStatus.OFF
        instruction.updateSwitch(status) { response ->
            it.resumeSafe(response.asResult())
        }
    }
}
