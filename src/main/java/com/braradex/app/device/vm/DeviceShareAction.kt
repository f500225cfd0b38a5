/*
 * Defines the sealed set of device sharing inputs. Each one names a deviceId, and Remove also
 * carries a shareId and a shareType.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed interface DeviceShareAction : LatteViewModelAction {
    data class Query(val deviceId: String) : DeviceShareAction
    data class CreateQR(val deviceId: String) : DeviceShareAction
    data class Remove(val deviceId: String, val shareId: Int, val shareType: Int) : DeviceShareAction
    data class Share(val useName: String, val deviceId: String) : DeviceShareAction
}
