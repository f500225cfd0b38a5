/*
 * XPopup callback that hides the bottom buttons of a newly created CommonSinglePopup; other popup
 * types and null are left as they are.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.popup.CommonSinglePopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 画质选择弹窗回调，弹窗创建后隐藏底部按钮。
 */
class QualitySelectedPopupCallback: SimpleCallback() {

    /**
     * 弹窗创建后隐藏底部按钮。
     *
     * @param popupView 弹窗视图，为 [CommonSinglePopup] 时隐藏按钮
     */
    override fun onCreated(popupView: BasePopupView?) {
        super.onCreated(popupView)
        (popupView as? CommonSinglePopup)?.hideBottomButtons()
    }
}
