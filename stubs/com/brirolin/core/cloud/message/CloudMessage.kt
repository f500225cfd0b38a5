// Stand-in for the vendor camera/cloud SDK (not the real library): device event messages kept per device and day
// by the cloud stand-in (query by day / category / page / id, categories, delete, push switch).
package com.brirolin.core.cloud.message

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import standin.cloud.CloudCall
import standin.cloud.CloudStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class MessageEvent(val categoryLabel: String?, val categoryName: String?)

/** Times in ms; image/thumbnail: picture URL (null when none); containsVideo: a cloud clip exists. */
data class Message(
    val id: String?, val deviceId: String?, val startTime: Long?, val endTime: Long?, val event: MessageEvent?,
    val image: String?, val thumbnail: String?, val containsVideo: Boolean?
) {
    /** The cloud video stretch of this message. */
    fun toDataSource() = CloudStorageMediaSource.DataSource(deviceId, startTime, endTime)
}

data class MessageCategory @JvmOverloads constructor(var categoryLabel: String? = null, var categoryName: String? = null, val icon: String? = null)

data class MessageByPagination(val total: Int, val message: List<Message>)

data class RemotePushConfigure(val deviceId: String, val enabled: Boolean)

object CloudMessage {
    /** All messages of a device on a day (yyyy-MM-dd or yyyyMMdd), newest first. */
    @JvmStatic
    fun queryAllMessageOfDate(deviceId: String, date: String, callback: Consumer<Resp<List<Message>>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId); CloudStore.eventsOf(listOf(deviceId), day(date)).map(::toMessage)
    }

    /** A page (offset = items to skip) of the messages of some devices (all visible ones when empty) on a day. */
    @JvmStatic
    fun queryMessageOfDate(deviceIds: List<String>, date: String, categories: List<String>?, offset: Int, limit: Int,
                           callback: Consumer<Resp<MessageByPagination>>) = CloudCall.resp(callback) { acc ->
        val visible = CloudStore.devicesOf(acc).map { it.deviceId }
        val all = CloudStore.eventsOf(deviceIds.ifEmpty { visible }.filter { it in visible }, day(date), categories?.filter { it != "_all_" })
        MessageByPagination(all.size, all.drop(offset).take(limit).map(::toMessage))
    }

    @JvmStatic
    fun queryMessageById(id: String, callback: Consumer<Resp<Message>>) = CloudCall.resp(callback) {
        val e = CloudStore.event(id)?.takeIf { e -> CloudStore.canSee(it, e.deviceId) } ?: throw CloudCall.Refused(404, "message not found")
        toMessage(e)
    }

    @JvmStatic
    fun queryMessageCategory(deviceIds: List<String>, callback: Consumer<Resp<List<MessageCategory>>>) = CloudCall.resp(callback) {
        CloudStore.CATEGORIES.map { (label, name) -> MessageCategory(label, name) }
    }

    @JvmStatic
    fun deleteMessageById(id: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        val e = CloudStore.event(id)?.takeIf { e -> CloudStore.canSee(it, e.deviceId) } ?: throw CloudCall.Refused(404, "message not found")
        CloudStore.deleteEvent(e.id)
    }

    @JvmStatic
    fun queryPushSwitch(deviceId: String, callback: Consumer<Resp<RemotePushConfigure>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId); RemotePushConfigure(deviceId, CloudStore.pushEnabled(deviceId))
    }

    @JvmStatic
    fun updatePushSwitch(deviceId: String, enabled: Boolean, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId); CloudStore.setPushEnabled(deviceId, enabled)
    }

    private fun day(date: String): Calendar {
        val digits = date.filter { it.isDigit() }.take(8)
        require(digits.length == 8) { "bad date $date" }
        return Calendar.getInstance().apply { time = SimpleDateFormat("yyyyMMdd", Locale.US).parse(digits)!! }
    }

    private fun toMessage(e: CloudStore.Event) = Message(e.id, e.deviceId, e.startTime, e.endTime,
        MessageEvent(e.categoryLabel, e.categoryName), e.image, e.image, e.containsVideo && CloudStore.isPaid(e.deviceId, "storage"))
}
