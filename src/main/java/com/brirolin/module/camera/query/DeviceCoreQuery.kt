/*
 * Fetches device records from the backend's device-list endpoint in four deprecated ways: a raw
 * JsonObject stream via CoreBackendService, a parsed Device list, a single Device as an
 * Observable, and a single Device handed to a callback wrapped in Resp. queryDevicePagination
 * defers its work to subscribeDevicePage, which builds the query map and forwards the service
 * result into the emitter through RxResponseTransform. The three Http-based methods post page,
 * limit, name_filter and uuid, read the "list" array with Gson, run on the io scheduler and
 * deliver on the Android main thread.
 */
package com.brirolin.module.camera.query

import android.text.TextUtils
import androidx.core.util.Consumer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.brirolin.core.backend.service.api.CoreBackendService
import com.brirolin.core.backend.service.request.Http
import com.brirolin.core.backend.service.response.RxResponse
import com.brirolin.core.backend.service.response.RxResponseTransform
import com.brirolin.core.data.structure.Device
import com.brirolin.core.data.structure.Resp
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Deprecated("")
object DeviceCoreQuery {

    /**
     * 分页查询设备列表
     *
     * @param pageIndex 页码
     * @param pageLimit 每页数量
     * @param deviceNameFilter 按名称过滤
     * @param deviceUuid 按uuid过滤
     */
    @Deprecated("")
    fun queryDevicePagination(
        pageIndex: Int = 1,
        pageLimit: Int = 100,
        deviceNameFilter: String? = null,
        deviceUuid: String? = null
    ): Observable<RxResponse<JsonObject>> {
        // Observable.create runs subscribeDevicePage once per subscriber, so each subscription
        // issues its own request.
        return Observable.create { emitter: ObservableEmitter<RxResponse<JsonObject>> ->
            subscribeDevicePage(pageIndex, pageLimit, deviceNameFilter, deviceUuid, emitter)
        }
    }

    fun subscribeDevicePage(
        pageNum: Int,
        pageLimit: Int,
        deviceName: String?,
        deviceId: String?,
        emitter: ObservableEmitter<RxResponse<JsonObject>>
    ) {
        // A subscriber that has already disposed triggers no request.
        if (emitter.isDisposed) {
            return
        }

        val params = HashMap<String, String>()
        params["page"] = pageNum.toString()
        params["limit"] = pageLimit.toString()
        // A null or empty name leaves name_filter out of the map, unlike queryPage, which always
        // sends the key, empty when null.
        if (!TextUtils.isEmpty(deviceName) && deviceName != null) {
            params["name_filter"] = deviceName
        }
        // TextUtils.isEmpty is true for null, so the !! below is only reached with a non-null id.
        if (!TextUtils.isEmpty(deviceId)) {
            params["uuid"] = deviceId!!
        }

        // No scheduler is set here, so the emitter receives results on whatever thread
        // getDeviceBasicList uses.
        CoreBackendService.api()
            .getDeviceBasicList(params)
            .subscribe(RxResponseTransform(emitter))
    }

    /**
     * A missing "list" array yields an empty list rather than an error; uuid is always sent as an
     * empty string, and each element gets its own Gson instance.
     */
    @Deprecated("")
    fun queryPage(pageIndex: Int = 1, pageLimit: Int = 100, deviceNameFilter: String? = ""): Observable<MutableList<Device>> =
        Http.create()
            .path("/app/v1/device/list")
            .param("page", pageIndex)
            .param("limit", pageLimit)
            .param("name_filter", deviceNameFilter ?: "")
            .param("uuid", "")
            .post()
            .map { response ->
                response.parse(JsonObject::class.java)
                    ?.getAsJsonArray("list")
                    ?.map { Gson().fromJson(it, Device::class.java) }
                    ?.toMutableList()
                    ?: mutableListOf()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Requests the first page of 100 with the given uuid and keeps only the first entry; an absent
     * or empty list ends the stream with NoSuchElementException carrying the uuid.
     */
    @Deprecated("")
    fun querySingle(uuid: String): Observable<Device> =
        Http.create()
            .path("/app/v1/device/list")
            .param("page", 1)
            .param("limit", 100)
            .param("name_filter", "")
            .param("uuid", uuid)
            .post()
            .map { response ->
                val list = response.parse(JsonObject::class.java)?.getAsJsonArray("list")
                // Gson.fromJson returns null for a null JsonElement, which the elvis turns into
                // the exception.
                Gson().fromJson(list?.firstOrNull(), Device::class.java) ?: throw NoSuchElementException(uuid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same request, but every outcome, including network errors, reaches the consumer as a Resp on
     * the main thread; the subscription is not returned, so the caller cannot cancel it.
     */
    @Deprecated("")
    fun querySingle(uuid: String, consumer: Consumer<Resp<Device>>) {
        Http.create()
            .path("/app/v1/device/list")
            .param("page", 1)
            .param("limit", 100)
            .param("name_filter", "")
            .param("uuid", uuid)
            .post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val list = response.parse(JsonObject::class.java)?.getAsJsonArray("list")
                val device: Device? = Gson().fromJson(list?.firstOrNull(), Device::class.java)
                if (device != null) {
                    consumer.accept(Resp.success(device))
                } else {
                    consumer.accept(Resp.failure(NoSuchElementException(uuid)))
                }
            }) { throwable: Throwable ->
                consumer.accept(Resp.failure(throwable))
            }
    }
}
