/*
 * Carries a set of ad identifier strings that kotlinx.serialization fills from encoded data.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the defaults, but an explicit null stays null.
 */
@Serializable
data class CSJAdModel(
    val appId: String? = "",
    val splashId: String? = "",
    val informationFlowId: String? = "",
    val interstitialId: String? = "",
    val rewardVideoId: String? = "",
    val horizontalInterstitialId: String? = "",
)
