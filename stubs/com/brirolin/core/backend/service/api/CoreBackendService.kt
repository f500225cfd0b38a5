// Stand-in for the vendor camera/cloud SDK (not the real library): the backend API, answered through Http.
package com.brirolin.core.backend.service.api

import com.brirolin.core.backend.service.request.Http
import com.brirolin.core.backend.service.response.RxResponse
import com.google.gson.JsonObject
import io.reactivex.Observable

class CoreBackendService private constructor() {
    fun getDeviceBasicList(params: Map<String, String>): Observable<RxResponse<JsonObject>> =
        Http.create().path("/app/v1/device/list").apply { params.forEach { (k, v) -> param(k, v) } }.post()

    companion object {
        private val instance = CoreBackendService()

        @JvmStatic fun api() = instance
    }
}
