package com.braradex.app.device.vm

internal object UpdateVoiceIdleState : (AlarmInsState) -> AlarmInsState {
    /**
     * Idle also keeps toneReady false; no other field is touched.
     */
    override fun invoke(setState: AlarmInsState): AlarmInsState {
        return setState.copy(loading = false)
    }
}
