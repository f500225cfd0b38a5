/*
 * Hands the thumbnail map from a callback response, keyed by string, to a suspended coroutine.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceThumbnail
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceThumbnailConsumer(
    private val continuation: CancellableContinuation<Map<String, DeviceThumbnail>>,
) : Consumer<Resp<Map<String, DeviceThumbnail>>> {
    override fun accept(it: Resp<Map<String, DeviceThumbnail>>) {
        // A failure resumes with an empty map, as does a success with null data, so the caller
        // cannot tell the two apart.
        if (it.success){
            continuation.resume(it.data ?: mutableMapOf())
        }else{
            continuation.resume(emptyMap())
        }
    }
}
