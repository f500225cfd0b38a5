/*
 * Runs the base onCreated first, then hides the bottom buttons if the popup is a
 * CommonSinglePopup. Other popup types are left unchanged.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.popup.CommonSinglePopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class QualityPopupCallback : SimpleCallback() {
    override fun onCreated(popupView: BasePopupView) {
        super.onCreated(popupView)
        (popupView as? CommonSinglePopup)?.hideBottomButtons()
    }
}
