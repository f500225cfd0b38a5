/*
 * Resumes a suspended coroutine with the battery map, keyed by string, that a callback response
 * carries; a successful response with null data gives an empty map.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceBattery
import kotlinx.coroutines.CancellableContinuation

internal class DeviceBatteryQueryConsumer(private val continuation: CancellableContinuation<Map<String, DeviceBattery>>) :
    Consumer<Resp<Map<String, DeviceBattery>>> {
    override fun accept(it: Resp<Map<String, DeviceBattery>>) {
        if (it.success) {
            val data = it.data ?: mutableMapOf()
            continuation.resumeWith(Result.success(data))
        } else {
            // A failed response is not raised, so the caller gets an empty map, the same as a
            // success with no data.
            continuation.resumeWith(Result.success(mapOf()))
        }
    }

}
