package com.braradex.app.device.utils

import com.braradex.app.device.R
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.BasicInstruction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How the phone's camera is sent to a device with a screen (video call). */
data class ScreenConfigure(val codecType: CodecType = CodecType.AVC, val width: Int = 640, val height: Int = 480)

/** The screen capability reads "codec:WxH", e.g. "mjpeg:320x240"; anything else keeps the defaults. */
fun DeviceAttributeEntity.convertScreenConfigure(): ScreenConfigure {
    val parts = screen.orEmpty().lowercase().split(":")
    val codec = if (parts.firstOrNull() == "mjpeg") CodecType.MJPEG else CodecType.AVC
    val size = parts.getOrNull(1)?.split("x")?.mapNotNull { it.trim().toIntOrNull() }
    return if (size?.size == 2) ScreenConfigure(codec, size[0], size[1]) else ScreenConfigure(codec)
}

@JvmName("convertScreenConfigureOf")
fun convertScreenConfigure(attr: DeviceAttributeEntity) = attr.convertScreenConfigure()

/** The lens the PTZ commands go to: the one the supportPTZ capability names ("...,lens=1"), else 0. */
fun DeviceAttributeEntity.getPtzIndex(): Int =
    supportPTZ?.split(",")?.firstNotNullOfOrNull { it.trim().removePrefix("lens=").takeIf { v -> v != it.trim() }?.toIntOrNull() } ?: 0

fun LiveResolutions?.isUHD(): Boolean = this != null && height > 1080

val LiveResolutions?.isUHD: Boolean
    @JvmName("isUHDProperty") get() = isUHD()

fun LiveResolutions?.asLabelResId(): Int = when {
    this == null -> R.string.live_quality
    height > 1080 -> R.string.ultra_high_definition
    height >= 1080 -> R.string.full_high_definition
    height >= 720 -> R.string.high_definition
    else -> R.string.normal_definition
}

fun LiveResolutions?.asIconResId(): Int = when {
    this == null -> R.mipmap.ic_video_hd
    height >= 1080 -> R.mipmap.ic_video_fhd
    height >= 720 -> R.mipmap.ic_video_hd
    else -> R.mipmap.ic_video_sd
}

/** A time in ms as the playback logs show it. */
fun Long.asTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(this))

/** Capability strings of DeviceProperties the play screen checks. */
enum class AbiProperties(val key: String) { BATTERY_CAM("batteryCam"), SPEAKER("speaker"), SIM("sim") }

/** A capability counts as supported when its value is set and is not "no". */
fun BasicInstruction.DeviceProperties.isAbilitiesSupport(abi: AbiProperties): Boolean =
    get(abi.key).let { !it.isNullOrEmpty() && !it.equals("no", true) }

