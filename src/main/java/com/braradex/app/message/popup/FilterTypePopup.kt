/*
 * Shows a bottom sheet where the user picks message categories, with a synthetic "all" row placed
 * first and marked by the TYPE_ALL label. Callers fill it through submitList or
 * setSelectedCategory and register onConfirmListener. The nested adapter keeps the current choice
 * in its selectedCategory list, which clickAction edits and onBindViewHolder reads to check rows.
 * Rows match the selection by categoryName, not by object identity, so a freshly built "all" entry
 * still checks the first row. On confirm the selection is passed on without the "all" entry.
 */
package com.braradex.app.message.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.lxj.xpopup.core.BottomPopupView
import com.brirolin.core.cloud.message.MessageCategory

class FilterTypePopup constructor(context: Context, isShowTypeColor: Boolean = false) :
    BottomPopupView(context) {
    /**
     * Set by onConfirmListener; while it is null, confirming only dismisses the sheet.
     */
    private var onClickListener: ((List<MessageCategory?>?) -> Unit?)? = null
    private val filterAdapter = TypeFilterAdapter(isShowTypeColor)

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_multi_filter
    }

    /**
     * Caps the sheet at 60% of screen height, for example 1200 px on a 2000 px tall screen.
     */
    override fun getMaxHeight(): Int {
        return (ScreenUtils.getScreenHeight() * .6).toInt()
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(android.R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
        // Cancel button: closes without reporting the selection.
        findViewById<View>(android.R.id.button1).setOnClickListener {
            dismiss()
        }
        findViewById<View>(android.R.id.button2).setOnClickListener {
            dismiss()
            // The TYPE_ALL entry is filtered out here, so when only "all" is selected the listener
            // receives an empty list.
            onClickListener?.invoke(filterAdapter.selectedCategory.filter {
                it.categoryLabel != TYPE_ALL
            })
        }

        // getItem can return null, in which case the tap is ignored.
        filterAdapter.setOnItemClickListener { _, _, position ->
            filterAdapter.getItem(position)?.let {
                clickAction(it, position)
            }
        }

        findViewById<TextView>(android.R.id.title).setText(R.string.filter_type)
    }

/**
 * Updates the selection for a tapped row so that it never ends up empty: "all" and specific
 * categories replace each other, and specific categories otherwise toggle on and off.
 */
private fun clickAction(item:MessageCategory,position:Int){

    // Looks up by categoryName, so a selected copy with the same name counts as the tapped item;
    // -1 means it is not selected.
    val index = filterAdapter.selectedCategory.indexOfFirst { selected ->
        selected.categoryName == item.categoryName
    }

    val selectCount = filterAdapter.selectedCategory.size
    val allItem = filterAdapter.selectedCategory.firstOrNull { selected ->
        selected.categoryLabel == TYPE_ALL
    }

    //选中全部，清空所有选中
    if (allItem != null && selectCount == 1) {
        // When only "all" is selected, tapping a real category replaces it with that category;
        // tapping "all" again leaves the selection unchanged.
        if (item.categoryLabel != TYPE_ALL) {
            filterAdapter.selectedCategory.clear()
            filterAdapter.selectedCategory.add(item)
            filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
        }
        return
    }
    //全部选项，清空所有选中
    if (allItem == null && item.categoryLabel == TYPE_ALL) {
        // Choosing "all" while specific categories are selected drops them, for example {car, pet}
        // becomes {all}.
        filterAdapter.selectedCategory.clear()
        filterAdapter.selectedCategory.add(createAllCategory(context))
        filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
        return
    }

    if (index == -1) {
        filterAdapter.selectedCategory.add(item)
    } else {
        // Deselecting is refused when it would leave nothing selected, so with only {car}
        // selected, tapping car keeps {car}.
        if (filterAdapter.selectedCategory.size > 1) {
            filterAdapter.selectedCategory.removeAt(index)
        }
    }
    // Every row is rebound because one tap can change the checked state of several rows.
    filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
}

    /**
     * Returns this so the call can be chained with submitList.
     */
    fun onConfirmListener(listener: (List<MessageCategory?>?) -> Unit?): FilterTypePopup {
        this.onClickListener = listener
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(
        category: List<MessageCategory>,
        selectCategory: List<MessageCategory?>? = null
    ): FilterTypePopup {
        // The displayed list starts with a newly built "all" row, followed by the given categories
        // in their order.
        val items = mutableListOf<MessageCategory>()
        items.add(createAllCategory(context))
        if (category.isNotEmpty()) {
            items.addAll(category)
        }
            // Each call resets the selection to "all"; call setSelectedCategory afterwards to
            // restore an earlier choice.
            filterAdapter.selectedCategory.clear()
        filterAdapter.selectedCategory.add(createAllCategory(context))


        filterAdapter.add(createAllCategory(context))
        // Replaces the adapter contents with items, so the first row is the "all" entry.
        filterAdapter.submitList(items)
        return this
    }

    //选中的分类
    fun setSelectedCategory(selectCategory: List<MessageCategory>? = null) {
        // Replaces the whole selection; a null or empty list falls back to "all" so the selection
        // is never empty.
        filterAdapter.selectedCategory.clear()
        if (selectCategory!=null && selectCategory.isNotEmpty()) {
            filterAdapter.selectedCategory.addAll(selectCategory)
        }else{
            filterAdapter.selectedCategory.add(createAllCategory(context))
        }
    }

    /**
     * The categories offered, without the "all" row.
     */
    val typeList: List<MessageCategory>
        get() = filterAdapter.items.filter {
            it.categoryLabel != TYPE_ALL
        }

    /**
     * Returns the adapter's own mutable list rather than a filtered one, so unlike the confirm
     * callback it can contain the "all" entry.
     */
    val selectedTypeList: List<MessageCategory>
        get() = filterAdapter.selectedCategory


    class TypeFilterAdapter(private val showTypeColor: Boolean = false) :
        BaseQuickAdapter<MessageCategory, TypeFilterAdapter.VM>() {


        /**
         * Shared state: edited by the popup's click handling and read when binding rows; entries
         * are compared by categoryName.
         */
        var selectedCategory = mutableListOf<MessageCategory>()
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VM {
            return VM(LayoutSingleFilterItemBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBindViewHolder(
            holder: VM,
            position: Int,
            item: MessageCategory?
        ) {
            if (item == null) return
            holder.binding.icon.setImageResource(com.braradex.core.common.R.drawable.global_checkbox_selector)
            holder.binding.text1.text = item.categoryName
            // A row is checked when any selected entry has the same categoryName.
            holder.binding.root.isSelected =
                selectedCategory.firstOrNull {

                    it.categoryName == item.categoryName
                } != null

            //显示type的颜色
            holder.binding.typeColor.isVisible = showTypeColor
            // Labels not listed here, including TYPE_ALL, get their background colour cleared.
            when (item.categoryLabel) {
                "lowbattery" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_lowBattery_color
                        )
                    )
                }

                "motion" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_motion_color
                        )
                    )
                }

                "car" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_car_color
                        )
                    )
                }

                "pet" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_pet_color
                        )
                    )
                }

                "pir" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_pir_color
                        )
                    )
                }

                "body" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_body_color
                        )
                    )
                }

                "fire" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_fire_color
                        )
                    )
                }


                "sound" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_sound_color
                        )
                    )
                }

                "livestock" -> {
                    holder.binding.typeColor.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.braradex.core.common.R.color.type_livestock_color
                        )
                    )
                }

                else -> {
                    holder.binding.typeColor.background = null
                }
            }

        }

        /**
         * Holds the item binding so onBindViewHolder can reach the icon, text and colour views.
         */
        class VM(internal val binding: LayoutSingleFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        }
    }
    companion object {
        /**
         * Sentinel label for the synthetic "all" category; clickAction, the confirm handler and
         * typeList all test for it.
         */
        const val TYPE_ALL = "_all_"
        /**
         * Builds a new instance on every call, named from a string resource, so different "all"
         * instances are treated as the same entry only through the categoryName comparisons used
         * elsewhere.
         */
        fun createAllCategory(context: Context): MessageCategory {
            return MessageCategory().apply {
                categoryName = context.getString(R.string.message_filter_type_all)
                categoryLabel = TYPE_ALL
            }
        }
    }
}
