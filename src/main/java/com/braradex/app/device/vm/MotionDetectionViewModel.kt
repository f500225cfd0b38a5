/*
 * Reads and writes one device's detection level, choosing between the PIR instruction and the
 * motion-detect instruction. Once a facade is handed in, each successful connection triggers a
 * query. The query tries PIR first and falls back to motion detection, remembering in usePir which
 * one answered, and update then writes through that same instruction. Every action runs in a
 * coroutine that raises loading before the request and clears it after. Failures reach the screen
 * as toast events, while a successful update stores the new level and posts Success.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.createMotionDetectInstruction
import com.braradex.app.device.manager.createPIRInstruction
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.MotionDetectInstruction.MotionDetect
import com.brirolin.core.universal.instructions.PIRInstruction.Sensitive
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Detection level of one device: its PIR sensitivity, or for a device without PIR its motion
 * detection (OFF = disabled; HIGH/MIDDLE/LOW = sensitivity 90/50/20). Read once connected.
 */
class MotionDetectionViewModel @AssistedInject constructor(
    @Assisted initialState: MotionDetectionState,
    val daoWrapper: DaoWrapper,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
    private val context: Context,
) : BaseDeviceViewModel<MotionDetectionState, MotionDetectionActions, MotionDetectionEvents>(initialState) {

    /**
     * Null until validateDeviceFacadeProxy runs, and handle ignores every action until then.
     */
    private var facade: DeviceFacade? = null
    /**
     * Set by the last successful query; it stays true if no query has succeeded, so an early
     * update goes to PIR.
     */
    private var usePir = true

    override fun createDaoWrapper(): DaoWrapper = daoWrapper

    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        // Each SUCCESS connect status queues a fresh query, so a reconnect reads the level again.
        facade = deviceFacadeProxy.deviceFacade.also { f ->
            f.observeConnectStatus { if (it.status == Status.SUCCESS) handle(MotionDetectionActions.QueryAction) }
        }
    }

    override fun handle(action: MotionDetectionActions) {
        val f = facade ?: return
        viewModelScope.launch {
            // loading spans the whole request; the clear below runs only after query or update
            // returns.
            setState { copy(loading = true) }
            when (action) {
                MotionDetectionActions.QueryAction -> query(f)
                is MotionDetectionActions.UpdateAction -> update(f, action.level)
            }
            setState { copy(loading = false) }
        }
    }

    private suspend fun query(f: DeviceFacade) {
        // The instruction's callback resumes the suspended request with its result converted to a
        // LatteResult.
        val pir = tgRequest<LatteResult<Sensitive>> { c -> f.createPIRInstruction().current { c.resume(it.asResult()) } }
        // A PIR error is not shown; it only sends the query on to motion detection.
        if (pir is LatteResult.Success) {
            usePir = true
            setState { copy(level = pir.data) }
            return
        }
        val md = tgRequest<LatteResult<MotionDetect>> { c -> f.createMotionDetectInstruction().current { c.resume(it.asResult()) } }
        // Only a motion-detect error is toasted; results that are neither Success nor Error change
        // nothing.
        when (md) {
            is LatteResult.Success -> {
                usePir = false
                setState { copy(level = levelOf(md.data)) }
            }
            is LatteResult.Error -> _viewEvents.post(MotionDetectionEvents.ToastMessage(md.message))
            else -> Unit
        }
    }

    private suspend fun update(f: DeviceFacade, level: Sensitive) {
        // OFF disables motion detection and, having no SENSITIVITY entry, sends 50; MIDDLE becomes
        // MotionDetect(true, 50), HIGH 90 and LOW 20.
        val result = tgRequest<LatteResult<*>> { c ->
            if (usePir) f.createPIRInstruction().update(level) { c.resume(it.asResult()) }
            else f.createMotionDetectInstruction().update(MotionDetect(level != Sensitive.OFF, SENSITIVITY[level] ?: 50)) { c.resume(it.asResult()) }
        }
        if (result is LatteResult.Error) {
            _viewEvents.post(MotionDetectionEvents.ToastMessage(result.message))
        } else {
            // The stored level is the one that was asked for, not one read back from the device.
            setState { copy(level = level) }
            _viewEvents.post(MotionDetectionEvents.Success)
        }
    }

    /**
     * The bands split at 34 and 67, so each value update writes reads back as its own level: 90
     * gives HIGH, 50 MIDDLE and 20 LOW.
     */
    private fun levelOf(md: MotionDetect) = when {
        !md.enabled -> Sensitive.OFF
        md.sensitivity >= 67 -> Sensitive.HIGH
        md.sensitivity >= 34 -> Sensitive.MIDDLE
        else -> Sensitive.LOW
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<MotionDetectionViewModel, MotionDetectionState> {
        override fun create(state: MotionDetectionState): MotionDetectionViewModel
    }

    companion object : MavericksViewModelFactory<MotionDetectionViewModel, MotionDetectionState> by HiltMavericksViewModelFactory(MotionDetectionViewModel::class.java) {
        /**
         * The sensitivity written for each level in motion-detect mode.
         */
        private val SENSITIVITY = mapOf(Sensitive.HIGH to 90, Sensitive.MIDDLE to 50, Sensitive.LOW to 20)
    }
}
