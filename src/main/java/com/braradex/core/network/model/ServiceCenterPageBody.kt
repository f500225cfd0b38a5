/*
 * Serializable body with two required strings, sn and name, encoded under those property names.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ServiceCenterPageBody(
    val sn: String,
    val name: String,
)
