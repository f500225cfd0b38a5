/*
 * Suspending hook that receives a result flow collector and shows the activity's loading
 * indicator, emitting nothing.
 */
package com.braradex.app.device.activity.settings

import com.braradex.core.data.result.LatteResult

import kotlinx.coroutines.flow.FlowCollector

internal class ShowLoadingCollector(private val activity: CameraSettingActivity) {
    suspend operator fun invoke(collector: FlowCollector<LatteResult<*>>) {
        activity.showLoading()
    }
}
