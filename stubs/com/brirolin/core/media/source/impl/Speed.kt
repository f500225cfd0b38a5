// Stand-in for the vendor camera/media SDK (not the real library): playback speed of SD-card and cloud sources.
package com.brirolin.core.media.source.impl

enum class Speed(val factor: Int) { x1(1), x2(2), x4(4) }
