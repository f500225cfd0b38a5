package com.braradex.app.device.activity.play.multi

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess

internal object CheckOnLineStateLogger : (LatteResult<Pair<Boolean, Boolean>>) -> Unit {
    override fun invoke(resp: LatteResult<Pair<Boolean, Boolean>>) {
        LogUtils.d("queryService result:${resp.isSuccess}")
        // Error results and a true first flag return here, so the next log always prints false.
        val data = ((resp as? LatteResult.Success)?.data?.takeIf { !it.first } ?: return)
        LogUtils.d("checkOnLineState data first:${data.first}")
    }
}
