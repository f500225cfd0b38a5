/*
 * Turns presses on a PanView direction pad into pan-tilt commands: a long press starts a
 * continuous move that stops on release, a short tap sends a single step.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.core.ui.view.pan.PanView
import com.brirolin.core.universal.instructions.PtzInstruction

class PtzPositionListener(
	private val activity: ICameraPlayView,
) : PanView.OnPositionChangeListener {
	override fun onLongPress(position: Int) {
		// Position 5 starts no continuous move; it only acts on a short tap, as a reset.
		if (5 == position) {
			return
		}
		// Positions 1 to 3 map to left, up and right; any other value, not only 4, maps to down.
		activity.ptzMove(
			when (position) {
				1 -> PtzInstruction.Direction.LEFT
				2 -> PtzInstruction.Direction.UP
				3 -> PtzInstruction.Direction.RIGHT
				else -> PtzInstruction.Direction.DOWN
			},
		)
	}

	override fun onClickUp(position: Int, isLongPress: Boolean) {
		if (isLongPress) {
			activity.ptzMove(PtzInstruction.Direction.STOP)
		} else {
			if (5 == position) {
				activity.ptzReset()
			} else {
				activity.ptzMove(
					when (position) {
						1 -> PtzInstruction.Direction.SHORT_LEFT
						2 -> PtzInstruction.Direction.SHORT_UP
						3 -> PtzInstruction.Direction.SHORT_RIGHT
						else -> PtzInstruction.Direction.SHORT_DOWN
					},
				)
			}
		}
	}
}
