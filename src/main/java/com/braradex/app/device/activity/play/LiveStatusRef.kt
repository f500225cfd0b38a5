/*
 * Property reference to liveStatus in LiveNetworkState, typed as an Async of any value.
 */
package com.braradex.app.device.activity.play

import com.airbnb.mvrx.Async
import com.braradex.app.device.vm.LiveNetworkState
import kotlin.reflect.KProperty1

internal val liveStatusProperty: KProperty1<LiveNetworkState, Async<*>> = LiveNetworkState::liveStatus
