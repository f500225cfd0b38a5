package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.app.device.utils.NavigationManager
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.network.method.SpeedLimitManager

/**
 * 基础通道Banner打开服务
 */
private class BaseChannelBannerOpen(private val fragment: PtzFragment) : (DeviceEntity?) -> Unit {
    override fun invoke(deviceEntity: DeviceEntity?) {
        // A null entity opens nothing. requireActivity throws when the fragment is detached, so
        // invoke only while attached.
        deviceEntity?.apply {
            NavigationManager.openService(
                fragment.requireActivity(),
                this,
                "realTimePageBanner",
                SpeedLimitManager.getRealTimeGoToUrl(),
                "realTimePageBanner"
            )
        }
    }
}
