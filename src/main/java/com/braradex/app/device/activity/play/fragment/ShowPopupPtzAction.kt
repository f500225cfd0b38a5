/*
 * Turns a camera play view to a saved preset point, sending the stored coordinate as well for
 * position-based presets and only the index otherwise.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.app.device.domain.model.PSPoint
import com.brirolin.core.universal.instructions.PresetInstruction

private class ShowPopupPtzAction(private val fragment: YunFragment, private val psp: PSPoint) : Function1<ICameraPlayView, Unit> {
    override fun invoke(view: ICameraPlayView) {
        // abilityTypeName is matched against enum constant names, so it must hold the exact name.
        if (fragment.abilityTypeName == PresetInstruction.PresetType.BY_POSITION_NO_NAME.name || fragment.abilityTypeName == PresetInstruction.PresetType.BY_POSITION.name) {
            view.ptzTurnTo(psp.sendIndex, psp.sendCoordinate)
        } else {
            view.ptzTurnTo(psp.sendIndex)
        }
    }
}
