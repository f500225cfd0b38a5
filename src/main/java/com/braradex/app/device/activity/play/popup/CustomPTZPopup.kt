/*
 * Inflates the pan-pad layout, wires its close button to dismiss the popup, and hands the pad to
 * onCreated each time the view is created.
 */
package com.braradex.app.device.activity.play.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.braradex.app.device.databinding.LayoutPtzPopupBinding
import com.braradex.app.device.view.PanZoomBar
import com.lxj.xpopup.core.BottomPopupView

/** The call screen's pan pad; [onCreated] wires the pad once it exists. */
class CustomPTZPopup(context: Context, private val onCreated: (PanZoomBar) -> Unit) : BottomPopupView(context) {
    override fun createImplView(parent: ViewGroup) =
        LayoutPtzPopupBinding.inflate(LayoutInflater.from(context), parent, false).apply {
            closePtz.setOnClickListener { dismiss() }
            // Called during view creation, before the popup is shown.
            onCreated(popupPtz)
        }.root
}
