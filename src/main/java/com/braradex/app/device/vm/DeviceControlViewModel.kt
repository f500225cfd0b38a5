/*
 * Drives a camera device's controls from the play screens: a settings sweep that loads settings
 * one after another, zoom commands on a chosen lens, and preset and cruise-track queries.
 * Callback-style device instructions become suspend calls through tgRequest, and each callback
 * resumes the continuation with a LatteResult made by asResult. Most work runs on the io
 * dispatcher in viewModelScope. Results reach the screen in one of three ways: as a view event for
 * the switch state, as Flows returned to the caller, or as the cruiseTrack field of the Mavericks
 * state. isFirstCheckStatus and pspCount are plain mutable vars, set from io coroutines and open
 * to callers.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.domain.AllPresetInstructionUseCase
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.app.device.manager.createPresetInstruction
import com.braradex.app.device.manager.createPtzInstruction
import com.braradex.app.device.manager.createZoomInstruction
import com.braradex.app.device.utils.getPtzIndex
import com.braradex.app.device.view.PanZoomBar
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.platform.LatteViewModelAction
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.network.repository.YTAppLogRepository
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.CruiseInstruction
import com.brirolin.core.universal.instructions.PresetInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Only the cruise tracks live in state. They stay Uninitialized until queryCruiseTrack gets a
 * successful track list, and a failed query keeps the previous value.
 */
data class DeviceControlState(
    val cruiseTrack: Async<CruiseInstruction.Tracks> = Uninitialized,
) : MavericksState

/**
 * Declares no members, so handle below has nothing to act on.
 */
sealed interface DeviceControlActions : LatteViewModelAction

/** Device controls of the play screens: status sweep, zoom, presets and cruise. */
class DeviceControlViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceControlState,
    val deviceFacadeManager: DeviceGlobalManager,
    @Dispatcher(LatteDispatchers.IO) val io: CoroutineDispatcher,
    private val context: Context,
    val daoWrapper: DaoWrapper,
    val allPresetInstructionUseCase: AllPresetInstructionUseCase,
    private val ytAppLogRepository: YTAppLogRepository,
) : LatteViewModel<DeviceControlState, DeviceControlActions, DeviceControlEvents>(initialState) {

    val tag = "DeviceControlViewModel"

    /** True until the first status sweep; the screens take the switch state from the stored row until then. */
    var isFirstCheckStatus = true

    /** Preset points known to exist (cruise along presets needs two). */
    var pspCount = 0

    /**
     * Empty on purpose: this view model is driven by direct method calls, not actions.
     */
    override fun handle(action: DeviceControlActions) {}

    /**
     * Loads the device's settings one after another and reports the switch state; asyncBlock gets
     * the PTZ lens index, or -1 without PTZ.
     */
    fun queryDeviceStatus(deviceFacadeDelegate: DeviceFacadeDelegate, asyncBlock: (suspend (i: Int) -> Unit)? = null) {
        // The whole sweep runs in one coroutine on io, so each query suspends until the previous
        // one returns. Cancelling viewModelScope stops the sweep part way.
        viewModelScope.launch(io) {
            // Attributes are queried only when no properties are loaded yet.
            if (deviceFacadeDelegate.deviceProperties == null) {
                deviceFacadeDelegate.queryAttribute()
            }
            // Cleared before the switch query, so it flips even when every query below fails.
            isFirstCheckStatus = false

            // Only a successful switch query posts an event; a failure is skipped without notice.
            val ret = deviceFacadeDelegate.queryDeviceSwitch(2)
            if (ret is LatteResult.Success) {
                _viewEvents.post(DeviceControlEvents.DeviceSwitchEvent(ret.data))
            }
            // These queries run in the order listed.
            deviceFacadeDelegate.querySDCardState()
            deviceFacadeDelegate.queryTimeZone()
            deviceFacadeDelegate.queryAutoTracking()
            deviceFacadeDelegate.queryHumanBodyStatus()
            deviceFacadeDelegate.queryAlarmBuzzerStatus()
            deviceFacadeDelegate.queryPresetAbility()
            deviceFacadeDelegate.queryMicState()
            deviceFacadeDelegate.queryStatusLight()
            // The result is discarded in this sweep; queryPresetAll returns the same use-case call
            // as a Flow.
            allPresetInstructionUseCase(deviceFacadeDelegate.deviceFacade)

            deviceFacadeDelegate.queryWatchPoint()

            // The PTZ check reads the stored attribute row, not the device. A device with no
            // stored row gets -1.
            val attribute = daoWrapper.deviceAttributeDao.getAttribute(deviceFacadeDelegate.deviceFacade.deviceId)
            // -1 when the device has no PTZ support
            val index = if (attribute != null && attribute.isSupportPTZ()) attribute.getPtzIndex() else -1
            // Invoked on the io coroutine, after every query above has returned.
            asyncBlock?.invoke(index)
        }
    }

    /** 查询变焦倍数 */
    suspend fun queryZoom(facade: DeviceFacade, ptzCameraIndex: Int): LatteResult<Float> = tgRequest { cont ->
        createZoomInstruction(facade).current(ptzCameraIndex) { cont.resume(it.asResult()) }
    }

    /** 变大指令 */
    fun updateZoomIn(facade: DeviceFacade, ptzCameraIndex: Int = 0) = zoom("updateZoomIn", ptzCameraIndex) { cb ->
        createZoomInstruction(facade).zoomInContinuous(ptzCameraIndex, cb)
    }

    /** 变小指令 */
    fun updateZoomOut(facade: DeviceFacade, ptzCameraIndex: Int = 0) = zoom("updateZoomOut", ptzCameraIndex) { cb ->
        createZoomInstruction(facade).zoomOutContinuous(ptzCameraIndex, cb)
    }

    /** 停止变焦 */
    fun updateZoomStop(facade: DeviceFacade, ptzCameraIndex: Int = 0) = zoom("updateZoomStop", ptzCameraIndex) { cb ->
        createZoomInstruction(facade).zoomStop(ptzCameraIndex, cb)
    }

    /** 设置变焦值: one step up (add) or down from the current factor. */
    fun updateZoomValue(facade: DeviceFacade, ptzCameraIndex: Int = 0, add: Boolean = true) {
        // Reads the current factor first and returns silently if that read fails. The new factor
        // is then sent as an absolute update.
        viewModelScope.launch(io) {
            val current = queryZoom(facade, ptzCameraIndex) as? LatteResult.Success ?: return@launch
            // Example: current 1.5 with add=false gives 0.5, which is raised to 1.0; current 3.0
            // with add=true gives 4.0. No upper bound is applied here.
            val value = (current.data + if (add) 1f else -1f).coerceAtLeast(1f)
            LogUtils.d(tag, "camera index [$ptzCameraIndex] updateZoomValue >> $value")
            // The update's result is awaited but dropped, so a rejected value is not reported.
            tgRequest<LatteResult<*>> { cont -> createZoomInstruction(facade).update(value, ptzCameraIndex) { cont.resume(it.asResult()) } }
        }
    }

    /** A PanZoomBar ClickEvent code on one lens: 0 stops, 1 and 2 step up and down, 3 zooms in, 4 zooms out. */
    fun onZoomEvent(facade: DeviceFacade, event: Int, ptzCameraIndex: Int = 0) {
        // Any code not listed matches no branch and does nothing.
        when (event) {
            PanZoomBar.ClickEvent.STOP -> updateZoomStop(facade, ptzCameraIndex)
            PanZoomBar.ClickEvent.ADD -> updateZoomValue(facade, ptzCameraIndex)
            PanZoomBar.ClickEvent.MINUS -> updateZoomValue(facade, ptzCameraIndex, false)
            PanZoomBar.ClickEvent.LONG_ADD -> updateZoomIn(facade, ptzCameraIndex)
            PanZoomBar.ClickEvent.LONG_MINUS -> updateZoomOut(facade, ptzCameraIndex)
        }
    }

    /**
     * Shared path for the continuous and stop commands. It logs the name and lens, then launches
     * the send on io and waits for the callback, whose result is discarded.
     */
    private fun zoom(name: String, ptzCameraIndex: Int, send: (Consumer<Ret>) -> Unit) {
        LogUtils.d(tag, "camera index [$ptzCameraIndex] $name")
        viewModelScope.launch(io) { tgRequest<LatteResult<*>> { cont -> send { cont.resume(it.asResult()) } } }
    }

    /** The device's preset points. */
    fun queryPresetAll(facade: DeviceFacade): Flow<LatteResult<PresetInstruction.PresetPointResp>> =
        flow { emit(allPresetInstructionUseCase(facade)) }.flowOn(io)

    /** The device's cruise tracks (active = the running track, 0 when none) with its preset points. */
    fun queryCruiseTrack(deviceFacadeDelegate: DeviceFacadeDelegate): Flow<Pair<LatteResult<CruiseInstruction.Tracks>, LatteResult<PresetInstruction.PresetPointResp>>> =
        flow {
            val facade = deviceFacadeDelegate.deviceFacade
            // Tracks and presets are requested one after the other, not in parallel.
            val tracks = tgRequest<LatteResult<CruiseInstruction.Tracks>> { cont -> CruiseInstruction(facade).all { cont.resume(it.asResult()) } }
            val presets = tgRequest<LatteResult<PresetInstruction.PresetPointResp>> { cont ->
                createPresetInstruction(facade).all { cont.resume(it.asResult()) }
            }
            // An error leaves the old cruiseTrack in state but is still emitted to the caller.
            if (tracks is LatteResult.Success) setState { copy(cruiseTrack = Success(tracks.data)) }
            // The presets read here give the count the cruise along presets needs.
            if (presets is LatteResult.Success) pspCount = presets.data.array?.size ?: 0
            // A single pair is emitted, so collectors get one value and then completion.
            emit(tracks to presets)
        }.flowOn(io)

    /** 选取巡航轨迹: stops any movement, then starts the track. */
    fun selectCruiseTrack(deviceFacadeDelegate: DeviceFacadeDelegate, track: CruiseInstruction.Track): Flow<LatteResult<*>> = flow {
        val facade = deviceFacadeDelegate.deviceFacade
        // Sends STOP with argument 0 on the PTZ instruction before any track starts.
        val stop = tgRequest<LatteResult<*>> { cont ->
            createPtzInstruction(facade).move(PtzInstruction.Direction.STOP, 0) { cont.resume(it.asResult()) }
        }
        // Only an Error from the stop is emitted in place of starting; in that case the track
        // never starts. Any other stop result lets start run, and start's result is what gets
        // emitted.
        emit(if (stop is LatteResult.Error) stop else tgRequest<LatteResult<*>> { cont ->
            CruiseInstruction(facade).start(track.index) { cont.resume(it.asResult()) }
        })
    }.flowOn(io)

    /**
     * Emits the stored attribute-value row each time the DAO flow emits. Null rows are dropped, so
     * a device without a row never emits and never reports an error.
     */
    fun getAttrValue(deviceId: String): Flow<LatteResult<DeviceAttributeValueEntity>> =
        daoWrapper.deviceAttrValueDao.getAttrValueFlow(deviceId).filterNotNull().map { LatteResult.Success(it) }

    /**
     * Assisted factory: the initial state is supplied at creation, and everything else is
     * injected.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceControlViewModel, DeviceControlState> {
        override fun create(state: DeviceControlState): DeviceControlViewModel
    }

    /**
     * Lets Mavericks build this view model through the Hilt factory for its class.
     */
    companion object : MavericksViewModelFactory<DeviceControlViewModel, DeviceControlState> by HiltMavericksViewModelFactory(
        DeviceControlViewModel::class.java
    )
}
