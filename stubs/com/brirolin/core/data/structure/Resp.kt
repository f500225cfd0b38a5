// Stand-in for the vendor camera/cloud SDK (not the real library): result of a query, carrying data.
package com.brirolin.core.data.structure

class Resp<T> @JvmOverloads constructor(
    val success: Boolean = false,
    errCode: Int = if (success) 0 else -1,
    msg: String? = if (success) "success" else "failed",
    val data: T? = null
) {
    val code: Int = errCode
    val message: String? = msg

    override fun toString() = "Resp(success=$success, code=$code, message=$message, data=$data)"

    companion object {
        @JvmStatic fun <T> success(data: T?): Resp<T> = Resp(true, 0, "success", data)
        @JvmStatic fun <T> failure(t: Throwable): Resp<T> = Resp(false, -1, t.message ?: t.toString())
        @JvmStatic fun <T> failure(code: Int, msg: String?): Resp<T> = Resp(false, code, msg)
    }
}
