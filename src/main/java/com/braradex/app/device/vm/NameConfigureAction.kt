/*
 * Actions for naming a device: set its name, or toggle the save button.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class NameConfigureAction : LatteViewModelAction {
    data class SetNameAction(val deviceId: String, val name: String) : NameConfigureAction()
    data class UpdateBtnEnable(val enable: Boolean) : NameConfigureAction()
}
