/*
 * Marks the alarm state as loading by copying it with loading true.
 */
package com.braradex.app.device.vm

internal object UpdateAlarmToneReadyState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(loading = true)
    }
}
