// Stand-in for the vendor camera/cloud SDK (not the real library): the backend request builder; requests are
// answered by the cloud stand-in (standin.cloud.CloudStore) for the signed-in account.
package com.brirolin.core.backend.service.request

import com.brirolin.core.access.token.Authentication
import com.brirolin.core.backend.service.response.RxResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

class Http private constructor() {
    private var path = ""
    private val params = LinkedHashMap<String, Any?>()

    fun path(path: String) = apply { this.path = path }

    fun param(key: String, value: Any?) = apply { params[key] = value }

    fun post(): Observable<RxResponse<JsonObject>> = Observable.fromCallable { answer(path, params) }

    companion object {
        @JvmStatic fun create() = Http()

        /** The device list of the signed-in account, filtered by name and uuid, one page of it. */
        internal fun answer(path: String, params: Map<String, Any?>): RxResponse<JsonObject> {
            val account = Authentication.account() ?: return RxResponse(401, "not signed in", null)
            if (path != "/app/v1/device/list") return RxResponse(404, "unknown path $path", null)
            val name = params["name_filter"]?.toString().orEmpty()
            val uuid = params["uuid"]?.toString().orEmpty()
            val page = params["page"]?.toString()?.toIntOrNull() ?: 1
            val limit = params["limit"]?.toString()?.toIntOrNull() ?: 100
            val rows = CloudStore.devicesOf(account)
                .filter { (name.isEmpty() || it.name.contains(name)) && (uuid.isEmpty() || it.deviceId == uuid) }
                .drop((page - 1) * limit).take(limit)
            val list = JsonArray()
            rows.forEach { d ->
                list.add(JsonObject().apply {
                    addProperty("uuid", d.deviceId)
                    addProperty("name", d.name)
                    addProperty("online", SimulatedDevices.get(d.deviceId)?.online == true)
                })
            }
            return RxResponse(0, "success", JsonObject().apply { add("list", list) })
        }
    }
}
