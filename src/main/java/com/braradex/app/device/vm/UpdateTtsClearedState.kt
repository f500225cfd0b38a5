/*
 * Returns a copy of the alarm state with loading switched off.
 */
package com.braradex.app.device.vm

internal object UpdateTtsClearedState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(loading = false)
    }
}
