package com.braradex.app.device.domain

import com.braradex.app.device.utils.NetworkSpeedUtil
import javax.inject.Inject

/** The download speed since the last call, as the live screens show it. */
class NetworkSpeedUseCase @Inject constructor(private val networkSpeedUtil: NetworkSpeedUtil) {
    operator fun invoke(): String = networkSpeedUtil.getNetSpeed()
}
