/*
 * Turns a callback-style time-zone change into a function of a cancellable continuation, the shape
 * of a suspendCancellableCoroutine block. The device's reply passes through asResult and resumes
 * the caller.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceTime
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateTimeZoneResult(
    private val delegate: DeviceFacadeDelegate,
    private val zoneArray: List<String>
) : (CancellableContinuation<LatteResult<Ret>>) -> Unit {

    override fun invoke(
        continuation: CancellableContinuation<LatteResult<Ret>>
    ) {

        // zoneArray needs at least two entries; a shorter list throws IndexOutOfBoundsException
        // before any request.
        DeviceTime.modifyTimeZone(
            delegate.deviceId,
            zoneArray[0],
            zoneArray[1]
        ) {
            continuation.resume(it.asResult())
        }


    }
}
