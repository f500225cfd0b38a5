// Stand-in for aitsuki swipe (not the real library): a RecyclerView that closes open SwipeLayout rows when another row is touched.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context) { super(context); }
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c != touched && c instanceof SwipeLayout && ((SwipeLayout) c).isMenuOpen()) ((SwipeLayout) c).closeMenu();
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
