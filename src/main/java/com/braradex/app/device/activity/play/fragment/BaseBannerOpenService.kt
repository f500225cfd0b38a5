/*
 * Opens the real-time page banner service for a device with NavigationManager, using the host
 * activity, SpeedLimitManager's target URL and the same source tag in two slots.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.app.device.utils.NavigationManager
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.network.method.SpeedLimitManager

private class BaseBannerOpenService(private val fragment: YunFragment) : Function1<DeviceEntity?, Unit> {
    override fun invoke(entity: DeviceEntity?) {
        // A null entity skips navigation entirely.
        if (entity != null) {
            NavigationManager.openService(
                fragment.requireActivity(),
                entity,
                "realTimePageBanner",
                SpeedLimitManager.getRealTimeGoToUrl(),
                "realTimePageBanner"
            )
        }
    }
}
