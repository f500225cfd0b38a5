/*
 * A popup callback that hides the bottom buttons of a CommonSinglePopup as soon as it is created.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.popup.CommonSinglePopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

internal class HideBottomButtonsCallback : SimpleCallback() {
    override fun onCreated(popupView: BasePopupView?) {
        // The parent hook runs first. Any other popup type is left untouched.
        super.onCreated(popupView)
        (popupView as? CommonSinglePopup)?.hideBottomButtons()
    }
}
