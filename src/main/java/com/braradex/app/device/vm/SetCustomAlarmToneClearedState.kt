/*
 * Ends loading by returning a copy of the alarm state with loading false.
 */
package com.braradex.app.device.vm

internal object SetCustomAlarmToneClearedState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(loading = false)
    }
}
