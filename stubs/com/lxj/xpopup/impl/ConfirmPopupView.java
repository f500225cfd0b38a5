// Stand-in for XPopup (not the real library): centre dialog with title, content and cancel/confirm buttons, built in code.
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
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    public boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
        tvTitle = text(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvContent = text(15);
        tvCancel = text(16);
        tvConfirm = text(16);
        tvConfirm.setTextColor(0xFF1E88E5);
    }

    private TextView text(int sp) {
        TextView t = new TextView(getContext());
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) { cancelText = text; return this; }
    public ConfirmPopupView setConfirmText(CharSequence text) { confirmText = text; return this; }

    public ConfirmPopupView setListener(OnConfirmListener confirm, OnCancelListener cancel) {
        confirmListener = confirm;
        cancelListener = cancel;
        return this;
    }

    public TextView getTitleTextView() { return tvTitle; }
    public TextView getContentTextView() { return tvContent; }
    public TextView getCancelTextView() { return tvCancel; }
    public TextView getConfirmTextView() { return tvConfirm; }

    @Override protected int getPopupWidth() { return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f); }

    @Override protected View createImplView(ViewGroup parent) {
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);
        root.addView(tvTitle, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-1, -2);
        clp.topMargin = (int) (12 * dp);
        root.addView(tvContent, clp);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-1, -2);
        blp.topMargin = (int) (12 * dp);
        root.addView(buttons, blp);
        return root;
    }

    @Override protected void onCreate() {
        super.onCreate();
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        // Empty button text falls back to the platform's cancel and OK strings, not to XPopup's
        // own default button labels.
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(android.R.string.cancel) : cancelText);
        tvConfirm.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(android.R.string.ok) : confirmText);
        tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }
}
