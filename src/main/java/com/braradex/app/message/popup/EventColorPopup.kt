/*
 * Shows a bottom sheet that lists event types by name, with an optional color swatch for each
 * type. The sheet is capped at 60% of the screen height. Callers build the popup and pass entries
 * through submitList. The adapter then binds each entry's string resource and maps its label to a
 * color resource. Both footer buttons only dismiss the sheet, so nothing is handed back to the
 * caller.
 */
package com.braradex.app.message.popup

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
import com.braradex.core.common.R as CommonWidgetR

class EventColorPopup(
    context: Context,
    isShowTypeColor: Boolean = false
) : BottomPopupView(context) {

    /**
     * The adapter is created along with the popup, so submitList can be called before onCreate
     * attaches it to the list view. The constructor flag fixes swatch visibility for every row.
     */
    private val eventColorAdapter = EventColorAdapter(isShowTypeColor)

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_multi_filter
    }

    override fun getMaxHeight(): Int {
        // For a 2000 px tall screen this gives 1200 px.
        return (ScreenUtils.getScreenHeight() * 0.6).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // The layout must provide these framework ids, and the !! makes a missing view fail right
        // here.
        val rv: RecyclerView = findViewById(android.R.id.list)!!
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = eventColorAdapter
        findViewById<View>(android.R.id.button1)!!.setOnClickListener {
            dismiss()
        }
        findViewById<View>(android.R.id.button2)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(android.R.id.title)!!.setText(R.string.color_descripion)
    }

    /**
     * Copies the entries into a new list, resets selectedCategory and hands the copy to the
     * adapter. It returns the popup so calls can be chained.
     */
    fun submitList(category: List<EventColorCategory>): EventColorPopup {
        val events = arrayListOf<EventColorCategory>()
        if (category.isNotEmpty()) {
            events.addAll(category)
        }
        eventColorAdapter.selectedCategory.clear()
        eventColorAdapter.submitList(events)
        return this
    }

    class EventColorAdapter(
        private val showTypeColor: Boolean = false
    ) :
        BaseQuickAdapter<EventColorCategory, EventColorAdapter.VM>() {

        /**
         * Cleared on every submitList call; binding does not read it.
         */
        var selectedCategory: MutableList<EventColorCategory> = arrayListOf()

        class VM(internal val binding: LayoutSingleFilterItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * eventName is a string resource id, which goes to setText(Int).
         */
        override fun onBindViewHolder(holder: VM, position: Int, item: EventColorCategory?) {
            if (item == null) return
            holder.binding.icon.isVisible = false
            holder.binding.text1.setText(item.eventName)
            // Swatch visibility comes only from the constructor flag, not from whether the label
            // has a color.
            holder.binding.typeColor.isVisible = showTypeColor
            // Labels must match these lowercase keys exactly. Any other label leaves the swatch
            // without a background.
            holder.binding.typeColor.background = null
            // The background is cleared first because rows are recycled. Without that, a row that
            // showed "fire" and is rebound to an unknown label would keep the old color.
            when (item.eventLabel) {
                "motion" -> CommonWidgetR.color.type_motion_color
                "pir" -> CommonWidgetR.color.type_pir_color
                "body" -> CommonWidgetR.color.type_body_color
                "pet" -> CommonWidgetR.color.type_pet_color
                "car" -> CommonWidgetR.color.type_car_color
                "sound" -> CommonWidgetR.color.type_sound_color
                "livestock" -> CommonWidgetR.color.type_livestock_color
                "fire" -> CommonWidgetR.color.type_fire_color
                "lowbattery" -> CommonWidgetR.color.type_lowBattery_color
                else -> null
            }?.let {
                // The resource is resolved against the adapter's context. For example, label "pet"
                // resolves type_pet_color and fills the swatch with it.
                holder.binding.typeColor.setBackgroundColor(
                    ContextCompat.getColor(context, it)
                )
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VM {
            val binding = LayoutSingleFilterItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return VM(binding)
        }
    }

    /**
     * eventName holds a string resource id, and eventLabel holds the key matched in
     * onBindViewHolder.
     */
    data class EventColorCategory(
        var eventName: Int,
        var eventLabel: String
    )

}
