// Stand-in for the vendor camera/media SDK (not the real library): one live resolution the device offers;
// value is its index in the device's list (0 = first), name its label (e.g. "1080P").
package com.brirolin.core.media.source.impl.live

data class LiveResolutions @JvmOverloads constructor(
    val value: Int,
    val width: Int = 0,
    val height: Int = 0,
    val name: String = if (height > 0) "${height}P" else "Q$value",
)
