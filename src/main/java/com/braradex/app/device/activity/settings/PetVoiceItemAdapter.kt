/*
 * Displays each VoiceItem as a RecyclerView row: the view holder keeps the inflated row binding,
 * and binding sets the label and decides which of the row's three controls are visible.
 */
package com.braradex.app.device.activity.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.databinding.LayoutSetSoundListItemBinding
import com.braradex.app.device.vm.VoiceItem

class PetVoiceItemAdapter :
    BaseQuickAdapter<VoiceItem, PetVoiceItemAdapter.VH>() {

    class VH(val binding: LayoutSetSoundListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val binding = LayoutSetSoundListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: VoiceItem?
    ) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) return
        holder.binding.text1.text = item.label

        // The delete button shows only when the type string contains "custom": a type of
        // "custom_2" shows it, and "default" hides it.
        holder.binding.btnDelete.isVisible = item.type.contains("custom")
        holder.binding.checkbox.isVisible = false
        holder.binding.btnRightIcon.isVisible = true
    }

}
