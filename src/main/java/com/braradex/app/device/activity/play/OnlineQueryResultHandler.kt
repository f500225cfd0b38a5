/*
 * Handles the result of a service query by logging whether it succeeded, under the activity's tag.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess

import kotlin.Pair

private class OnlineQueryResultHandler(private val activity: CameraPlayActivity) :
    (LatteResult<Pair<Boolean, Boolean>>) -> Unit {

    override fun invoke(it: LatteResult<Pair<Boolean, Boolean>>) {
        // isSuccess is read for every result, so both success and error outcomes are logged.
        LogUtils.d(activity.tag, "queryService result ${it.isSuccess}")
        if (it is LatteResult.Success) {
            it.data.first
        }
    }

}
