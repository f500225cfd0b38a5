/*
 * Turns a sharing code creation response into a LatteResult and resumes the coroutine normally in
 * both outcomes.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation

internal class DeviceSharingQRCreateConsumer(private val continuation: CancellableContinuation<LatteResult<String>>) :
    Consumer<Resp<String>> {
    override fun accept(t: Resp<String>) {
        if (t.success) {
            // A success with null data yields an empty string as the code.
            continuation.resumeWith(Result.success(LatteResult.Success(t.data ?: "")))
        } else {
            // Failure defaults to Int.MIN_VALUE and "Unknown Error" when code or message is
            // absent.
            continuation.resumeWith(
                Result.success(LatteResult.Error(t.code ?: Int.MIN_VALUE, t.message ?: "Unknown Error")))
        }
    }

}
