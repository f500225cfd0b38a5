package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brirolin.core.device.manage.DeviceInfoBasic
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction

/** What the settings hub read from the device and the cloud; -1 volume and 0 sleep time mean not read. */
data class DeviceSettingsState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val speakerVolume: Int = -1,
    val batteryLevel: Int = 0,
    val lightOn: Boolean = false,
    val motionTrackStatus: MotionTrackInstruction.Status? = null,
    val sleepAwakeTime: Int = 0,
    val isRebooting: Boolean = false,
    val rebootCountdown: Int = 0,
    val queryPropertiesAsync: Async<BasicInstruction.DeviceProperties> = Uninitialized,
    val queryInfoAsync: Async<DeviceInfoBasic> = Uninitialized,
) : MavericksState
