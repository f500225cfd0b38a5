/*
 * Base for single-choice lists. It inflates one row binding per holder, keeps the index of the
 * selected row and redraws the whole list whenever that index changes. Row binding is left to
 * subclasses, which read getSelectedPosition. setSelectedOfFirst and getSelectedData map between
 * items and that index.
 */
package com.braradex.app.device.activity.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.braradex.app.device.databinding.LayoutCommonSelectItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Single-choice rows of the settings screens (layout_common_select_item); the selected row shows
 * through its root's selected state. Written in Java: callers use selectedPosition both as a
 * property and through setSelectedPosition.
 */
public abstract class BaseSettingItemAdapter<T> extends BaseQuickAdapter<T, BaseSettingItemAdapter.VM> {

    /**
     * Keeps the row's binding so subclasses reach its views directly; the binding's root becomes
     * the holder's itemView.
     */
    public static class VM extends RecyclerView.ViewHolder {
        @NonNull
        public final LayoutCommonSelectItemBinding binding;

        public VM(@NonNull LayoutCommonSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Any int is stored; getSelectedData treats values outside 0..size-1 as no selection.
     */
    private int selectedPosition = -1;

    public BaseSettingItemAdapter() {
        super(new ArrayList<>());
    }

    @NonNull
    @Override
    protected VM onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new VM(LayoutCommonSelectItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** -1 selects no row. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, because both the previously selected row and the newly selected one
        // must rebind.
        notifyDataSetChanged();
    }

    /** Selects the first item matching [predicate], none when no item does. */
    public void setSelectedOfFirst(@NonNull Function1<? super T, Boolean> predicate) {
        List<T> items = getItems();
        int found = -1;
        for (int i = 0; i < items.size(); i++) {
            // Boolean.TRUE.equals also treats a null result from the predicate as no match. For
            // items [a, b, b] and a predicate matching b, the selection becomes 1.
            if (Boolean.TRUE.equals(predicate.invoke(items.get(i)))) {
                found = i;
                break;
            }
        }
        setSelectedPosition(found);
    }

    @Nullable
    public T getSelectedData() {
        // Returns null for -1 and for an index left beyond a list that has since shrunk, for
        // example index 3 with two items.
        return selectedPosition >= 0 && selectedPosition < getItems().size() ? getItems().get(selectedPosition) : null;
    }
}
