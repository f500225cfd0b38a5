/*
 * Result callback that only logs whether the service query succeeded; the Pair of Booleans it
 * carries is ignored.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess

internal object OnLineStateResultLambda : (LatteResult<Pair<Boolean, Boolean>>) -> Unit {
    override fun invoke(result: LatteResult<Pair<Boolean, Boolean>>) {
        LogUtils.d("queryService result ${result.isSuccess}")
    }
}
