/*
 * Exposes a device's preset points through three use cases (list, update and delete). Each is
 * wrapped as a one-shot Flow that runs the use case on the IO dispatcher when it is collected.
 * Callers pass the DeviceFacade on every call. The view model keeps no state of its own, so its
 * state, actions and events are empty types and handle does nothing. Each flow emits one
 * LatteResult holding the list of points the use case returns.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.domain.AllPresetInstructionV2UseCase
import com.braradex.app.device.domain.DeletePresetPointV2UseCase
import com.braradex.app.device.domain.UpdatePresetPointV2UseCase
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.platform.LatteViewModelAction
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.Coordinate
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** A picture taken for a new preset point, with the PTZ position when the preset type keeps one. */
data class PresetPointScreen(val path: String, val coordinate: Coordinate?)

/**
 * Has no fields; the point lists travel through the flows, not through Mavericks state.
 */
class PresetPointState : MavericksState

sealed interface PresetPointActions : LatteViewModelAction

sealed interface PresetPointEvents : LatteViewEvents

/** The preset points of the PTZ tab, as kept in psp_table; every call answers with the whole list. */
class PresetPointViewModel @AssistedInject constructor(
    @Assisted initialState: PresetPointState,
    private val allPresetInstructionV2UseCase: AllPresetInstructionV2UseCase,
    private val updatePresetPointV2UseCase: UpdatePresetPointV2UseCase,
    private val deletePresetPointV2UseCase: DeletePresetPointV2UseCase,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
) : LatteViewModel<PresetPointState, PresetPointActions, PresetPointEvents>(initialState) {

    /**
     * No action types exist, so there is nothing to handle; callers use the flow methods.
     */
    override fun handle(action: PresetPointActions) {}

    /**
     * The flow is cold: nothing is sent to the device until it is collected, and each collection
     * calls the use case again.
     */
    fun queryAll(facade: DeviceFacade): Flow<LatteResult<List<PSPoint>>> =
        flow { emit(allPresetInstructionV2UseCase(facade)) }.flowOn(io)

    /**
     * Emits the list the update use case returns, not only the changed point.
     */
    fun updatePsp(facade: DeviceFacade, point: PSPoint): Flow<LatteResult<List<PSPoint>>> =
        flow { emit(updatePresetPointV2UseCase(facade, point)) }.flowOn(io)

    /**
     * Has the same shape as updatePsp; the emitted list is the one the delete use case returns.
     */
    fun deletePsp(facade: DeviceFacade, point: PSPoint): Flow<LatteResult<List<PSPoint>>> =
        flow { emit(deletePresetPointV2UseCase(facade, point)) }.flowOn(io)

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<PresetPointViewModel, PresetPointState> {
        override fun create(state: PresetPointState): PresetPointViewModel
    }

    /**
     * Builds the view model through the assisted Factory above.
     */
    companion object : MavericksViewModelFactory<PresetPointViewModel, PresetPointState> by HiltMavericksViewModelFactory(
        PresetPointViewModel::class.java
    )
}
