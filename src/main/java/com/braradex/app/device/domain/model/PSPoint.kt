package com.braradex.app.device.domain.model

import com.braradex.core.data.database.model.DevicePspEntity
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PresetInstruction

/**
 * A preset point as the preset lists show it. deviceId is the row key "<device id>_<slot>",
 * brirolinDeviceId the device; screenShotPath the picture taken when it was added. Kept in
 * psp_table (DevicePspEntity, the type in extra).
 */
data class PSPoint(
    val deviceId: String = "",
    val brirolinDeviceId: String = "",
    val pspIndex: Int = 0,
    val type: PresetInstruction.PresetType? = null,
    val name: String? = null,
    val screenShotPath: String? = null,
    val x: Float? = null,
    val y: Float? = null,
    val z: Float? = null,
    val isAddEntity: Boolean = false,
) {
    val icon: String? get() = screenShotPath
    val sendIndex: Int get() = pspIndex
    val sendCoordinate: Coordinate? get() = if (x == null || y == null) null else Coordinate(x, y, z ?: 0f)

    fun toEntity() = DevicePspEntity(deviceId, brirolinDeviceId, pspIndex, name, screenShotPath, x, y, z, type?.name)

    companion object {
        fun of(e: DevicePspEntity) = PSPoint(e.deviceKey, e.deviceId, e.pspIndex,
            PresetInstruction.PresetType.values().firstOrNull { it.name == e.extra }, e.name, e.icon, e.x, e.y, e.z)
    }
}
