package com.braradex.app.device.vm

internal object UpdateVoiceClearedState : (AlarmInsState) -> AlarmInsState {
    /**
     * Leaves toneReady false; the format and voiceId keep their values.
     */
    override fun invoke(setState: AlarmInsState): AlarmInsState {
        return setState.copy(loading = false)
    }
}
