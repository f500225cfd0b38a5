package com.braradex.core.data.repository

import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import retrofit2.HttpException

/** A failed backend call as the screens show it: an HTTP or API code, or -1 when no answer came. */
internal fun Throwable.asError(): LatteResult.Error = when (this) {
    is LatteException -> LatteResult.Error(code, message ?: "data error")
    is HttpException -> LatteResult.Error(code(), message())
    else -> LatteResult.Error(-1, message ?: javaClass.simpleName)
}
