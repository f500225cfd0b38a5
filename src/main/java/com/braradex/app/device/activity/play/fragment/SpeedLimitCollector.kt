/*
 * Calls the fragment's baseBanner for each speed limit update that is not null; null values are
 * skipped.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.core.network.model.SpeedLimitModel
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedLimitCollector(private val fragment: YunFragment) : FlowCollector<SpeedLimitModel?> {
    override suspend fun emit(value: SpeedLimitModel?) {
        if (value != null) {
            fragment.baseBanner()
        }
    }
}
