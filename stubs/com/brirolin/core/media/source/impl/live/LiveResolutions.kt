// Stand-in for the vendor camera/media SDK (not the real library): one live resolution the device offers; value is its index in the device's list (0 = first).
package com.brirolin.core.media.source.impl.live

data class LiveResolutions(val value: Int, val width: Int = 0, val height: Int = 0)
