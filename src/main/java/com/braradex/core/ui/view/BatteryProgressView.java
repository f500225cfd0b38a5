/*
 * Draws a battery whose look is fixed by the attributes read once in the constructor; only the
 * level and the charging flag can change later. Each setter stores its value and calls invalidate,
 * and onDraw rebuilds all geometry from the padded size on every pass. The geometry uses one
 * Paint, one RectF and one Path held as fields, so the style and colour left by one shape carry
 * into the next unless they are set again.
 */
package com.braradex.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import androidx.annotation.Nullable;
import com.braradex.core.common.R;

/**
 * A battery drawn in code: outline with a head on the right, filled to the level (0-100); the fill
 * turns to the warning colour at or below the warning level, and a bolt shows while charging.
 * Java, because callers use both setBatteryLevel(x) and batteryLevel = x.
 */
public class BatteryProgressView extends View {
    /**
     * Shared by every shape in onDraw, so each shape sets its own style and colour before it is
     * drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Reset and refilled on each charging draw, so nothing is allocated while drawing.
     */
    private final Path bolt = new Path();
    private int batteryLevel;
    private boolean charging;
    /**
     * Final and read only from attributes, so a different warning level or colour needs a new
     * view.
     */
    private final int warningLevel, strokeColor, headColor, backgroundFill, normalFill, warningFill, chargingColor;
    private final float strokeWidth, radius, offset;

    public BatteryProgressView(Context context) { this(context, null); }

    public BatteryProgressView(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public BatteryProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView, defStyleAttr, 0);
        // The XML level is stored as given; only setBatteryLevel clamps to 0..100.
        batteryLevel = a.getInt(R.styleable.BatteryProgressView_battery_level, 100);
        warningLevel = a.getInt(R.styleable.BatteryProgressView_warning_level, 20);
        charging = a.getBoolean(R.styleable.BatteryProgressView_charging, false);
        strokeColor = a.getColor(R.styleable.BatteryProgressView_battery_stroke_color, Color.WHITE);
        headColor = a.getColor(R.styleable.BatteryProgressView_battery_head_color, Color.WHITE);
        backgroundFill = a.getColor(R.styleable.BatteryProgressView_background_fill_color, Color.TRANSPARENT);
        normalFill = a.getColor(R.styleable.BatteryProgressView_normal_fill_color, Color.WHITE);
        warningFill = a.getColor(R.styleable.BatteryProgressView_warning_fill_color, 0xFFF44336);
        chargingColor = a.getColor(R.styleable.BatteryProgressView_charging_color, 0xFF4CAF50);
        // Defaults are 1dp stroke, 2dp corner radius and 1.5dp gap between the outline and the
        // fill, turned into pixels by density.
        strokeWidth = a.getDimension(R.styleable.BatteryProgressView_battery_stroke_width, dp);
        radius = a.getDimension(R.styleable.BatteryProgressView_battery_stroke_radius, 2 * dp);
        offset = a.getDimension(R.styleable.BatteryProgressView_battery_offset, 1.5f * dp);
        a.recycle();
    }

    public int getBatteryLevel() { return batteryLevel; }

    public void setBatteryLevel(int level) {
        // Clamped so the fill width never goes past the outline or below zero: 130 becomes 100 and
        // -5 becomes 0.
        batteryLevel = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public boolean isCharging() { return charging; }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 24x12dp; an exact spec overrides it and an at-most spec caps it. With density 2
        // the wish is 48x24 px.
        setMeasuredDimension(resolveSize((int) (24 * dp), widthMeasureSpec), resolveSize((int) (12 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room inside the padding nothing is drawn.
        if (w <= 0 || h <= 0) return;
        // The head takes a twelfth of the width. Half the stroke is inset because a stroke is
        // centred on its path and would otherwise be clipped. For w 48, headW is 4 and the body
        // 44.
        float left = getPaddingLeft(), top = getPaddingTop(), headW = w / 12f, half = strokeWidth / 2f;
        float body = w - headW;
        rect.set(left + half, top + half, left + body - half, top + h - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundFill);
        // The background is filled first and then the outline is stroked over the same rounded
        // rect.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(headColor);
        // The head is a plain bar from the body's end to the right edge, covering 30% to 70% of
        // the height.
        canvas.drawRect(left + body, top + h * 0.3f, left + w, top + h * 0.7f, paint);
        // inner works out to body minus 2 * inset, so a full fill ends inset pixels before the
        // body's end. With body 44, stroke 2 and offset 3, inset is 5 and inner 34; level 50 gives
        // a 17 px fill.
        float inset = strokeWidth + offset, inner = rect.width() - 2 * (inset - half);
        // At level 0 the rect has zero width and nothing shows.
        rect.set(left + inset, top + inset, left + inset + inner * batteryLevel / 100f, top + h - inset);
        // Charging wins over the level. With warning level 20, a level of 20 uses the warning
        // colour and 21 the normal one.
        paint.setColor(charging ? chargingColor : batteryLevel <= warningLevel ? warningFill : normalFill);
        canvas.drawRect(rect, paint);
        if (charging) {
            // The bolt is centred on the body, not on the head. It spans from cy - s to cy + s, so
            // 70% of the height.
            float cx = left + body / 2f, cy = top + h / 2f, s = h * 0.35f;
            bolt.reset();
            bolt.moveTo(cx + s * 0.3f, cy - s);
            bolt.lineTo(cx - s * 0.5f, cy + s * 0.15f);
            bolt.lineTo(cx, cy + s * 0.15f);
            bolt.lineTo(cx - s * 0.3f, cy + s);
            bolt.lineTo(cx + s * 0.5f, cy - s * 0.15f);
            bolt.lineTo(cx, cy - s * 0.15f);
            bolt.close();
            // The paint is still in FILL style from the head, so the bolt is filled in the outline
            // colour.
            paint.setColor(strokeColor);
            canvas.drawPath(bolt, paint);
        }
    }
}
