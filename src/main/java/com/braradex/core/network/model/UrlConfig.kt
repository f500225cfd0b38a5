package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/** The TG service's answer: api is the base of the later calls and ends with a slash. */
@Serializable
data class UrlConfig(val api: String? = null)
