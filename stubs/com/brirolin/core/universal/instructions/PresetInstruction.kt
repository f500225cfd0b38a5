// Stand-in for the vendor camera/cloud SDK (not the real library): PTZ preset points stored on the simulated
// camera; a preset saved without coordinate takes the camera's current PTZ position.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PtzInstruction.Companion.position
import standin.sdk.SimInstruction
import standin.sdk.SimulatedCamera

class PresetInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class PresetType { BY_INDEX, BY_INDEX_NO_NAME, BY_POSITION, BY_POSITION_NO_NAME }

    data class PresetPoint(val type: PresetType?, val index: Short?, val name: String?, val coordinate: Coordinate?)
    data class PresetPointResp(val array: List<PresetPoint>?)
    data class Ability(val max: Int, val type: PresetType)

    fun ability(callback: Consumer<Resp<Ability>>) = reply(callback) {
        check(capabilities["supportPTZ"].orEmpty().contains("PresetPos")) { "presets not supported" }
        Ability(MAX, PresetType.BY_POSITION)
    }

    fun all(callback: Consumer<Resp<PresetPointResp>>) = reply(callback) { PresetPointResp(presets(this).values.toList()) }

    fun update(point: PresetPoint, callback: Consumer<Ret>) = write(callback) {
        val index = requireNotNull(point.index) { "preset index missing" }.toInt()
        require(index in 0 until MAX) { "preset index out of range" }
        val stored = presets(this).toMutableMap()
        stored[index] = point.copy(coordinate = point.coordinate ?: position())
        put(KEY, stored.toSortedMap())
    }

    companion object {
        private const val KEY = "ptz.presets"
        private const val MAX = 256
        internal fun presets(cam: SimulatedCamera): Map<Int, PresetPoint> = cam.get(KEY, emptyMap())
    }
}
