/*
 * Ring view that draws a grey full circle and a blue arc over it. setProgress and setProgressMax
 * each store their value and request a redraw.
 */
package com.braradex.app.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The bind countdown ring: the arc shows progress out of progressMax. */
public class ConnectProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressMax = 100f;
    private int progress;

    public ConnectProgressView(Context context) { this(context, null); }

    public ConnectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is 8 dp, scaled by screen density.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; invalidate(); }

    public void setProgressMax(float max) { progressMax = max; invalidate(); }

    @Override protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the ring inside the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        // The arc starts at the top and runs clockwise; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / progressMax, false, paint);
    }
}
