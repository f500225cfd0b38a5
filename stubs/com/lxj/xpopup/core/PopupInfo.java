// Stand-in for XPopup (not the real library): the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo implements Cloneable {
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasShadowBg = true;
    public boolean isCenterHorizontal, enableDrag = true, isViewMode, hasStatusBar = true, enableShowWhenAppBackground;
    public int shadowBgColor = 0x7F000000, maxHeight, offsetX, offsetY;
    public float borderRadius;
    public View atView;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
    public Lifecycle hostLifecycle;

    public PopupInfo copy() {
        try { return (PopupInfo) clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
}
