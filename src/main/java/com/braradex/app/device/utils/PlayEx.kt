package com.braradex.app.device.utils

import com.brirolin.core.universal.instructions.BasicInstruction

/** Capability strings of DeviceProperties the play screen checks. */
enum class AbiProperties(val key: String) { BATTERY_CAM("batteryCam"), SPEAKER("speaker"), SIM("sim") }

/** A capability counts as supported when its value is set and is not "no". */
fun BasicInstruction.DeviceProperties.isAbilitiesSupport(abi: AbiProperties): Boolean =
    get(abi.key).let { !it.isNullOrEmpty() && !it.equals("no", true) }
