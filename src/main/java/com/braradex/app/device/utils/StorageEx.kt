package com.braradex.app.device.utils

import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.brirolin.core.universal.instructions.StorageInstruction

/** A card is present once the device reported an SD state other than "none". */
fun hasSDCard(attributes: DeviceAttributeValueEntity): Boolean =
    (attributes.data[DeviceAttributeValueEntity.SD_STATE] as? String).let { it != null && it != StorageInstruction.State.NONE.name }
