/*
 * Binds PSPoint items into list rows and switches each row's views from currentModel (NONE or
 * DELETE), isSupportWatchPos, watchPoint and selectedIndex. Each of the first three setters
 * redraws every row, so onBindViewHolder reads the new state at once. The selectedIndex setter
 * redraws only the old and new rows. Items flagged isAddEntity show the add button in place of the
 * default icon and title box.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.databinding.LayoutPspListItemV2Binding
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.core.common.R

/**
 * 点位列表适配器
 */
class PspItemAdapter : BaseQuickAdapter<PSPoint, PspItemAdapter.VH>() {
    companion object {
        internal val NONE = 0
        internal val DELETE = 1
    }

    /**
     * Holds NONE or DELETE, which decide whether rows show the checkbox or the more button.
     */
    internal var currentModel = NONE
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    //是否支持监视点
    internal var isSupportWatchPos = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    // 监视点
    internal var watchPoint = -1
        set(value) {
            // Compared with each item's pspIndex, not with its row position.
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    class VH(internal val binding: LayoutPspListItemV2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: PSPoint?) {
        item ?: return
        /**
         * An unnamed point falls back to its index, so a point with pspIndex 3 and an empty name
         * shows "3".
         */
        holder.binding.title.text = if (item.name.isNullOrEmpty()) {
            item.pspIndex.toString()
        } else {
            item.name
        }
        holder.binding.defaultIcon.isVisible = !item.isAddEntity
        holder.binding.btnAddPsp.isVisible = item.isAddEntity
        /**
         * The checkbox appears only in DELETE mode, and it is hidden on the row whose pspIndex
         * equals watchPoint.
         */
        holder.binding.checkBox.isVisible =
            item.pspIndex != watchPoint && currentModel == DELETE
        holder.binding.titleBox.isVisible = !item.isAddEntity
        holder.binding.icon.load(item.icon)

        /**
         * Compared with the adapter position, unlike watchPoint.
         */
        holder.binding.checkBox.setImageResource(
            if (selectedIndex == position) {
                R.drawable.protocol_checkbox_selected
            } else {
                R.drawable.protocol_checkbox_white_normal
            }
        )
        holder.binding.btnMore.isVisible = currentModel == NONE && isSupportWatchPos

        /**
         * For example, with watchPoint 2, only the row with pspIndex 2 shows the label, and only
         * in NONE mode with support on.
         */
        holder.binding.tvWatchPoint.isVisible =
            (currentModel == NONE && isSupportWatchPos && item.pspIndex == watchPoint)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val binding = LayoutPspListItemV2Binding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    // 默认-1
    // 用于删除模式下，单选点位
    internal var selectedIndex = -1
        set(value) {
            // When the selection moves from row 1 to row 4, both rows are redrawn. When it moves
            // from -1 to 4, only row 4 is redrawn.
            if (field != -1 && field != value) {
                notifyItemChanged(field)
            }
            field = value
            notifyItemChanged(value)
        }

}
