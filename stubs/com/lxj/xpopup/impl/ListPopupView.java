// Stand-in for XPopup (not the real library): the centre, bottom and attached list popups; a tapped row is reported, then the popup closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    public static final int CENTER = 0, BOTTOM = 1, ATTACH = 2;
    private final int kind;
    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    public ListPopupView(@NonNull Context context, int kind, CharSequence title, String[] data, int[] iconIds,
                         OnSelectListener listener) {
        super(context);
        this.kind = kind;
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    @Override protected boolean isAttach() { return kind == ATTACH; }
    @Override protected int defaultWidth() {
        return kind == BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                : kind == CENTER ? (int) (getResources().getDisplayMetrics().widthPixels * 0.8f)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    @Override protected int defaultGravity() { return kind == BOTTOM ? Gravity.BOTTOM : Gravity.CENTER; }

    @Override protected View createImplView(ViewGroup parent) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);
        if (!TextUtils.isEmpty(title)) {
            TextView t = row(title, dp);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(t);
        }
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView r = row(data[i], dp);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                r.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                r.setCompoundDrawablePadding((int) (8 * dp));
            }
            r.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                dismiss();
            });
            rows.addView(r);
        }
        // Every row is built up front inside a ScrollView, whereas XPopup's list popups use a
        // RecyclerView.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(rows);
        root.addView(scroll);
        return root;
    }

    private TextView row(CharSequence text, float dp) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextSize(16);
        t.setTextColor(Color.BLACK);
        t.setGravity(kind == ATTACH ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        t.setMinHeight((int) (48 * dp));
        t.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        return t;
    }
}
