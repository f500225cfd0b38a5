/*
 * Binds each ChooseEntity to one inflated choose-item row, setting its icon, title and summary.
 * The outer class has a private constructor and no members, so it is never built and only groups
 * the adapter.
 */
package com.braradex.app.device.activity.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braradex.app.device.databinding.LayoutBindingChooseItemBinding
import com.braradex.app.device.utils.ChooseEntity
import com.chad.library.adapter.base.BaseQuickAdapter

/** Only its way-list adapter is used (by the add hub, QuitScanActivity). */
class AddMainChooseActivity private constructor() {

    class MainBindAdapter : BaseQuickAdapter<ChooseEntity, MainBindAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: ChooseEntity?) {
            // BaseQuickAdapter hands over a nullable item; for a null one the row is left unbound.
            item ?: return
            holder.binding.icon.setImageResource(item.icon)
            holder.binding.title.setText(item.labelResId)
            holder.binding.summary.setText(item.summaryResId)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            VH(LayoutBindingChooseItemBinding.inflate(LayoutInflater.from(context), parent, false))

        class VH(val binding: LayoutBindingChooseItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
