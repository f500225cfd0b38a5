// Stand-in for the vendor camera/cloud SDK (not the real library): a backend answer (code 0 = success) and its JSON data.
package com.brirolin.core.backend.service.response

import com.google.gson.Gson
import com.google.gson.JsonElement

class RxResponse<T>(val code: Int, val message: String?, val data: T?) {
    val isSuccess: Boolean get() = code == 0

    /** The data read as [type]; null when there is none. */
    fun <R> parse(type: Class<R>): R? = (data as? JsonElement)?.let { Gson().fromJson(it, type) }
}
