// Stand-in for aitsuki swipe (not the real library): a row whose content slides sideways to uncover menu children laid at its start/end edges.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Children with layout_gravity start/end are menus; the first other child is the content, drawn on top. */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, startTx;
    private boolean dragging;

    public SwipeLayout(Context context) { this(context, null); }
    public SwipeLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Reads no layout attributes: only the content view moves, over menus that stay in place,
     * whatever design the aitsuki library would take from the layout.
     */
    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (side(c) != Gravity.LEFT && side(c) != Gravity.RIGHT) return c;
        }
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth(int gravity) {
        int w = 0;
        for (int i = 0; i < getChildCount(); i++) if (side(getChildAt(i)) == gravity) w = Math.max(w, getChildAt(i).getWidth());
        return w;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content != null) content.bringToFront();
    }

    public boolean isMenuOpen() { View c = getContentView(); return c != null && c.getTranslationX() != 0; }
    public void openEndMenu() { slide(-menuWidth(Gravity.RIGHT)); }
    public void openStartMenu() { slide(menuWidth(Gravity.LEFT)); }
    public void closeMenu() { slide(0); }

    private void slide(float tx) {
        View c = getContentView();
        if (c != null) c.animate().translationX(tx).setDuration(150).start();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        View c = getContentView();
        if (c == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX(); downY = e.getY(); startTx = c.getTranslationX(); dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        View c = getContentView();
        if (c == null) return false;
        int end = menuWidth(Gravity.RIGHT), start = menuWidth(Gravity.LEFT);
        float tx = Math.max(-end, Math.min(start, startTx + e.getX() - downX));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: return true;
            case MotionEvent.ACTION_MOVE: c.setTranslationX(tx); return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slide(tx < -end / 2f ? -end : tx > start / 2f ? start : 0);
                return true;
        }
        return super.onTouchEvent(e);
    }
}
