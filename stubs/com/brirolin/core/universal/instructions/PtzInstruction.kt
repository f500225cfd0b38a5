// Stand-in for the vendor camera/cloud SDK (not the real library): pan/tilt control of the simulated camera;
// the position moves with each command, a stop also ends a cruise, and presets (PresetInstruction) give turnTo targets.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.SimulatedCamera

class PtzInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class Direction { LEFT, UP, RIGHT, DOWN, STOP, SHORT_LEFT, SHORT_UP, SHORT_RIGHT, SHORT_DOWN }

    data class PtzPosition(val coordinate: Coordinate)

    fun move(cmd: Direction, channel: Int = 0, callback: Consumer<Ret>) = write(callback) {
        requirePtz()
        val (dx, dy) = when (cmd) {
            Direction.LEFT, Direction.SHORT_LEFT -> -1f to 0f
            Direction.RIGHT, Direction.SHORT_RIGHT -> 1f to 0f
            Direction.UP, Direction.SHORT_UP -> 0f to 1f
            Direction.DOWN, Direction.SHORT_DOWN -> 0f to -1f
            Direction.STOP -> 0f to 0f
        }
        // A stop also ends a running cruise.
        if (cmd == Direction.STOP) put("cruise", 0.toShort())
        val c = position()
        put(KEY, c.copy(x = (c.x + dx).coerceIn(-180f, 180f), y = (c.y + dy).coerceIn(-90f, 90f)))
    }

    /** Long command: action 1 up, 2 down, 3 left, 6 right, 0 stop. */
    fun sendPtzLongCmd(action: Int, a: Int, b: Int, c: Int, d: Int, e: Int, callback: Consumer<Ret>) =
        when (action) {
            1 -> move(Direction.UP, 0, callback); 2 -> move(Direction.DOWN, 0, callback)
            3 -> move(Direction.LEFT, 0, callback); 6 -> move(Direction.RIGHT, 0, callback)
            else -> move(Direction.STOP, 0, callback)
        }

    fun reset(channel: Int, callback: Consumer<Ret>) = write(callback) { requirePtz(); put(KEY, Coordinate()) }

    fun turnTo(index: Int? = null, coordinate: Coordinate? = null, callback: Consumer<Ret>) = write(callback) {
        requirePtz()
        val target = coordinate ?: index?.let { PresetInstruction.presets(this)[it]?.coordinate }
            ?: throw IllegalArgumentException("no preset $index")
        put(KEY, target)
    }

    fun turnTo(index: Int, callback: Consumer<Ret>) = turnTo(index, null, callback)
    fun turnTo(coordinate: Coordinate, callback: Consumer<Ret>) = turnTo(null, coordinate, callback)

    fun current(callback: Consumer<Resp<PtzPosition>>) = reply(callback) { requirePtz(); PtzPosition(position()) }

    companion object {
        private const val KEY = "ptz.position"
        internal fun SimulatedCamera.position(): Coordinate = get(KEY, Coordinate())
        private fun SimulatedCamera.requirePtz() =
            check(capabilities["supportPTZ"].orEmpty().lowercase().let { "yes" in it || "relative" in it || "hybrid" in it }) { "PTZ not supported" }
    }
}
