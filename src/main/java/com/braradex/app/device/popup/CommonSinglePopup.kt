/*
 * Shows a bottom sheet of single-choice rows, capped at 60% of screen height. The selection is
 * kept twice: once in the popup's selectedIndex and once in the adapter's selectedIndex. Callers
 * configure it through chained calls (setTitle, setAdapter or an attach form, setSelectedIndex,
 * setOnConfirmListener) before showing it, because onCreate reads the title, adapter and hide flag
 * only once. The confirm button reports the adapter's selection, and doAfterShow copies the
 * popup's index into the adapter and redraws. With bottom buttons hidden, a row tap in the
 * setAdapter path closes the sheet and reports at once.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.lxj.xpopup.core.BottomPopupView

class CommonSinglePopup(context: Context) : BottomPopupView(context) {
    private var singleAdapter: SingleBaseAdapter<*, *>? = null
    private var onConfirmListener: ((Int) -> Unit)? = null
    private var title: String = ""
    private var selectedIndex: Int = -1
    private var bottomButtons: View? = null// 底部按钮容器
    // 是否隐藏底部按钮
    private var isHideButtons = false

    /**
     * Only sets the flag, which onCreate applies, so it must be called before the popup is first
     * created.
     */
    fun isHideBottomButtons() : CommonSinglePopup {
        isHideButtons = true
        return this
    }

    /**
     * Acts on the created view; before onCreate, bottomButtons is still null and nothing happens.
     */
    fun hideBottomButtons() {
        bottomButtons?.visibility = View.GONE
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_filter
    }

    /**
     * For example, a 2000 px screen height gives a maximum of 1200 px.
     */
    override fun getMaxHeight() = (ScreenUtils.getScreenHeight() * 0.6).toInt()

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(android.R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // The list gets an adapter only if one was set before creation; assigning one later
            // does not reach this RecyclerView.
            singleAdapter?.let { adapter = it }
        }
        findViewById<AppCompatTextView>(android.R.id.title).text = title
        findViewById<View>(android.R.id.button1).setOnClickListener {
            dismiss()
        }
        findViewById<View>(android.R.id.button2).setOnClickListener {
            // Uses the adapter's index, not the popup's field, and a value of -1 (nothing chosen)
            // closes the sheet without calling the listener.
            val selectedIndex = singleAdapter?.selectedIndex ?: -1
            if (selectedIndex > -1) {
                onConfirmListener?.invoke(selectedIndex)
            }
            dismiss()
        }

        // 获取底部按钮容器
        bottomButtons = findViewById(R.id.ll_buttons)
        // 根据标志位决定是否隐藏
        bottomButtons!!.visibility = if (isHideButtons) View.GONE else View.VISIBLE

        // 初始化adapter状态
        singleAdapter?.selectedIndex = selectedIndex
    }

    fun setTitle(title: String): CommonSinglePopup {
        this.title = title
        return this
    }

    fun <T, VB : ViewBinding> setAdapter(adapter: SingleBaseAdapter<T, VB>): CommonSinglePopup {
        // attach returns the same adapter, so singleAdapter and the passed adapter are one object,
        // and the adapter keeps the popup for bindOnItemClickListener callbacks.
        this.singleAdapter = adapter.attach(this)
        // 绑定点击监听
        adapter.setOnItemClickListener { _, _, position ->
            if (position != selectedIndex) {
                // Only a move to a different row gets here; tapping the current row again does
                // nothing, even with buttons hidden.
                selectedIndex = position
                singleAdapter?.selectedIndex = selectedIndex
                singleAdapter?.let {
                    it.notifyItemRangeChanged(0, it.itemCount)
                }

                // 根据标志位决定是否消失和回调
                if (isHideButtons) {
                    // In hide mode the row tap replaces the confirm button: the sheet closes
                    // first, then the listener gets the new position.
                    dismiss()
                    onConfirmListener?.invoke(position)
                }
            }
        }
        return this
    }

    fun setSelectedIndex(index: Int): CommonSinglePopup {
        selectedIndex = index
        return this
    }

    fun setOnConfirmListener(listener: (Int) -> Unit): CommonSinglePopup {
        onConfirmListener = listener
        return this
    }

    class SingleVH<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Base for row adapters; subclasses read selectedIndex in onBindViewHolder to draw the chosen
     * row.
     */
    abstract class SingleBaseAdapter<T, VB : ViewBinding> :
        BaseQuickAdapter<T, SingleVH<VB>>() {

        private var popup: CommonSinglePopup? = null
        var selectedIndex: Int = -1

        internal fun attach(popup: CommonSinglePopup): SingleBaseAdapter<T, VB> {
            this.popup = popup
            return this
        }

        /**
         * Installs the adapter's item click listener, the same slot setAdapter fills. Whichever is
         * set last handles taps, so calling this after setAdapter bypasses the popup's own
         * selection and confirm logic.
         */
        fun bindOnItemClickListener(callback: (T, Boolean, CommonSinglePopup?) -> Unit) {
            setOnItemClickListener { _, _, position ->
                val current = selectedIndex == position
                // For example, with row 2 selected, tapping 2 passes current = true, while tapping
                // 4 passes false and moves the selection to 4. Every row is redrawn in either
                // case.
                selectedIndex = position
                notifyItemRangeChanged(0, itemCount)

                getItem(position)?.let { item ->
                    callback(item, current, popup)
                }
            }
        }

        fun setSelectedOfFirst(predicate: (T) -> Boolean) {
            // Sets -1 when no item matches and does not redraw, so it should run before the rows
            // are bound.
            selectedIndex = getPositionOfFirst(predicate)
        }

        // 返回第一个满足条件的位置，没有则返回 -1
        private fun getPositionOfFirst(predicate: (T) -> Boolean): Int {
            items.forEachIndexed { index, t ->
                if (predicate(t)) {
                    return index
                }
            }
            return -1
        }
    }

    fun <T, VB : ViewBinding> attach(
        list: List<T>,
        bindView: (inflater: LayoutInflater, parent: ViewGroup) -> VB,
        renderItem: (VB, T, Int) -> Unit,
        onItemClick: (T, Int) -> Unit
    ): CommonSinglePopup {
        // Inside apply, selectedIndex is the adapter's own. A tap redraws the old and new rows,
        // calls onItemClick and closes, without touching the popup's index or onConfirmListener.
        object : SingleBaseAdapter<T, VB>() {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SingleVH<VB> {
                return SingleVH(bindView(LayoutInflater.from(context), parent))
            }

            override fun onBindViewHolder(holder: SingleVH<VB>, position: Int, item: T?) {
                if (item != null) {
                    renderItem(holder.binding, item, position)
                }
            }
        }.apply {
            submitList(list)
            setOnItemClickListener { _, _, index ->
                if (selectedIndex != -1 || index != selectedIndex) {
                    notifyItemChanged(selectedIndex)
                    notifyItemChanged(index)
                    selectedIndex = index
                }
                getItem(index)?.let {
                    onItemClick(it, index)
                }
                dismiss()
            }
            singleAdapter = this
        }
        return this
    }

    fun <T> attach(
        data: List<T>,
        convertLabel: (T, Int) -> String
    ): CommonSinglePopup {
        // 以文本标签展示每一项
        singleAdapter = object : SingleBaseAdapter<T, ViewBinding>() {
            // Each row is a bare AppCompatTextView wrapped in a ViewBinding whose root is that
            // label.
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SingleVH<ViewBinding> {
                val label = AppCompatTextView(context)
                // ViewBinding's single method getRoot is supplied by this lambda.
                return SingleVH(ViewBinding { label })
            }

            override fun onBindViewHolder(holder: SingleVH<ViewBinding>, position: Int, item: T?) {
                val label = holder.binding.root as AppCompatTextView
                label.text = if (item != null) convertLabel(item, position) else ""
            }
        }.apply {
            submitList(data)
        }
        return this
    }

    /** Port's form: rows read labelProvider, the chosen row pickHandler; a tap runs selectHandler and closes. */
    @JvmName("attachLabels")
    fun <T> attach(
        data: List<T>,
        labelProvider: (T, Int) -> String,
        pickHandler: (T, Int, Boolean) -> String,
        selectHandler: (T, Int) -> Unit
    ): CommonSinglePopup {
        // Labels are computed at bind time from the popup's selectedIndex, so the redraw in
        // doAfterShow renders the chosen row through pickHandler with true.
        attach(data) { item, i -> if (i == selectedIndex) pickHandler(item, i, true) else labelProvider(item, i) }
        // Replaces the click handling with one that records the popup's index, closes, then calls
        // selectHandler; getOrNull skips positions outside data.
        singleAdapter?.setOnItemClickListener { _, _, i ->
            selectedIndex = i
            dismiss()
            data.getOrNull(i)?.let { selectHandler(it, i) }
        }
        return this
    }

    /**
     * Runs once the show completes and re-syncs the adapter with the popup's index. A full redraw
     * is needed because labels and highlights depend on it.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        singleAdapter?.selectedIndex = selectedIndex
        singleAdapter?.notifyDataSetChanged()
        LogUtils.e("doAfterShow >> ${singleAdapter?.selectedIndex ?: -1}")
    }
}

/**
 * Rows of a label and an icon. labelProvider gives a string resource or a text; pickHandler
 * gives a drawable resource, or sets the icon view itself.
 */
// An extension, so the member of the same shape (PortChannelControlView's) wins where both fit.
@JvmName("attachIcons")
fun <T> CommonSinglePopup.attach(
    data: List<T>,
    labelProvider: (T, Int) -> Any,
    pickHandler: (T, Int, AppCompatImageView) -> Any?,
    selectHandler: (T, Int) -> Unit,
): CommonSinglePopup = attach(list = data, { inflater, parent ->
    LayoutSingleFilterItemBinding.inflate(inflater, parent, false)
}, { row, item, position ->
    when (val label = labelProvider(item, position)) {
        is Int -> row.text1.setText(label)
        else -> row.text1.text = label.toString()
    }
    (pickHandler(item, position, row.icon) as? Int)?.let { row.icon.setImageResource(it) }
}, selectHandler)
