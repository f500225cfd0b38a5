// Stand-in for XPopup (not the real library): life-cycle callbacks a popup reports to its builder's callback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);
    void beforeShow(BasePopupView popupView);
    void onShow(BasePopupView popupView);
    void beforeDismiss(BasePopupView popupView);
    void onDismiss(BasePopupView popupView);
    /** True consumes the back press so the popup stays. */
    boolean onBackPressed(BasePopupView popupView);
}
