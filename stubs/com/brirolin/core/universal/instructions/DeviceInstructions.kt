// Stand-in for the vendor camera/cloud SDK (not the real library): basic (capabilities, on/off, reboot), storage,
// recording, signal, Wi-Fi, doorbell call, watch point and cruise instructions of the simulated camera.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.SimulatedCamera
import standin.sdk.need

class BasicInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** Capability strings of the device, named like the fields of the app's DeviceAttributeEntity. */
    data class DeviceProperties(
        val deviceId: String, val sim: String?, val alarmLight: String?, val alertSound: String?, val audioFmt: String?,
        val autoTracking: String?, val batteryCam: String?, val callTime: String?, val capAI: String?, val capDefence: String?,
        val capZoom: String?, val dayNight: String?, val deviceType: String?, val doubleLight: String?, val eventSet: String?,
        val extFlags: String?, val extInstructions: String?, val gps: String?, val gSensor: String?, val mdCapabilities: String?,
        val microphone: String?, val multiChannels: String?, val pir: String?, val profile: String?, val recordConf: String?,
        val resolutions: String?, val rotateVideo: String?, val screen: String?, val speaker: String?, val supportPTZ: String?,
        val udf: String?, val all: Map<String, String>
    ) {
        operator fun get(key: String): String? = all[key]
    }

    fun queryProperties(callback: Consumer<Resp<DeviceProperties>>) = reply(callback) { properties(this) }
    fun queryDeviceSwitch(callback: Consumer<Resp<Boolean>>) = reply(callback) { read("device.on", true) }
    fun updateDeviceSwitch(on: Boolean, callback: Consumer<Ret>) = write(callback) { put("device.on", on) }
    fun setDeviceSwitch(on: Boolean, callback: Consumer<Ret>) = updateDeviceSwitch(on, callback)
    fun reboot(callback: Consumer<Ret>) = write(callback) { put("reboots", read("reboots", 0) + 1) }

    private fun properties(cam: SimulatedCamera): DeviceProperties {
        val c = HashMap(cam.capabilities)
        return DeviceProperties(cam.deviceId, c["sim"], c["alarmLight"], c["alertSound"], c["audioFmt"], c["autoTracking"],
            c["batteryCam"], c["callTime"], c["capAI"], c["capDefence"], c["capZoom"], c["dayNight"], c["deviceType"],
            c["doubleLight"], c["eventSet"], c["extFlags"], c["extInstructions"], c["gps"], c["gSensor"], c["mdCapabilities"],
            c["microphone"], c["multiChannels"], c["pir"], c["profile"], c["recordConf"], c["resolutions"], c["rotateVideo"],
            c["screen"], c["speaker"], c["supportPTZ"], c["udf"], c)
    }
}

class StorageInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class State { NORMAL, NONE, FORMATING, ERROR }
    /** Sizes in MB. */
    data class SdCardState(val state: State, val total: Long, val free: Long)

    fun state(callback: Consumer<Resp<SdCardState>>) = reply(callback) { read("sd", SdCardState(State.NORMAL, 30528, 18240)) }
    /** Formats the card: all space free again (fails without a card). */
    fun format(callback: Consumer<Ret>) = write(callback) {
        val sd = read("sd", SdCardState(State.NORMAL, 30528, 18240))
        check(sd.state != State.NONE) { "no SD card" }
        put("sd", SdCardState(State.NORMAL, sd.total, sd.total))
    }
}

class RecordingInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class Mode { OFF, AUTO, ALARM, FULL_TIME }
    enum class Quality { SD, HD }
    data class RecordingConfigure(val mode: Mode, val quality: Quality)

    fun current(callback: Consumer<Resp<RecordingConfigure>>) = reply(callback) { read("recording", RecordingConfigure(Mode.FULL_TIME, Quality.SD)) }
    fun update(mode: Mode, quality: Quality, callback: Consumer<Ret>) = write(callback) { put("recording", RecordingConfigure(mode, quality)) }
}

class SignalLevelInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** networkType 0/1 = Wi-Fi, 2 = 4G; signalLevel 0..100 (lower = stronger). */
    data class Signal(val networkType: Int, val signalLevel: Int)

    fun current(callback: Consumer<Resp<Signal>>) = reply(callback) { Signal(if (supportsSim()) 2 else 0, read("signal.level", 20)) }
    private fun SimulatedCamera.supportsSim() = capabilities["sim"].equals("yes", true)
}

class WiFiInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    data class WiFiInfo(val ssid: String, val signalLevel: Int)

    fun current(callback: Consumer<Resp<WiFiInfo>>) = reply(callback) { WiFiInfo(read("wifi.ssid", ""), read("signal.level", 20)) }
    fun update(ssid: String, password: String, callback: Consumer<Ret>) = write(callback) {
        require(ssid.isNotEmpty()) { "empty ssid" }; put("wifi.ssid", ssid); put("wifi.password", password)
    }
}

/** Doorbell call answered/rejected/hung up by the app; the state is kept as "call.state". */
class DeviceCallInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun answered(callback: Consumer<Ret>) = write(callback) { put("call.state", "answered") }
    fun rejected(callback: Consumer<Ret>) = write(callback) { put("call.state", "rejected") }
    fun hangup(callback: Consumer<Ret>) = write(callback) { put("call.state", "hangup") }
}

class WatchPointInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** presetPointNum: preset to return to (-1 = none), idleTime: seconds idle before returning. */
    data class WatchPoint(val presetPointNum: Int, val idleTime: Int)

    fun current(callback: Consumer<Resp<WatchPoint>>) = reply(callback) { need("supportPTZ"); read("watch", WatchPoint(-1, 60)) }
    fun update(point: WatchPoint, callback: Consumer<Ret>) = write(callback) {
        need("supportPTZ")
        require(point.presetPointNum < 0 || PresetInstruction.presets(this).containsKey(point.presetPointNum)) { "no preset ${point.presetPointNum}" }
        put("watch", point)
    }
}

/** Cruise tracks: index -1 cruises through all presets; active = index of the running track, 0 when none. */
class CruiseInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    data class Track(val index: Short, val name: String?)
    data class Tracks(val active: Short, val tracks: List<Track>)

    fun all(callback: Consumer<Resp<Tracks>>) = reply(callback) { need("supportPTZ"); Tracks(read("cruise", 0.toShort()), listOf(Track(-1, "presets"))) }
    fun start(index: Short, callback: Consumer<Ret>) = write(callback) {
        need("supportPTZ"); require(index != (-1).toShort() || PresetInstruction.presets(this).size >= 2) { "needs two presets" }
        put("cruise", index)
    }
    fun stop(callback: Consumer<Ret>) = write(callback) { put("cruise", 0.toShort()) }
}
