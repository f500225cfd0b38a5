package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/** An AI relay server that recognises birds in an uploaded image. */
@Serializable
data class BirdServiceUrl(val url: String? = null, val region: String? = null)
