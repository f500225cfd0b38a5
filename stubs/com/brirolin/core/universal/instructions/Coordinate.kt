// Stand-in for the vendor camera/cloud SDK (not the real library): a PTZ position (pan x, tilt y, zoom z).
package com.brirolin.core.universal.instructions

data class Coordinate @JvmOverloads constructor(val x: Float = 0f, val y: Float = 0f, val z: Float = 0f)
