package com.braradex.app.device.fragment

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 用于收集 vm.showCustomerService。
 */
internal class ShowCustomerServiceCollector(
    private val fragment: DeviceBoundListFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        LogUtils.d(fragment.tag, "initData showCustomerService:$value")
        // The icon follows the flag here, but updateListUi also sets it when the list changes.
        fragment.binding.customerServiceIcon.visibility =
            if (value) View.VISIBLE else View.GONE
        val oldList = fragment.deviceAdapter.items
        // Copies every current item with the new flag; an empty list stays empty.
        val newList = oldList.map {
            it.copy(showCustomerService = value)
        }
        fragment.deviceAdapter.submitList(newList)
        fragment.headerAdapter.init()
    }
}
