package com.braradex.core.common.ktx

/** Kind of the validated network NetworkCallbackImpl reports: Wi-Fi, cellular (CMWAP) or another one. */
enum class NetworkType { WIFI, CMWAP, OTHER }
