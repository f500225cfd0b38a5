package com.braradex.app.device.utils

import com.brirolin.core.universal.instructions.BasicInstruction

/** Human body detection, read from the capabilities as the stored row reads it. */
fun BasicInstruction.DeviceProperties.isSupportHumanBody(): Boolean = convertEntity(this, deviceId).isSupportHumanBody()
