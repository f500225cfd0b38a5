// Stand-in for XPopup (not the real library): popup placed just below the view given to XPopup.Builder.atView.
package com.lxj.xpopup.core;

import android.content.Context;
import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) { super(context); }

    @Override protected boolean isAttach() { return true; }
}
