/*
 * This reducer only raises refreshing; QueryPageResult and SetCrashException in this package lower
 * it again.
 */
package com.braradex.app.device.vm

import kotlin.jvm.internal.Lambda

/** 查询设备列表时标记为刷新中。 */
internal object SetRefreshing : Lambda<DeviceBoundState>(1), (DeviceBoundState) -> DeviceBoundState {
    override fun invoke(state: DeviceBoundState): DeviceBoundState = state.copy(refreshing = true)
}
