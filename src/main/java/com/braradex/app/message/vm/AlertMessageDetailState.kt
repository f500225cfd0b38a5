/*
 * The detail screen's state holds only a loading flag, and its actions and events have no
 * subtypes.
 */
package com.braradex.app.message.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction

data class AlertMessageDetailState(
    val isLoading: Boolean = false,
) : MavericksState

sealed class AlertMessageDetailActions : LatteViewModelAction

sealed class AlertMessageDetailEvents : LatteViewEvents
