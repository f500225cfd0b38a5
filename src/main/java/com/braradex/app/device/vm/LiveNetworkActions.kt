/*
 * Defines the two actions the live-network view model handles: read a device's stored display
 * configuration, or save a new one.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction
import com.braradex.core.common.utils.LiveNetworkShowConfigure

sealed class LiveNetworkActions : LatteViewModelAction {

    data class UpdateConfigureAction(val deviceId : String,val configure: LiveNetworkShowConfigure) : LiveNetworkActions()

    data class QueryConfigureAction(val deviceId : String) : LiveNetworkActions()

}
