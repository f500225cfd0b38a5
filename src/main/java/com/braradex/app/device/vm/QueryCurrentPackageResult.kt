/*
 * Result of a package query; packageStatus is -1 when not supplied.
 */
package com.braradex.app.device.vm

data class QueryCurrentPackageResult(
    val isAbnormal: Boolean,
    val packageStatusTitle: String,
    val packageStatus: Int = -1,
)
