/*
 * Holds the state for renaming a device and turns rename requests into a DeviceRename call, a
 * loading flag and a one-off event. handle sends the set-name action to setDeviceName and writes
 * the button-enable action straight into state. setDeviceName turns loading on before the request
 * and clears it in the callback, then posts either a success event or a failure toast. The
 * companion hands creation and initial state to a Hilt-backed Mavericks factory, which builds the
 * view model through the assisted Factory.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.core.common.platform.LatteViewModel
import com.brirolin.core.device.manage.DeviceRename

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class NameConfigureViewModel @AssistedInject constructor(
    @Assisted initialState: NameConfigureState
) : LatteViewModel<NameConfigureState, NameConfigureAction, NameConfigureEvent>(initialState) {


    override fun handle(action: NameConfigureAction) {
        when (action) {
            is NameConfigureAction.SetNameAction -> setDeviceName(action.deviceId, action.name)

            is NameConfigureAction.UpdateBtnEnable -> setState { copy(btnEnable = action.enable) }
        }
    }

    /**
     * 更新设备昵称实现方法
     */
    private fun setDeviceName(deviceId: String, nickname: String) {
        // Loading is cleared only inside the rename callback, so it stays on until DeviceRename
        // reports back, whatever the outcome.
        setState { copy(loading = true) }
        DeviceRename.require(deviceId, nickname) {
            setState { copy(loading = false) }
            _viewEvents.post(
                if (it.success) NameConfigureEvent.SetSuccessEvent
                else NameConfigureEvent.ToastMessageEvent("设置失败")
            )
        }
    }


    /**
     * Lets Hilt build the view model while the Mavericks factory passes in the initial state as
     * the assisted argument.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<NameConfigureViewModel, NameConfigureState> {
        override fun create(state: NameConfigureState): NameConfigureViewModel
    }

    companion object : MavericksViewModelFactory<NameConfigureViewModel, NameConfigureState> {

        private val factory =
            HiltMavericksViewModelFactory<NameConfigureViewModel, NameConfigureState>(NameConfigureViewModel::class.java)

        override fun create(
            viewModelContext: ViewModelContext,
            state: NameConfigureState
        ): NameConfigureViewModel {
            return factory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): NameConfigureState? {
            return factory.initialState(viewModelContext)
        }

    }
}
