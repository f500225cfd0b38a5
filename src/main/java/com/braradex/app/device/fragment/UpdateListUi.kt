/*
 * Renders the device list into the fragment's views, then replays an OpenDeviceEvent that arrived
 * before the list was ready. updateListUi first checks that the fragment still has a live view. It
 * then calls showListOrEmpty to switch between the empty placeholder and the icons. Last, it
 * consumes pendingOpenDeviceEvent once.
 */
package com.braradex.app.device.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.data.database.model.DeviceEntity

/**
 * 在 UI 上更新列表，并处理离线推送。
 */
internal fun DeviceBoundListFragment.updateListUi(list: List<DeviceEntity>) {
    // All three checks must pass; otherwise the pending event stays queued for a later call.
    if (!isAdded || view == null || viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        LogUtils.w(tag, "Fragment View 已销毁，跳过 UI 更新和事件处理")
        return
    }

    showListOrEmpty(list)

    // 处理离线推送可能延迟到达的事件
    val pendingEvent: OpenDeviceEvent? = pendingOpenDeviceEvent
    if (pendingEvent != null) {
        LogUtils.i(tag, "处理离线推送延迟的事件 OpenDeviceEvent: $pendingEvent")
        handleOpenDeviceEvent(pendingEvent)
        // Cleared after handling so the same event is not opened twice.
        pendingOpenDeviceEvent = null
    }
}

/** An empty list shows the placeholder and hides both icons; a list shows them. */
internal fun DeviceBoundListFragment.showListOrEmpty(list: List<DeviceEntity>) {
    if (list.isEmpty()) {
        binding.llEmpty.visibility = View.VISIBLE
        binding.fourScreenIcon.visibility = View.GONE
        binding.customerServiceIcon.visibility = View.GONE

    } else {
        binding.llEmpty.visibility = View.GONE
        binding.fourScreenIcon.visibility = View.VISIBLE
        binding.customerServiceIcon.visibility = View.VISIBLE
    }
}
