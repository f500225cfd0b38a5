/*
 * setData resolves each card's colour resource once and keeps the card and its colour at the same
 * index of two lists. onDraw uses the parent's xOf to place each card's start and end and the
 * parent's paint to fill it. It then calls the parent, which draws the baseline, ticks and cursor
 * over the blocks.
 */
package com.braradex.core.ui.view.scheduletimeruler;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.braradex.core.common.R;
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel;
import java.util.ArrayList;
import java.util.List;

/** A scale time ruler that marks the recorded spans (cards) as coloured blocks under the ticks. */
public class ScheduleTimeRulerView extends ScaleTimeRulerView {
    /**
     * cards and colors always grow together, so index i of one matches index i of the other.
     */
    private final List<CardModel> cards = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final float cardWidth, cardMargin;

    public ScheduleTimeRulerView(Context context) { this(context, null); }

    public ScheduleTimeRulerView(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public ScheduleTimeRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScheduleTimeRulerView, defStyleAttr, 0);
        // density comes from the parent. Blocks default to 20dp high and sit 4dp above the bottom.
        cardWidth = a.getDimension(R.styleable.ScheduleTimeRulerView_strv_cardWidth, 20 * density);
        cardMargin = a.getDimension(R.styleable.ScheduleTimeRulerView_strv_cardMargin, 4 * density);
        a.recycle();
    }

    /** Replaces the cards; each colour is a colour resource id. */
    public void setData(List<CardModel> data) {
        cards.clear();
        colors.clear();
        for (CardModel card : data) {
            int color;
            try {
                color = ContextCompat.getColor(getContext(), card.getColor());
            } catch (Resources.NotFoundException e) {
                // A card whose colour resource is not found is skipped entirely, so the lists stay
                // aligned.
                continue;
            }
            cards.add(card);
            colors.add(color);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The block band hangs from the bottom margin, and its top stops at 0 in a short view.
        float bottom = getHeight() - cardMargin, top = Math.max(0, bottom - cardWidth);
        for (int i = 0; i < cards.size(); i++) {
            CardModel card = cards.get(i);
            // Ends are clipped to the view: a card starting left of the screen starts at 0.
            float left = Math.max(0, xOf(card.getStart())), right = Math.min(getWidth(), xOf(card.getEnd()));
            // Cards wholly off screen are not drawn.
            if (right < 0 || left > getWidth()) continue;
            paint.setColor(colors.get(i));
            // At least one dp wide, so a very short span still shows.
            canvas.drawRect(left, top, Math.max(right, left + density), bottom, paint);
        }
        // Drawn after the blocks, so ticks and the cursor lie on top.
        super.onDraw(canvas);
    }
}
