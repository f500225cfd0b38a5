package com.braradex.core.data.result

/** The outcome of a device, cloud or backend request as the screens consume it. */
sealed class LatteResult<out T> {
    data class Success<out T>(val data: T) : LatteResult<T>()

    /** Succeeded without data, such as an update. */
    data object SuccessNone : LatteResult<Nothing>()

    data class Error(val code: Int, val message: String, val cause: Throwable? = null) : LatteResult<Nothing>()

    data object Loading : LatteResult<Nothing>()

    val isSuccess: Boolean
        get() = this is Success || this is SuccessNone
}

fun LatteResult<*>.isSuccess(): Boolean = isSuccess

/** A failed request carried as an exception, such as a flow that ends with an error. */
class LatteException(val code: Int, override val message: String?) : Exception(message)
