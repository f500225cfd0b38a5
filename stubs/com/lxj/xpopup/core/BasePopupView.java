// Stand-in for XPopup (not the real library): a popup is a full-screen overlay view added to the activity's decor view, removed on dismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FrameLayout content;
    private boolean created, showing;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;
    private Lifecycle host;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }

    /** Layout of the popup body; 0 means the body is built in code by {@link #createImplView}. */
    protected int getImplLayoutId() { return 0; }
    protected int getMaxHeight() { return popupInfo.maxHeight; }
    /** 0 keeps the popup type's default size. */
    protected int getPopupWidth() { return 0; }
    protected int getPopupHeight() { return 0; }
    protected int defaultWidth() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    protected int defaultHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    protected int defaultGravity() { return Gravity.CENTER; }
    /** Attach popups are placed below popupInfo.atView. */
    protected boolean isAttach() { return false; }

    protected View createImplView(ViewGroup parent) {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, parent, false);
    }

    protected void onCreate() {}
    protected void onShow() {}
    protected void onDismiss() {}
    /** True consumes a back press before the dismissOnBackPressed option is looked at. */
    public boolean onBackPressed() { return false; }

    protected void doAfterShow() {
        onShow();
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (cb != null) cb.onShow(this);
    }

    protected void doAfterDismiss() {
        onDismiss();
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (cb != null) cb.onDismiss(this);
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
    }

    public boolean isShow() { return showing; }
    public boolean isDismiss() { return !showing; }

    /**
     * Everything below runs at once, with no animation: the body is placed, then beforeShow,
     * onShow and the callback's onShow all fire before show() returns, whereas XPopup animates the
     * popup in and calls onShow only when that animation ends.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) return this;
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            content = new FrameLayout(getContext()) {
                @Override protected void onMeasure(int ws, int hs) {
                    int max = BasePopupView.this.getMaxHeight();
                    int mode = MeasureSpec.getMode(hs);
                    if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(hs) > max))
                        hs = MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
                    super.onMeasure(ws, hs);
                }
            };
            content.setClickable(true); // taps on the body never count as outside taps
            View impl = createImplView(content);
            if (impl != null) content.addView(impl);
            addView(content);
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
            if (cb != null) cb.onCreated(this);
            watchHost(activity);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeContent();
        showing = true;
        if (cb != null) cb.beforeShow(this);
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override public void handleOnBackPressed() { handleBack(); }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        doAfterShow();
        return this;
    }

    /**
     * The overlay is removed, then onDismiss, the callback's onDismiss and any dismissWith action
     * all run before dismiss() returns, whereas XPopup first plays a dismiss animation and runs
     * them after it.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (cb != null) cb.beforeDismiss(this);
        if (backCallback != null) { backCallback.remove(); backCallback = null; }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        doAfterDismiss();
    }

    /** Dismisses, then runs the action; does nothing when the popup is not showing. */
    public void dismissWith(Runnable afterDismiss) {
        if (!showing) return;
        this.afterDismiss = afterDismiss;
        dismiss();
    }

    private void handleBack() {
        if (onBackPressed()) return;
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (cb != null && cb.onBackPressed(this)) return;
        if (popupInfo.dismissOnBackPressed) dismiss();
    }

    /** Anything reaching the overlay itself lies outside the popup body. */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override public boolean performClick() {
        super.performClick();
        if (showing && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    private void placeContent() {
        int w = getPopupWidth(), h = getPopupHeight();
        LayoutParams lp = new LayoutParams(w != 0 ? w : defaultWidth(), h != 0 ? h : defaultHeight(), defaultGravity());
        PopupPosition pos = popupInfo.popupPosition;
        if (pos != null) {
            lp.gravity = pos == PopupPosition.Left ? Gravity.START | Gravity.CENTER_VERTICAL
                    : pos == PopupPosition.Right ? Gravity.END | Gravity.CENTER_VERTICAL
                    : pos == PopupPosition.Top ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        View at = popupInfo.atView;
        // An attach popup is always placed below its anchor, even when there is no room there,
        // whereas XPopup's attach popups move above the anchor when the space below is too short.
        if (isAttach() && at != null) {
            int[] a = new int[2], me = new int[2];
            at.getLocationInWindow(a);
            getLocationInWindow(me);
            lp.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            if (!popupInfo.isCenterHorizontal) lp.leftMargin = a[0] - me[0] + popupInfo.offsetX;
            lp.topMargin = a[1] - me[1] + at.getHeight() + popupInfo.offsetY;
        } else {
            content.setTranslationX(popupInfo.offsetX);
            content.setTranslationY(popupInfo.offsetY);
        }
        content.setLayoutParams(lp);
    }

    /** Follows the host (customHostLifecycle or the activity): its destruction dismisses and destroys the popup. */
    private void watchHost(Activity activity) {
        host = popupInfo.hostLifecycle != null ? popupInfo.hostLifecycle
                : activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        if (host == null) return;
        host.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event != Lifecycle.Event.ON_DESTROY) return;
            dismiss();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        });
    }

    static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
