package com.braradex.app.device.utils

import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.brirolin.core.universal.instructions.StorageInstruction

/** A card is in when the stored SD state says anything but NONE. */
fun hasSDCard(attributes: DeviceAttributeValueEntity): Boolean =
    (attributes.data[DeviceAttributeValueEntity.SD_STATE] as? String)?.let { it != StorageInstruction.State.NONE.name } ?: false
