// Stand-in for the vendor camera/cloud SDK (not the real library): picture, night vision, lights, status LED,
// power frequency and zoom instructions, answered from the simulated camera's settings.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.need

class PictureInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class PictureMode { NORMAL, FLIP, MIRROR, FLIP_MIRROR }

    fun currentMode(channel: Int = 0, callback: Consumer<Resp<PictureMode>>) = reply(callback) { read("picture.mode.$channel", PictureMode.NORMAL) }
    fun updateMode(mode: PictureMode, channel: Int, callback: Consumer<Ret>) = write(callback) { put("picture.mode.$channel", mode) }
    fun flipMode(mode: PictureMode, callback: Consumer<Ret>) = updateMode(mode, 0, callback)
}

class NightVisionInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class NightVisionMode { AUTO, DAY, NIGHT }

    fun currentMode(callback: Consumer<Resp<NightVisionMode>>) = reply(callback) { need("dayNight"); read("night.mode", NightVisionMode.AUTO) }
    fun updateMode(mode: NightVisionMode, callback: Consumer<Ret>) = write(callback) { need("dayNight"); put("night.mode", mode) }
}

class LightsInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class LightMode { INFRARED, FULL_COLOR, SMART }

    fun currentMode(callback: Consumer<Resp<LightMode>>) = reply(callback) { need("doubleLight"); read("lights.mode", LightMode.SMART) }
    fun updateMode(mode: LightMode, callback: Consumer<Ret>) = write(callback) { need("doubleLight"); put("lights.mode", mode) }
}

class LedInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun current(callback: Consumer<Resp<Boolean>>) = reply(callback) { read("led.on", true) }
    fun update(on: Boolean, callback: Consumer<Ret>) = write(callback) { put("led.on", on) }
}

class PowerFrequencyInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class Hz { HZ_50, HZ_60 }

    fun current(callback: Consumer<Resp<Hz>>) = reply(callback) { read("power.hz", Hz.HZ_50) }
    fun update(hz: Hz, callback: Consumer<Ret>) = write(callback) { put("power.hz", hz) }
}

/** Digital zoom per lens: factor 1.0..MAX; continuous zoom steps by 1 until stopped. */
class ZoomInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun current(channel: Int, callback: Consumer<Resp<Float>>) = reply(callback) { need("capZoom"); read("zoom.$channel", 1f) }
    fun update(value: Float, channel: Int, callback: Consumer<Ret>) = write(callback) {
        need("capZoom"); require(value in 1f..MAX) { "zoom out of range" }; put("zoom.$channel", value)
    }
    fun zoomInContinuous(channel: Int, callback: Consumer<Ret>) = step(channel, 1f, callback)
    fun zoomOutContinuous(channel: Int, callback: Consumer<Ret>) = step(channel, -1f, callback)
    fun zoomStop(channel: Int, callback: Consumer<Ret>) = write(callback) { need("capZoom") }

    private fun step(channel: Int, by: Float, callback: Consumer<Ret>) = write(callback) {
        need("capZoom"); put("zoom.$channel", (read("zoom.$channel", 1f) + by).coerceIn(1f, MAX))
    }

    private companion object { const val MAX = 8f }
}
