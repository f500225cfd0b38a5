/*
 * Lets the user pick devices in a bottom sheet whose list always starts with a synthetic "all"
 * entry (deviceId TYPE_ALL). Callers feed rows with submitList, seed or read the choice through
 * selectedDevices, and register a callback with onClickListener. The row click handler edits the
 * adapter's selectedDevice list and rebinds all rows, and each row reads its checked state from
 * that list. Button2 dismisses the sheet and passes the current selection to the callback. Button1
 * only dismisses. A separate selectedPosition highlight is pushed to rows through payloads.
 */
package com.braradex.app.message.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.core.data.database.model.DeviceEntity
import com.lxj.xpopup.core.BottomPopupView
import com.braradex.core.common.R as CommonWidgetR

@Suppress("UNCHECKED_CAST")
class FilterDevicePopup(
    context: Context
) : BottomPopupView(context) {

    /**
     * Set through onClickListener(). It receives the selection only when button2 is pressed.
     */
    private var onClickListener: ((List<DeviceEntity>) -> Unit)? = null
    private val filterAdapter = DeviceFilterAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_filter
    }

    override fun getMaxHeight(): Int {
        return (ScreenUtils.getScreenHeight() * 0.6).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        val rv: RecyclerView = findViewById(android.R.id.list)!!
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = filterAdapter
        // The handler toggles the tapped row in selectedDevice. "All" and individual devices
        // exclude each other.
        filterAdapter.setOnItemClickListener { _, _, i ->
            val item = filterAdapter.getItem(i)
            item?.let { currentItem ->
                val index = filterAdapter.selectedDevice.indexOfFirst { currentItem.deviceId == it.deviceId }
                // With only "all" selected, tapping it again changes nothing, because the size
                // check fails.
                if (index != -1) {
                    // 再次点击已选中项则取消选中，至少保留一项
                    if (filterAdapter.selectedDevice.size > 1) {
                        filterAdapter.selectedDevice =
                            filterAdapter.selectedDevice.filter { currentItem.deviceId != it.deviceId } as MutableList<DeviceEntity>
                    }
                } else {
                    // Picking "all" clears every device, so it ends up alone in the selection.
                    if (currentItem.deviceId == TYPE_ALL) {
                        filterAdapter.selectedDevice.clear()
                    } else {
                        // 【全部】仅支持单选，则需排除"_all_"选中项
                        filterAdapter.selectedDevice =
                            (filterAdapter.selectedDevice.filter { TYPE_ALL != it.deviceId } as MutableList<DeviceEntity>).apply {
                                // The check runs after "all" is removed and before the new row is
                                // added, so the cap is ten devices. With ten already selected,
                                // count() is 10 and the tap only shows a toast.
                                if (count() > 9) {
                                    ToastUtils.showShort(R.string.message_device_count_max)
                                    return@setOnItemClickListener
                                }
                            }
                    }
                    filterAdapter.selectedDevice.add(currentItem)
                }
                // Rebinds every row so each checkbox re-reads its membership in selectedDevice.
                filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
            }
        }
        findViewById<TextView>(android.R.id.title)!!.setText(R.string.filter_device)
        findViewById<TextView>(android.R.id.button1)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(android.R.id.button2)!!.setOnClickListener {
            dismiss()
            // Unlike button1, this also calls the listener, passing a copy of the selection.
            onClickListener?.invoke(selectedDevices.toList())
        }
    }

    /**
     * Always puts a fresh "all" entry at position 0 ahead of the given devices, so an empty list
     * still shows one row.
     */
    fun submitList(data: List<DeviceEntity>): FilterDevicePopup {
        val result = arrayListOf<DeviceEntity>()
        // 添加【全部】选项
        result.add(createAllTypeDevice())
        // 添加设备列表
        result.addAll(data)
        filterAdapter.submitList(result)
        return this
    }

    /**
     * The adapter's rows without the "all" entry.
     */
    val deviceList: List<DeviceEntity>
        get() = filterAdapter.items.filter { TYPE_ALL != it.deviceId }

    var selectedDevices: List<DeviceEntity>
        get() = getSelected()
        set(value) = setSelected(value)

    /**
     * When "all" is selected and rows exist, this returns the adapter's own item list, which still
     * holds the "all" row at index 0. Otherwise it returns the live selectedDevice list itself,
     * not a copy.
     */
    private fun getSelected(): MutableList<DeviceEntity> {
        val hasSelectedAll = filterAdapter.selectedDevice.count { it.deviceId == TYPE_ALL } > 0
        // 选中【全部】优先选择所有设备
        if (hasSelectedAll && filterAdapter.items.isNotEmpty()) {
            return filterAdapter.items as MutableList<DeviceEntity>
        }
        // 默认显示选中设备
        return filterAdapter.selectedDevice
    }

    fun onClickListener(listener: (List<DeviceEntity>) -> Unit): FilterDevicePopup {
        this.onClickListener = listener
        return this
    }

    /**
     * Drives the payload-based highlight in the adapter, not selectedDevice.
     */
    fun setSelectedPosition(position: Int) {
        filterAdapter.selectedPosition = position
    }

    /**
     * Rebuilds the selection from scratch. An empty list, or any list containing an "all" id,
     * becomes just the "all" entry, so [all, camA] yields [all]. Otherwise the devices are added
     * as given.
     */
    private fun setSelected(devices: List<DeviceEntity>) {
        filterAdapter.selectedDevice.clear()
        if (devices.isEmpty()) {
            filterAdapter.selectedDevice.add(createAllTypeDevice())
        } else {
            val selectTypeAll = devices.count { it.deviceId == TYPE_ALL } > 0
            if (selectTypeAll) {
                filterAdapter.selectedDevice.add(createAllTypeDevice())
            } else {
                filterAdapter.selectedDevice.addAll(devices)
            }
        }
        LogUtils.e("devices size >>>>> ${devices.size}")
    }

    /**
     * Each call makes a new object. Selection and lookup compare deviceId, so separate instances
     * still match the list's "all" row.
     */
    private fun createAllTypeDevice(): DeviceEntity {
        return DeviceEntity(TYPE_ALL, "", false, context.getString(R.string.device_all), null, null, false, null, null, null, "", null)
    }

    /**
     * Uses selectedPosition, which starts at 0. Until it changes, this points at the "all" row
     * once submitList has run.
     */
    fun getSelectedItem(): DeviceEntity? {
        return filterAdapter.getItem(filterAdapter.selectedPosition)
    }

    companion object {
        const val TYPE_ALL = "_all_"
    }

    class DeviceFilterAdapter : BaseQuickAdapter<DeviceEntity, DeviceFilterAdapter.VM>() {

        class VM(internal val binding: LayoutSingleFilterItemBinding) : RecyclerView.ViewHolder(binding.root)

        var selectedDevice: MutableList<DeviceEntity> = arrayListOf()

        /**
         * The setter notifies the old row with payload false and the new row with payload true,
         * then stores the value. With no items it only stores the value.
         */
        var selectedPosition: Int = 0
            set(value) {
                if (items.isNotEmpty()) {
                    notifyItemChanged(field, false)
                    notifyItemChanged(value, true)
                }
                field = value
            }

        override fun onBindViewHolder(holder: VM, position: Int, item: DeviceEntity?) {
            if (item == null) return
            holder.binding.icon.setImageResource(CommonWidgetR.drawable.global_checkbox_selector)
            holder.binding.text1.setText(item.name)
            // Matched by deviceId, so a different object with the same id still counts as
            // selected.
            val isSelected = selectedDevice.indexOfFirst { it.deviceId == item.deviceId } != -1
            holder.binding.root.isSelected = isSelected
        }

        /**
         * After the super call, the first payload, if it is a Boolean, decides the highlight.
         * Without one, the row is shown as unselected.
         */
        override fun onBindViewHolder(holder: VM, position: Int, item: DeviceEntity?, payloads: List<Any>) {
            super.onBindViewHolder(holder, position, item, payloads)
            if (item == null) return
            holder.binding.root.isSelected = (payloads.getOrNull(0) as? Boolean) ?: false
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VM {
            val binding = LayoutSingleFilterItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return VM(binding)
        }
    }

}
