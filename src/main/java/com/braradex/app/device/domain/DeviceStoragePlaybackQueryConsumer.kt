/*
 * Turns the callback answer to a playback-index query for one day into a LatteResult and resumes
 * the waiting coroutine with it, logging each raw answer together with its date string.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

@Suppress("UNCHECKED_CAST")
internal class DeviceStoragePlaybackQueryConsumer (
    private val dateStr: String,
    private val continuation: CancellableContinuation<LatteResult<List<DeviceStoragePlayback.Index>>>,
    ) : Consumer<Resp<List<DeviceStoragePlayback.Index>>> {

    override fun accept(it: Resp<List<DeviceStoragePlayback.Index>>) {
        LogUtils.e("$dateStr result ==> $it")
        // A success with null data resumes with an empty list, so the success case never carries
        // null.
        if (it.success){
            continuation.resume(
                LatteResult.Success(
                    it.data ?: listOf()
                )
            )
        }else if (it.code == -100){
            // Code -100 is not reported as an error; the caller gets a success with an empty index
            // list.
            continuation.resume(
                LatteResult.Success(
                    mutableListOf()
                )
            )
        }
        else{
            // Int.MIN_VALUE marks a missing code.
            val errorCode = it.code ?: Int.MIN_VALUE
            // Any other failure becomes LatteResult.Error, and a missing message is replaced with
            // fixed text so the error always has one.
            val errorMessage = it.message ?: "Unknown error"
            continuation.resume(
                LatteResult.Error(
                    code = errorCode,
                    message = errorMessage,
                )
            )
        }
    }
}
