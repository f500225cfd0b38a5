package com.braradex.app.device.utils

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** A row of a picker list; PickerLayoutManager centres and scales the rows of type 0. */
interface PickerItem {
    val itemType: Int
}

/** The adapter PickerLayoutManager reads its rows from. */
abstract class PickerAdapter<T : PickerItem> : BaseQuickAdapter<T, RecyclerView.ViewHolder>()
