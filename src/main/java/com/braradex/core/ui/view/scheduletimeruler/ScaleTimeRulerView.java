/*
 * Each Level supplies unitMs and keyTickEvery, which setScaleLevel writes into the fields the
 * parent ruler draws and scrolls with. Every touch goes to the scale detector before the parent's
 * gesture handling. onScaleBegin sets the scaling state, which makes the parent ignore drags and
 * flings until the touch ends.
 */
package com.braradex.core.ui.view.scheduletimeruler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.annotation.Nullable;

/** A time ruler with scale levels; pinching out steps to a finer level, pinching in to a coarser one. */
public class ScaleTimeRulerView extends TimeRulerView {
    /**
     * Ordinals run finest to coarsest, so a step of -1 is finer. Key ticks fall every 10, 60, 60
     * and 120 minutes.
     */
    public enum Level {
        LEVEL_UNIT_1_MIN(60_000L, 10),
        LEVEL_UNIT_5_MIN(300_000L, 12),
        LEVEL_UNIT_10_MIN(600_000L, 6),
        LEVEL_UNIT_30_MIN(1_800_000L, 4);

        final long unitMs;
        final int keyTickEvery;

        Level(long unitMs, int keyTickEvery) {
            this.unitMs = unitMs;
            this.keyTickEvery = keyTickEvery;
        }
    }

    private Level level = Level.LEVEL_UNIT_1_MIN;
    private final ScaleGestureDetector scaleDetector;

    public ScaleTimeRulerView(Context context) { this(context, null); }

    public ScaleTimeRulerView(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public ScaleTimeRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Product of the scale factors since the pinch began or since the last level change.
            private float total = 1f;

            @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
                total = 1f;
                setScrollState(SCROLL_STATE_SCALING);
                return true;
            }

            @Override public boolean onScale(ScaleGestureDetector detector) {
                total *= detector.getScaleFactor();
                // Factors of 1.2 then 1.3 give 1.56 > 1.5, so the ruler steps one level finer and
                // the total restarts. At the first or last level no step happens and the total
                // keeps growing.
                int step = total > 1.5f ? -1 : total < 0.67f ? 1 : 0;
                int next = level.ordinal() + step;
                if (step != 0 && next >= 0 && next < Level.values().length) {
                    setScaleLevel(Level.values()[next]);
                    total = 1f;
                }
                return true;
            }
        });
        // Writes the first level into the parent's fields, replacing the parent's own defaults.
        setScaleLevel(level);
    }

    /**
     * tickSpace is unchanged, so msPerPx scales with the unit while the cursor time stays put. The
     * ruler zooms around the cursor.
     */
    public void setScaleLevel(Level level) {
        this.level = level;
        unitMs = level.unitMs;
        keyTickEvery = level.keyTickEvery;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is not used; the parent's handling decides the return value.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
