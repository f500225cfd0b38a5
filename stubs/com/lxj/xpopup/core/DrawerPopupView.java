// Stand-in for XPopup (not the real library): full-height popup on the screen edge chosen by popupPosition (left by default).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(@NonNull Context context) { super(context); }

    @Override protected int defaultHeight() { return ViewGroup.LayoutParams.MATCH_PARENT; }
    @Override protected int defaultGravity() { return Gravity.START; }
}
