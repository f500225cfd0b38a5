/*
 * Naming screen state: a request in progress and the save button enabled.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState

data class NameConfigureState(val loading: Boolean = false, val btnEnable: Boolean = false) : MavericksState
