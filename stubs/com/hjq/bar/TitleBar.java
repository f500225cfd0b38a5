// Stand-in for TitleBar (not the real library): a bar with left, centred title and right texts that reports their clicks.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final TextView leftView, titleView, rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) { this(context, null); }
    public TitleBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        leftView = part(Gravity.START | Gravity.CENTER_VERTICAL, dp);
        titleView = part(Gravity.CENTER, dp);
        titleView.setTextSize(18);
        rightView = part(Gravity.END | Gravity.CENTER_VERTICAL, dp);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
        // Only attributes written on the XML tag itself are read, through the AttributeSet, so
        // values given through a style or theme are ignored; the real TitleBar reads its
        // attributes with obtainStyledAttributes and sees those too.
        if (attrs != null) {
            titleView.setText(attr(attrs, "title"));
            leftView.setText(attr(attrs, "leftTitle"));
            rightView.setText(attr(attrs, "rightTitle"));
            int leftIcon = attrs.getAttributeResourceValue(APP_NS, "leftIcon", 0);
            if (leftIcon != 0) leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, 0, 0, 0);
        }
    }

    private TextView part(int gravity, float dp) {
        TextView t = new TextView(getContext());
        t.setTextColor(Color.BLACK);
        t.setTextSize(15);
        t.setGravity(Gravity.CENTER);
        t.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return t;
    }

    /** Reads an app-namespace string attribute from XML, literal or @string reference. */
    private CharSequence attr(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) return getResources().getText(res);
        String v = attrs.getAttributeValue(APP_NS, name);
        return v == null ? "" : v;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) { this.listener = listener; return this; }

    public void setTitle(CharSequence title) { titleView.setText(title); }
    public void setTitle(int resId) { titleView.setText(resId == 0 ? "" : getResources().getText(resId)); }
    public CharSequence getTitle() { return titleView.getText(); }
    public void setLeftTitle(CharSequence text) { leftView.setText(text); }
    public void setLeftTitle(int resId) { leftView.setText(resId == 0 ? "" : getResources().getText(resId)); }
    public CharSequence getLeftTitle() { return leftView.getText(); }
    public void setRightTitle(CharSequence text) { rightView.setText(text); }
    public CharSequence getRightTitle() { return rightView.getText(); }
    public TextView getLeftView() { return leftView; }
    public TextView getTitleView() { return titleView; }
    public TextView getRightView() { return rightView; }
}
