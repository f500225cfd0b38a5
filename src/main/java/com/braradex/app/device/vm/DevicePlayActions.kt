package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class DevicePlayActions : LatteViewModelAction {
    data class ChangePlayModel(val playModel: Int) : DevicePlayActions()

    data object SwitchScreenAction : DevicePlayActions()

    /** displaySecond 0 shows or hides at once; otherwise hiding waits that many seconds. */
    data class ToggleShowControlBar(val displaySecond: Int = 0, val willShow: Boolean = true) : DevicePlayActions()

    data class QueryInfo(val deviceId: String) : DevicePlayActions()
}
