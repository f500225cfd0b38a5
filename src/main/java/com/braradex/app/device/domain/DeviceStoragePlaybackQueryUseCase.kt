/*
 * Suspends the caller until the device's storage playback object answers an index query for one
 * day, then returns that answer as a LatteResult. The Date is formatted with dayFormat, and the
 * callback is handled by DeviceStoragePlaybackQueryConsumer.
 */
package com.braradex.app.device.domain

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.view.scheduletimeruler.dayFormat
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import java.util.Date
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceStoragePlaybackQueryUseCase (
    private val deviceFacadeProxy: DeviceFacadeProxy,
){

    suspend fun query(date: Date): LatteResult<List<DeviceStoragePlayback.Index>> {
        LogUtils.e("${dayFormat.format(date)} query 1")
        return suspendCancellableCoroutine {
            it.invokeOnCancellation { }
            // When the coroutine is already cancelled, no query is sent, and the suspension ends
            // through the cancellation.
            if (it.isCancelled){
                return@suspendCancellableCoroutine
            }
            LogUtils.e("${dayFormat.format(date)} query 2")
            val dateStr = dayFormat.format(date)

            // A new storage playback object is created for each call, and the consumer resumes the
            // continuation when the answer arrives.
            deviceFacadeProxy.createStoragePlayback().query(
                dateStr, DeviceStoragePlaybackQueryConsumer(
                    dateStr = dateStr,
                    continuation = it
                ))
        }
    }
}
