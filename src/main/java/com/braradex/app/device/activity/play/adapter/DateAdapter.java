/*
 * Backs the day strip. Each Date becomes a cell showing the short weekday and the day of month,
 * and the selected cell's view is marked selected. The selection is a single position.
 * setSelectedPosition redraws only the old and new cells, and setSelectDate finds a cell by
 * calendar day, so the time of day is ignored.
 */
package com.braradex.app.device.activity.play.adapter;

import android.content.Context;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.braradex.app.device.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day strip: weekday and day of month per cell, the selected cell marked. Java, because callers
 * use selectedPosition both as a property and through setSelectedPosition.
 */
public class DateAdapter extends BaseQuickAdapter<Date, QuickViewHolder> {
    /**
     * A fixed-locale day key used only to compare dates; two Dates on the same day at different
     * times give the same key.
     */
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
    private final SimpleDateFormat dayOfMonth = new SimpleDateFormat("d", Locale.getDefault());
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Negative positions are skipped, so passing -1 clears the selection and redraws only the
        // previously selected cell.
        if (old >= 0) notifyItemChanged(old);
        if (position >= 0) notifyItemChanged(position);
    }

    public Date getSelectedDate() {
        return getItem(selectedPosition);
    }

    /** Selects the cell of the date's day; a day outside the strip keeps the current selection. */
    public void setSelectDate(@NonNull Date date) {
        String key = dayKey.format(date);
        List<Date> items = getItems();
        // A linear scan in which the first cell with the same day wins.
        for (int i = 0; i < items.size(); i++) {
            if (dayKey.format(items.get(i)).equals(key)) {
                setSelectedPosition(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.layout_calender_item, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable Date item) {
        if (item == null) return;
        holder.setText(R.id.tv_day_calendar_item, weekday.format(item));
        holder.setText(R.id.tv_date_calendar_item, dayOfMonth.format(item));
        // Set on every bind so a recycled view does not keep another cell's selected state.
        holder.itemView.setSelected(position == selectedPosition);
    }
}
