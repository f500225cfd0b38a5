/*
 * A single event carrying whether screen recording is on.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface DevicePlayEvents : LatteViewEvents {
    data class ScreenRecordEvent(val isRecording: Boolean) : DevicePlayEvents
}
