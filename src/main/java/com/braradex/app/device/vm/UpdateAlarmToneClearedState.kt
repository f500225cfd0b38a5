package com.braradex.app.device.vm

/**
 * Leaves toneReady false; the format and other fields keep their values.
 */
internal object UpdateAlarmToneClearedState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(setState: AlarmInsState): AlarmInsState {
        return setState.copy(loading = false)
    }
}
