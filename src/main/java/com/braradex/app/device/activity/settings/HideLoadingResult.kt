/*
 * Reacts to a settings request's result by hiding the activity's loading indicator and, only on
 * success, showing the chosen screen-off time.
 */
package com.braradex.app.device.activity.settings

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess

internal class HideLoadingResult(
    private val activity: CameraSettingActivity,
    private val position: Int
) : Function1<LatteResult<*>, Unit> {
    override fun invoke(it: LatteResult<*>) {
        activity.hideLoading()
        if (it.isSuccess()) {
            // position indexes screenOffTime, so it must lie within that list's bounds.
            activity.binding.itemScreenOff.setRightText(activity.screenOffTime[position])
        }
    }
}
