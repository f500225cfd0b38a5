/*
 * cursorTimeValue is the only scroll state. xOf places any time relative to it, with the cursor
 * fixed at cursorPosition of the width and msPerPx milliseconds per pixel. A drag adds dx pixels'
 * worth of time through moveCursorTo, which clamps it to the range. A fling runs the OverScroller
 * in pixel space counted from rangeStart, and computeScroll turns each frame's pixel back into a
 * time. Subclasses change unitMs and keyTickEvery, read the scroll state and draw with xOf, paint
 * and density. The range starts as the current local day.
 */
package com.braradex.core.ui.view.scheduletimeruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import androidx.annotation.Nullable;
import com.braradex.core.common.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A horizontal time ruler drawn in code: ticks every unit, labelled key ticks, and a fixed cursor
 * line. Dragging or flinging moves the time under the cursor within the range; the cursor time is
 * read and set as cursorTimeValue (ms). Scroll states: 0 idle, 1 scaling, 2 dragging, 3 settling.
 * Java, because callers use both setCursorTimeValue(t) and cursorTimeValue = t.
 */
public class TimeRulerView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SCALING = 1;
    public static final int SCROLL_STATE_DRAGGING = 2;
    public static final int SCROLL_STATE_SETTLING = 3;

    public interface OnScrollListener {
        void onScrolled(int dx, int dy);

        void onScrollStateChanged(int newState);
    }

    /**
     * Shared with subclasses; stroke width, colour and text settings change from shape to shape.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private final OverScroller scroller;
    private final GestureDetector gestures;
    /**
     * Formatted in the device's locale and time zone.
     */
    private final SimpleDateFormat tickFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat cursorFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private OnScrollListener scrollListener;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * All in epoch milliseconds. moveCursorTo and setRange keep the cursor inside the range;
     * setCursorTimeValue stores its value as given.
     */
    protected long rangeStart, rangeEnd, cursorTimeValue;
    /** Milliseconds between two ticks, and every how many ticks a labelled key tick comes. */
    protected long unitMs = 60_000L;
    protected int keyTickEvery = 10;
    /**
     * Pixels between ticks, 10dp by default; together with unitMs it sets msPerPx.
     */
    protected float tickSpace;
    private boolean showCursorText, showTickText, showBaseline, showCursorLine;
    private final int baselineColor, outRangeColor, cursorColor, keyTickColor, tickColor, tickTextColor;
    private final float baselineWidth, cursorLineWidth, cursorPosition, keyTickHeight, tickHeight, tickTextSize;

    public TimeRulerView(Context context) { this(context, null); }

    public TimeRulerView(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public TimeRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeRulerView, defStyleAttr, 0);
        baselineColor = a.getColor(R.styleable.TimeRulerView_trv_baselineColor, 0xFFBDBDBD);
        outRangeColor = a.getColor(R.styleable.TimeRulerView_trv_baselineOutDayColor, 0xFFEEEEEE);
        baselineWidth = a.getDimension(R.styleable.TimeRulerView_trv_baselineWidth, density);
        cursorColor = a.getColor(R.styleable.TimeRulerView_trv_cursorLineColor, 0xFF1E88E5);
        cursorLineWidth = a.getDimension(R.styleable.TimeRulerView_trv_cursorLineWidth, 2 * density);
        // Fraction of the width where the cursor line stands; 0.5 is the middle.
        cursorPosition = a.getFloat(R.styleable.TimeRulerView_trv_cursorLinePosition, 0.5f);
        keyTickColor = a.getColor(R.styleable.TimeRulerView_trv_keyTickColor, 0xFF757575);
        keyTickHeight = a.getDimension(R.styleable.TimeRulerView_trv_keyTickHeight, 12 * density);
        tickColor = a.getColor(R.styleable.TimeRulerView_trv_subKeyTickColor, 0xFFBDBDBD);
        tickHeight = a.getDimension(R.styleable.TimeRulerView_trv_subKeyTickHeight, 6 * density);
        tickSpace = a.getDimension(R.styleable.TimeRulerView_trv_minTickSpace, 10 * density);
        tickTextColor = a.getColor(R.styleable.TimeRulerView_trv_tickTextColor, 0xFF757575);
        tickTextSize = a.getDimension(R.styleable.TimeRulerView_trv_tickTextSize, 10 * getResources().getDisplayMetrics().scaledDensity);
        showBaseline = a.getBoolean(R.styleable.TimeRulerView_trv_showBaseline, true);
        showCursorLine = a.getBoolean(R.styleable.TimeRulerView_trv_showCursorLine, true);
        showCursorText = a.getBoolean(R.styleable.TimeRulerView_trv_showCursorText, true);
        showTickText = a.getBoolean(R.styleable.TimeRulerView_trv_showTickText, true);
        a.recycle();
        // Local midnight today, with the range 24 hours from there.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        rangeStart = day.getTimeInMillis();
        rangeEnd = rangeStart + 24 * 3_600_000L;
        cursorTimeValue = rangeStart;
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling. Returning true lets the detector go on to
                // report scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // During a pinch the drag is ignored.
                if (scrollState == SCROLL_STATE_SCALING) return true;
                setScrollState(SCROLL_STATE_DRAGGING);
                // dx is the distance since the last scroll event and is positive when the finger
                // moves left, which moves time forward. With tickSpace 20 px and unit 60 s,
                // msPerPx is 3000, so dx 10 moves the cursor 30 s.
                moveCursorTo(cursorTimeValue + (long) (dx * msPerPx()));
                if (scrollListener != null) scrollListener.onScrolled((int) dx, 0);
                return true;
            }

            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (scrollState == SCROLL_STATE_SCALING) return true;
                // The fling works in pixels from rangeStart, bounded by 0 and the range's width in
                // pixels: 24 h at 3000 ms/px gives 28800. Velocity is negated so that a finger
                // swept right goes back in time.
                int max = (int) ((rangeEnd - rangeStart) / msPerPx());
                scroller.fling(toPx(cursorTimeValue), 0, (int) -vx, 0, 0, max, 0, 0);
                setScrollState(SCROLL_STATE_SETTLING);
                // Starts the frames that run computeScroll.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) { scrollListener = listener; }

    public void setShowCursorText(boolean show) {
        showCursorText = show;
        invalidate();
    }

    /** The time range the ruler can be scrolled through; the cursor is kept inside it. */
    public void setRange(long start, long end) {
        rangeStart = start;
        // An end before the start collapses the range to one instant.
        rangeEnd = Math.max(start, end);
        // A cursor outside the new range goes to the start, not to the nearer end.
        if (cursorTimeValue < rangeStart || cursorTimeValue > rangeEnd) cursorTimeValue = rangeStart;
        invalidate();
    }

    public long getCursorTimeValue() { return cursorTimeValue; }

    public void setCursorTimeValue(long time) {
        cursorTimeValue = time;
        invalidate();
    }

    /**
     * Float division: 60000 ms over 20 px gives 3000 ms per pixel.
     */
    protected float msPerPx() { return unitMs / tickSpace; }

    /**
     * Truncated to whole pixels for the scroller.
     */
    private int toPx(long time) { return (int) ((time - rangeStart) / msPerPx()); }

    private void moveCursorTo(long time) {
        cursorTimeValue = Math.max(rangeStart, Math.min(rangeEnd, time));
        invalidate();
    }

    protected void setScrollState(int state) {
        // A repeated state is not reported again.
        if (state == scrollState) return;
        scrollState = state;
        if (scrollListener != null) scrollListener.onScrollStateChanged(state);
    }

    protected int getScrollState() { return scrollState; }

    /** X of a time on screen. */
    protected float xOf(long time) { return getWidth() * cursorPosition + (time - cursorTimeValue) / msPerPx(); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling started by this up has already set the settling
        // state and keeps going. Other gestures end here as idle.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState != SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (action == MotionEvent.ACTION_UP) performClick();
        // View's own handling runs only when the detector consumed nothing.
        return handled || super.onTouchEvent(event);
    }

    @Override public boolean performClick() { return super.performClick(); }

    @Override
    public void computeScroll() {
        // Only a fling animates the cursor.
        if (scrollState != SCROLL_STATE_SETTLING) return;
        if (scroller.computeScrollOffset()) {
            // The scroller pixel becomes a time again, clamped to the range by moveCursorTo.
            moveCursorTo(rangeStart + (long) (scroller.getCurrX() * msPerPx()));
            postInvalidateOnAnimation();
        } else {
            // When the fling ends the state goes to idle and is reported once.
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the spec; the height asks for 64dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0) return;
        // The on-screen part of the range, clipped to the view.
        float startX = Math.max(0, xOf(rangeStart)), endX = Math.min(w, xOf(rangeEnd));
        if (showBaseline) {
            paint.setStrokeWidth(baselineWidth);
            paint.setColor(outRangeColor);
            // A full-width out-of-range line is drawn first, with the in-range stretch over it,
            // both lying along the top edge.
            canvas.drawLine(0, baselineWidth / 2, w, baselineWidth / 2, paint);
            paint.setColor(baselineColor);
            if (endX > startX) canvas.drawLine(startX, baselineWidth / 2, endX, baselineWidth / 2, paint);
        }
        // Ticks are counted from the range start (a day's midnight), so key ticks fall on whole hours.
        long left = cursorTimeValue - (long) (w * cursorPosition * msPerPx());
        // Integer division picks the tick at or before the left edge, and ticks before rangeStart
        // are never drawn. A left edge 125 s past the start with 60 s units gives index 2, the 120
        // s tick just left of 0.
        long first = Math.max(0, (left - rangeStart) / unitMs);
        paint.setTextSize(tickTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (long i = first; ; i++) {
            long t = rangeStart + i * unitMs;
            float x = xOf(t);
            // Stops past the right edge or past the range end, so no tick follows rangeEnd.
            if (x > w || t > rangeEnd) break;
            // Key ticks are counted by index from rangeStart: 10 one-minute ticks give a key tick
            // every 10 minutes.
            boolean key = i % keyTickEvery == 0;
            paint.setStrokeWidth(density);
            paint.setColor(key ? keyTickColor : tickColor);
            canvas.drawLine(x, 0, x, key ? keyTickHeight : tickHeight, paint);
            if (key && showTickText) {
                paint.setColor(tickTextColor);
                // The label sits below the key tick, its baseline one text size plus 2dp lower.
                canvas.drawText(tickFormat.format(new Date(t)), x, keyTickHeight + tickTextSize + 2 * density, paint);
            }
        }
        if (showCursorLine) {
            float cx = w * cursorPosition;
            paint.setColor(cursorColor);
            paint.setStrokeWidth(cursorLineWidth);
            // The cursor line spans the full height, over the ticks.
            canvas.drawLine(cx, 0, cx, h, paint);
            if (showCursorText) {
                paint.setColor(cursorColor);
                // Align is switched to LEFT for the cursor text; the tick loop sets CENTER again
                // on the next pass. The text size is still the tick text size.
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(cursorFormat.format(new Date(cursorTimeValue)), cx + 4 * density, h - 4 * density, paint);
            }
        }
    }
}
