/*
 * Serializable holder for four fields, each nullable, one nesting a DevicePackage.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentServicePackageModel(
    val iccId: String?,
    val sn: String?,
    val devicePackage: DevicePackage?,
    val cardState: String?
)
