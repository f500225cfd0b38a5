/*
 * Binds AlarmMessage rows to layout_alarm_message_list_item, loading the picture with Coil and
 * labelling each row with the device's name from a separately set device list.
 */
package com.braradex.app.message.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.braradex.app.device.R
import com.braradex.app.message.vm.AlarmMessage
import com.braradex.core.data.database.model.DeviceEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Rows of the Message tab: picture, device name, category, time; the video mark for messages with a clip. */
class AlertMessageAdapter : BaseQuickAdapter<AlarmMessage, QuickViewHolder>() {

    /**
     * Searched by deviceId for each row; it is empty until setDeviceList is called, so rows show
     * raw device ids until then.
     */
    private var deviceList: List<DeviceEntity> = emptyList()
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    fun setDeviceList(list: List<DeviceEntity>) {
        deviceList = list
        // Rebinds the current rows so device names change in place.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.layout_alarm_message_list_item, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AlarmMessage?) {
        // A null item binds nothing and leaves the view as it was.
        val message = item?.message ?: return
        // The thumbnail is preferred over the full image; a missing or failing picture shows the
        // default icon.
        holder.getView<ImageView>(R.id.iv_shot).load(message.thumbnail ?: message.image) {
            placeholder(R.mipmap.ic_default_message)
            error(R.mipmap.ic_default_message)
        }
        holder.setText(R.id.device_name, deviceList.firstOrNull { it.deviceId == message.deviceId }?.name ?: message.deviceId)
        holder.setText(R.id.tv_message_type, message.event?.categoryName)
        holder.setText(R.id.tv_message_time, message.startTime?.let { timeFormat.format(Date(it)) })
        // The video mark is hidden unless containsVideo is exactly true, so null counts as no
        // video.
        holder.setGone(R.id.icon_message, message.containsVideo != true)
    }
}
