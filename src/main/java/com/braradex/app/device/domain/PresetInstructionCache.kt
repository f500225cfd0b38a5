/*
 * Keeps one JSON-serialized preset-point response per device id in a disk cache directory.
 * getSaveData reads and parses an entry, and saveData overwrites it. updatePresetPoint reads the
 * entry, changes the point list and writes it back. remove drops one device's entry, and clearAll
 * empties the whole directory.
 */
package com.braradex.app.device.domain

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.brirolin.core.universal.instructions.PresetInstruction

object PresetInstructionCache {
    private const val DIR_NAME = "psp"

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when parsing fails;
     * a parse error is logged, not thrown.
     */
    internal fun getSaveData(deviceId: String): PresetInstruction.PresetPointResp? {
        val savedData = CacheDiskUtils.getInstance(DIR_NAME).getString(deviceId)
        if (savedData.isNullOrEmpty()) {
            return null
        }
        try {
            return GsonUtils.fromJson(savedData, PresetInstruction.PresetPointResp::class.java)
        } catch (exception: Exception) {
            LogUtils.e("getSaveData :: ${exception.message}", exception)
        }
        return null
    }

    internal fun saveData(
        deviceId: String,
        data: PresetInstruction.PresetPointResp
    ) {
        CacheDiskUtils.getInstance(DIR_NAME).put(deviceId, GsonUtils.toJson(data))
    }

    internal fun updatePresetPoint(
        deviceId: String,
        data: PresetInstruction.PresetPoint,
        isDelete: Boolean = false
    ) {
        // Only devices that already have a saved response are changed; without one nothing is
        // written, so the first entry must come from saveData.
        val pointResp = getSaveData(deviceId) ?: return
        // Starts true for an add or update and is cleared once a point with the same index is
        // found, so data is appended only when no saved point matches.
        var needAdd = !isDelete
        val newArray = mutableListOf<PresetInstruction.PresetPoint>()
        pointResp.array?.forEach {
            // Indexes are compared after toInt(), so two null indexes count as a match. For
            // example, with saved indexes [1,2], data index 2 gives [1,data], data index 3 gives
            // [1,2,3], and a delete of 2 gives [1].
            if (it.index?.toInt() != data.index?.toInt()) {
                newArray.add(it)
            } else {
                needAdd = false
                if (!isDelete) {
                    newArray.add(data)
                }
            }
        }
        if (needAdd) newArray.add(data)
        // Writes back a copy that keeps the saved response's other fields; a null saved array
        // yields a list holding only data, or an empty list on delete.
        saveData(deviceId, pointResp.copy(array = newArray))
    }

    fun remove(deviceId: String) {
        CacheDiskUtils.getInstance(DIR_NAME).remove(deviceId)
    }

    fun clearAll() {
        CacheDiskUtils.getInstance(DIR_NAME).clear()
    }
}
