/*
 * Converts the library's Resp and Ret answers into LatteResult so that screens handle them like
 * the backend calls.
 */
package com.braradex.core.data.utils

import com.braradex.core.data.result.LatteResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret

/**
 * A failed Resp gives Error. A successful one with null data gives SuccessNone.
 */
fun <T> Resp<T>.asResult(): LatteResult<T> {
    val value = data
    return if (!success) LatteResult.Error(code, message ?: "data error")
    else if (value == null) LatteResult.SuccessNone else LatteResult.Success(value)
}

fun Ret.asResult(): LatteResult<Nothing> =
    if (success) LatteResult.SuccessNone else LatteResult.Error(code, message ?: "data error")
