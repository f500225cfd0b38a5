package com.braradex.core.common.utils

/** Per-device live settings kept between visits (stored as JSON in AccountPreference.liveStatus). */
data class LiveStatus(val isMute: Boolean = false)
