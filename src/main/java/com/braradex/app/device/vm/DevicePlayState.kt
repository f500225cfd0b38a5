package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.brirolin.core.universal.instructions.BatteryLevelInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.StorageInstruction

/** playModel: 0 live, 1 cloud, 2 card. */
data class DevicePlayState(
    val showControlBar: Boolean = true,
    val isFullScreen: Boolean = false,
    val playModel: Int = 0,
    val signal: SignalLevelInstruction.Signal? = null,
    val battery: BatteryLevelInstruction.BatteryLevel? = null,
    val storageState: StorageInstruction.SdCardState? = null,
) : MavericksState
