/*
 * Serializable body holding two string lists, encoded under their property names sn and searchkey.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ServersConfigBody(
    val sn: List<String>,
    val searchkey: List<String>,
)
