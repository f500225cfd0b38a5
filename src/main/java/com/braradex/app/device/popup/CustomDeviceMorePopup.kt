/*
 * Shows a bottom popup with a three-column grid of action icons and titles, and reports which
 * action was tapped. Callers chain setOnItemClickListener and updateDate, which shows all five
 * shared entries for an owner or only the first and last otherwise. onCreate then attaches the
 * adapter to the list view and forwards each tap as the item's type after dismissing.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutMainDeviceActionItemBinding
import com.lxj.xpopup.core.BottomPopupView

class CustomDeviceMorePopup(context: Context) : BottomPopupView(context) {

    companion object {
        /**
         * Held in the companion, so every popup instance reads the same list; the first number in
         * each entry is the type handed to the click listener.
         */
        private val DATA = mutableListOf(
            ActionItem(0, R.mipmap.ic_pop_message, R.string.action_message),
            ActionItem(1, R.mipmap.ic_pop_vip, R.string.action_vip),
            ActionItem(2, R.mipmap.ic_pop_identification, R.string.action_identification),
            ActionItem(3, R.mipmap.ic_pop_share, R.string.action_share_item),
            ActionItem(4, R.mipmap.ic_pop_settings, R.string.action_settings)
        )
    }

    class ActionAdapter : BaseQuickAdapter<ActionItem, ActionAdapter.VH>() {
        class VH(internal val binding: LayoutMainDeviceActionItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ActionItem?) {
            if (item == null) return
            holder.binding.apply {
                icon.setImageResource(item.iconResId)
                text1.setText(item.titleResId)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
            VH(LayoutMainDeviceActionItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getImplLayoutId(): Int = R.layout.layout_main_device_action_popup

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((Int) -> Unit)): CustomDeviceMorePopup {
        onItemClickListener = listener
        return this
    }

    /**
     * Built with the popup, so updateDate can fill it before onCreate binds it to the list.
     */
    private val actionAdapter = ActionAdapter()

    fun updateDate(isOwner: Boolean): CustomDeviceMorePopup {
        if (isOwner) {
            actionAdapter.submitList(DATA)
        } else {
            // Non-owners only see the first and last actions
            DATA.withIndex().let {
                it.filter { item ->
                    item.index == 0 || item.index == DATA.size - 1
                }.map {
                    it.value
                }
            }.let { actionAdapter.submitList(it) }
        }
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(android.R.id.list).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = actionAdapter
        }
        // Reports item.type, not position: for a non-owner, position 1 maps to type 4. A position
        // with no item dismisses the popup without calling the listener.
        actionAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            actionAdapter.getItem(position)?.let { item ->
                onItemClickListener?.invoke(item.type)
            }
        }
    }
}
