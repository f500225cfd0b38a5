package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.core.network.model.SpeedLimitModel
import kotlinx.coroutines.flow.FlowCollector

private class ShowChannelBannerCollector(private val fragment: PtzFragment) : FlowCollector<SpeedLimitModel?> {
    override suspend fun emit(value: SpeedLimitModel?) {
        // Any non-null model shows the banner, and its contents are not read.
        value?.run { fragment.baseChannelBanner() }
    }
}
