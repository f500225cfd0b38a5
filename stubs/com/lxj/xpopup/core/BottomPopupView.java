// Stand-in for XPopup (not the real library): full-width popup whose body sits at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) { super(context); }

    @Override protected int defaultWidth() { return ViewGroup.LayoutParams.MATCH_PARENT; }
    @Override protected int defaultGravity() { return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; }
}
