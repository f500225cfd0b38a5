package com.braradex.core.ui.widget.videoplayer.controller

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction

/** Pan/tilt commands of a player or render whose device can turn. */
interface IPtzInstruction {
    /** Turns to a preset [index] or to a [coordinate]. */
    fun turnTo(index: Int?, coordinate: Coordinate?)

    /** Turns towards a point picked on another lens's picture. */
    fun turnTo(x: Float, y: Float) {}

    fun move(cmd: PtzInstruction.Direction, cameraIndex: Int)

    fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>)
}
