/*
 * Copies the alarm state with loading false and keeps every other field.
 */
package com.braradex.app.device.vm

internal object UpdateTtsIdleState : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(loading = false)
    }
}
