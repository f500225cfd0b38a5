// Stand-in for the vendor camera/cloud SDK (not the real library): PIR, motion detection (and areas), motion
// tracking, event detection and AI detection instructions, answered from the simulated camera's settings.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.SimulatedCamera
import standin.sdk.SimulatedDevices
import standin.sdk.need

class PIRInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class Sensitive { HIGH, MIDDLE, LOW, OFF }

    fun current(callback: Consumer<Resp<Sensitive>>) = reply(callback) { need("pir"); read("pir", Sensitive.MIDDLE) }
    fun update(value: Sensitive, callback: Consumer<Ret>) = write(callback) { need("pir"); put("pir", value) }
}

class MotionDetectInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    data class MotionDetect(val enabled: Boolean, val sensitivity: Int)

    fun current(callback: Consumer<Resp<MotionDetect>>) = reply(callback) { need("mdCapabilities"); read("md", MotionDetect(true, 50)) }
    fun update(data: MotionDetect, callback: Consumer<Ret>) = write(callback) {
        need("mdCapabilities"); require(data.sensitivity in 0..100) { "sensitivity out of range" }; put("md", data)
    }
}

class MotionDetectAreaInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** Area in 1/10000 of the frame. */
    data class Rect(val x: Int, val y: Int, val width: Int, val height: Int)

    fun current(callback: Consumer<Resp<List<Rect>>>) = reply(callback) { need("mdCapabilities"); read("md.areas", listOf(Rect(0, 0, 10000, 10000))) }
    fun update(areas: List<Rect>, callback: Consumer<Ret>) = write(callback) { need("mdCapabilities"); put("md.areas", areas.toList()) }
}

class MotionTrackInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class Status { ON, OFF }

    fun current(callback: Consumer<Resp<Status>>) = reply(callback) { need("autoTracking"); read("track", Status.OFF) }
    fun update(status: Status, callback: Consumer<Ret>) = write(callback) { need("autoTracking"); put("track", status) }
    fun update(on: Boolean, callback: Consumer<Ret>) = update(if (on) Status.ON else Status.OFF, callback)
}

/** Event detection switches by type (2 = human body, 3 = sound alarm, ...). */
class EventDetectInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun current(type: Int, callback: Consumer<Resp<Boolean>>) = reply(callback) { read("event.$type", false) }
    fun update(type: Int, on: Boolean, callback: Consumer<Ret>) = write(callback) { put("event.$type", on) }
}

/** AI detection: mask = functions the device supports (bit 0 = human body), flags = functions switched on. */
class AiDetectInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    data class AiDetectStatus(val mask: Int, val flags: Int)
    data class AiSwitch(val key: AiDetectStatus)

    /** Function bits supported and the calculators for switching them (read from the device at once). */
    class AiData internal constructor(val mask: Int, val flags: Int, val supportAIFunctions: List<Int>) {
        fun switchOnAIFunction(mask: Int, functions: List<Int>, callback: (AiSwitch, Boolean) -> Unit) =
            calc(mask, functions, callback) { flags or it }
        fun switchOffAIFunction(mask: Int, functions: List<Int>, callback: (AiSwitch, Boolean) -> Unit) =
            calc(mask, functions, callback) { flags and it.inv() }

        private fun calc(mask: Int, functions: List<Int>, callback: (AiSwitch, Boolean) -> Unit, op: (Int) -> Int) {
            val bits = functions.fold(0) { acc, f -> acc or f } and mask
            callback(AiSwitch(AiDetectStatus(mask, op(bits))), bits != 0)
        }
    }

    val data: AiData
        get() {
            val cam = SimulatedDevices.get(facade.deviceId)
            val mask = cam?.let { maskOf(it) } ?: 0
            val flags = cam?.get(KEY, 0) ?: 0
            return AiData(mask, flags, (0 until 31).map { 1 shl it }.filter { mask and it != 0 })
        }

    fun current(callback: Consumer<Resp<AiDetectStatus>>) = reply(callback) { AiDetectStatus(maskOf(this), read(KEY, 0)) }
    fun update(status: AiDetectStatus, callback: Consumer<Ret>) = write(callback) {
        val mask = maskOf(this)
        require(mask != 0 && status.mask and mask.inv() == 0) { "AI function not supported" }
        put(KEY, (read(KEY, 0) and status.mask.inv()) or (status.flags and status.mask))
    }

    private companion object {
        const val KEY = "ai.flags"
        fun maskOf(cam: SimulatedCamera): Int = cam.capabilities["capAI"].orEmpty().let { if ("\"bd\"" in it || "\"body\"" in it) 1 else 0 }
    }
}
