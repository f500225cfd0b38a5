package com.braradex.app.device.utils

import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.brirolin.core.universal.instructions.BasicInstruction

/** The device's capability strings as the row DeviceFacadeDelegate keeps in the device_attribute table. */
fun convertEntity(p: BasicInstruction.DeviceProperties, deviceId: String) = DeviceAttributeEntity(
    deviceId, p.sim, p.alarmLight, p.alertSound, p.audioFmt, p.autoTracking, p.batteryCam, p.callTime, p.capAI,
    p.capDefence, p.capZoom, p.dayNight, p.deviceType, p.doubleLight, p.eventSet, p.extFlags, p.extInstructions,
    p.gps, p.gSensor, p.mdCapabilities, p.microphone, p.multiChannels, p.pir, p.profile, p.recordConf,
    p.resolutions, p.rotateVideo, p.screen, p.speaker, p.supportPTZ, p.udf
)
