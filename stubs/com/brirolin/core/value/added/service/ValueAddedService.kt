// Stand-in for the vendor camera/cloud SDK (not the real library): value-added services of a device (cloud
// storage, 4G data) are purchases kept by the cloud stand-in; without one the device has no service.
package com.brirolin.core.value.added.service

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import standin.cloud.CloudCall
import standin.cloud.CloudStore

/** recordingMode: "event" recording kept [days] days. */
data class StorageAbility(val recordingMode: String?, val days: Int)
/** limitMode: "monthly" data plan. */
data class TrafficAbility(val limitMode: String?, val monthlyMB: Int)
data class Abilities(val storage: StorageAbility?, val traffic: TrafficAbility?)
data class Service(val serviceId: String, val deviceId: String, val kind: String, val expireTime: Long, val abilities: Abilities?)
data class Services(val services: List<Service>?, val total: Int)

object ValueAddedService {
    /** Active services of the device (type is the vendor's query kind; every kind is answered the same). */
    @JvmStatic
    fun queryServiceOfDevice(deviceId: String, type: Int, callback: Consumer<Resp<Services>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId)
        val list = CloudStore.activePurchases(deviceId).map { p ->
            val abilities = if (p.kind == "4g") Abilities(null, TrafficAbility("monthly", 10240)) else Abilities(StorageAbility("event", 7), null)
            Service("${p.kind}-$deviceId", deviceId, p.kind, p.expireTime, abilities)
        }
        Services(list, list.size)
    }
}
