// Stand-in for XPopup (not the real library): popup whose body fills the whole screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(@NonNull Context context) { super(context); }

    @Override protected int defaultWidth() { return ViewGroup.LayoutParams.MATCH_PARENT; }
    @Override protected int defaultHeight() { return ViewGroup.LayoutParams.MATCH_PARENT; }
}
