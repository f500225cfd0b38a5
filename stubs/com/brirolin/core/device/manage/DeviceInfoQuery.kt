// Stand-in for the vendor camera/cloud SDK (not the real library): cloud queries about the signed-in account's
// devices (CloudStore records + simulated cameras), answered once on the main thread.
package com.brirolin.core.device.manage

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.google.gson.Gson
import standin.cloud.CloudCall
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

object DeviceInfoQuery {
    @JvmStatic
    fun requireTimezone(deviceId: String, callback: Consumer<Resp<DeviceTimezone>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId); DeviceTimezone.of(CloudStore.device(deviceId)!!.timezone)
    }

    @JvmStatic
    fun updateTimezone(deviceId: String, timeZone: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        require(DeviceTimezone(timeZone).format() != null) { "unknown time zone $timeZone" }
        CloudStore.device(deviceId)!!.timezone = timeZone
    }

    @JvmStatic
    fun requireInfo(deviceId: String, callback: Consumer<Resp<DeviceInfoBasic>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId); info(it, CloudStore.device(deviceId)!!)
    }

    /** One page (1-based) of the account's devices, own first. */
    @JvmStatic
    fun requireList(page: Int, limit: Int, callback: Consumer<Resp<DeviceInfoPagination>>) = CloudCall.resp(callback) { acc ->
        val all = CloudStore.devicesOf(acc)
        DeviceInfoPagination(all.drop((page - 1).coerceAtLeast(0) * limit).take(limit).map { info(acc, it) }, all.size)
    }

    @JvmStatic
    fun requireOnlineStatus(deviceId: String, callback: Consumer<Resp<DeviceOnlineStatus>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId); online(deviceId)
    }

    @JvmStatic
    fun requireOnlineStatus(deviceIds: List<String>, callback: Consumer<Resp<Map<String, DeviceOnlineStatus>>>) = CloudCall.resp(callback) { acc ->
        deviceIds.filter { CloudStore.canSee(acc, it) }.associateWith { online(it) }
    }

    /** Battery of the account's battery devices among deviceIds. */
    @JvmStatic
    fun requireBattery(deviceIds: List<String>, callback: Consumer<Resp<Map<String, DeviceBattery>>>) = CloudCall.resp(callback) { acc ->
        deviceIds.filter { CloudStore.canSee(acc, it) }.mapNotNull { id ->
            SimulatedDevices.get(id)?.takeIf { it.isBattery }?.let { cam ->
                val level = cam.get("battery.level", 80)
                id to DeviceBattery(id, level, level < 20, cam.get("battery.charging", 0) == 1)
            }
        }.toMap()
    }

    @JvmStatic
    fun requireThumbnail(deviceIds: List<String>, callback: Consumer<Resp<Map<String, DeviceThumbnail>>>) = CloudCall.resp(callback) { acc ->
        deviceIds.filter { CloudStore.canSee(acc, it) }.mapNotNull { id ->
            SimulatedDevices.get(id)?.get<String?>("thumbnail", null)?.let { id to DeviceThumbnail(id, it, System.currentTimeMillis()) }
        }.toMap()
    }

    /** Unbinds an own device (its shares and messages go too). */
    @JvmStatic
    fun requireUnbind(deviceId: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false); CloudStore.unbind(deviceId)
    }

    private fun online(deviceId: String): DeviceOnlineStatus {
        val cam = SimulatedDevices.get(deviceId)
        val on = cam?.online == true
        return DeviceOnlineStatus(on && !(cam!!.isBattery && cam.get("battery.asleep", false)), DormantStatus(on))
    }

    private fun info(account: String, d: CloudStore.BoundDevice): DeviceInfoBasic {
        val cam = SimulatedDevices.get(d.deviceId)
        val sim = cam?.capabilities?.get("sim").equals("yes", true)
        val net = if (sim) "sim" else "wifi"
        // A device with several lenses ("multiChannels" > 1) says so as "<n>-composed".
        val lenses = cam?.capabilities?.get("multiChannels")?.toIntOrNull()?.takeIf { it > 1 }?.let { ",\"lens\":\"$it-composed\"" } ?: ""
        return DeviceInfoBasic(d.deviceId, CloudStore.account(d.owner)?.userId, d.owner == account, d.name, cam?.online == true,
            net, "{\"network\":\"$net\"$lenses}", if (cam?.kind == "doorbell") "doorbell" else "camera", cam?.capabilities?.get("batteryCam"),
            cam?.get<String?>("thumbnail", null), cam?.capabilities?.get("batteryManagement"),
            cam?.capabilities?.get("udf")?.let { mapOf("udf" to Gson().fromJson(it, Map::class.java)) })
    }
}

object DeviceRename {
    @JvmStatic
    fun require(deviceId: String, name: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false); require(name.isNotBlank()) { "empty name" }
        CloudStore.device(deviceId)!!.name = name.trim()
    }
}

object DeviceTime {
    /** Sets the device time zone; zone = time zone id, offset = e.g. "GMT+08:00" used when the id is unknown. */
    @JvmStatic
    fun modifyTimeZone(deviceId: String, zone: String, offset: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        val id = DeviceTimezone(zone).format() ?: DeviceTimezone(offset).format() ?: throw IllegalArgumentException("unknown time zone")
        CloudStore.device(deviceId)!!.timezone = id
    }
}
