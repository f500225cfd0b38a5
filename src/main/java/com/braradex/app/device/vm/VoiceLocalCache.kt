/*
 * Keeps a per-device list of voice items as a JSON string in a disk cache named tts, keyed by
 * device id. Saving and deleting both reload the whole list, change it and write it all back, so
 * each call costs a full read and write.
 */
package com.braradex.app.device.vm

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

internal object VoiceLocalCache {

    private const val DIR_NAME: String = "tts"

    private const val tag = "VoiceLocalCache"

    /**
     * 获取保存的数据
     */
    fun getSaveData(deviceId: String): MutableList<VoiceItem> {
        val json = CacheDiskUtils.getInstance(DIR_NAME).getString(deviceId)
        // A missing, empty or unparsable entry gives a new empty mutable list, so callers can
        // always add to the result.
        if (!json.isNullOrEmpty()) {
            try {
                return GsonUtils.fromJson<MutableList<VoiceItem>>(
                    json,
                    GsonUtils.getListType(VoiceItem::class.java)
                )
            } catch (e: Exception) {
                LogUtils.e(tag, "getSaveData :: ${e.message}", e)
                return ArrayList<VoiceItem>()
            }
        }
        return ArrayList<VoiceItem>()
    }

    /**
     * 保存数据
     */
    fun saveData(deviceId: String, item: VoiceItem) {
        val list = getSaveData(deviceId)
        LogUtils.d(tag, "save getSaveData list:$list")
        // There is no duplicate check, so saving the same id twice stores two entries.
        list.add(item)
        CacheDiskUtils.getInstance(DIR_NAME).put(deviceId, GsonUtils.toJson(list))
    }

    /**
     * 删除缓存数据
     */
    fun deleteData(deviceId: String, item: VoiceItem): List<VoiceItem> {
        val list = getSaveData(deviceId)
        // Removes every entry sharing the item's id, not only the first.
        val newList = list.filterNot { it.id == item.id }
        CacheDiskUtils.getInstance(DIR_NAME).put(deviceId, GsonUtils.toJson(newList))
        return newList
    }

}
