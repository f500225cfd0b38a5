/*
 * Returns a copy of the alarm state with loading set to false.
 */
package com.braradex.app.device.vm

internal object UpdateAlarmToneClearedState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(loading = false)
    }
}
