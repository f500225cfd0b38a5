/*
 * Each class turns one callback request of the device SDK into a suspending call. invoke enters
 * suspendCancellableCoroutine, builds a fresh instruction object from proxy.deviceFacade through a
 * create… helper, and hands it a consumer or lambda that holds the continuation. That callback
 * resumes the caller with a LatteResult. The classes share nothing but the proxy given to each.
 * Use cases typed LatteResult<*> report only whether the device accepted the command.
 */
package com.braradex.app.device.domain

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.createBasicInstruction
import com.braradex.app.device.manager.createBatteryLevelInstruction
import com.braradex.app.device.manager.createLedInstruction
import com.braradex.app.device.manager.createRecordingInstruction
import com.braradex.app.device.manager.createSignalLevelInstruction
import com.braradex.app.device.manager.createSleepInstruction
import com.braradex.app.device.manager.createSpeakerInstruction
import com.braradex.app.device.manager.createStorageInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.BatteryLevelInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Device requests of a view model, through the proxy of its device (BaseDeviceViewModel.validateDeviceFacadeProxy).
// Each suspends until the device's one answer.

class DeviceQueryPropertiesUseCase(private val proxy: DeviceFacadeProxy) {
    /**
     * The continuation fixes the answer's type, and DeviceQueryPropertiesConsumer must resume it
     * exactly once, since a second resume throws IllegalStateException.
     */
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<BasicInstruction.DeviceProperties>> {
        proxy.deviceFacade.createBasicInstruction().queryProperties(DeviceQueryPropertiesConsumer(it))
    }
}

class RebootUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<*>> {
        proxy.deviceFacade.createBasicInstruction().reboot(RebootConsumer(it))
    }
}

class DeviceBatteryCurrentUseCase(private val proxy: DeviceFacadeProxy) {
    /**
     * Unlike its neighbours, this one resumes from an inline lambda that converts the raw answer
     * with asResult. The device must call it only once, because a repeated resume throws.
     */
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<BatteryLevelInstruction.BatteryLevel>> { cont ->
        proxy.deviceFacade.createBatteryLevelInstruction().current { cont.resume(it.asResult()) }
    }
}

class SpeakerCurrentVolumeUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<Int>> {
        proxy.deviceFacade.createSpeakerInstruction().currentVolume(SpeakerCurrentVolumeConsumer(it))
    }
}

class LedCurrentUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<Boolean>> {
        proxy.deviceFacade.createLedInstruction().current(LedCurrentConsumer(it))
    }
}

class LedUpdateUseCase(private val proxy: DeviceFacadeProxy) {
    /**
     * on is sent as given: true asks the device to turn the LED on, false to turn it off.
     */
    suspend operator fun invoke(on: Boolean) = suspendCancellableCoroutine<LatteResult<*>> {
        proxy.deviceFacade.createLedInstruction().update(on, LedUpdateConsumer(it))
    }
}

class SleepInstructionCurrentUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<Int>> {
        proxy.deviceFacade.createSleepInstruction().currentAwakeTime(SleepInstructionCurrentConsumer(it))
    }
}

class SleepInstructionUpdateUseCase(private val proxy: DeviceFacadeProxy) {
    /**
     * time is passed through unchanged, and the device's Int answer comes back through
     * SleepInstructionUpdateConsumer.
     */
    suspend operator fun invoke(time: Int) = suspendCancellableCoroutine<LatteResult<Int>> {
        proxy.deviceFacade.createSleepInstruction().updateAwakeTime(time, SleepInstructionUpdateConsumer(it))
    }
}

class SignalLevelCurrentUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<SignalLevelInstruction.Signal>> {
        proxy.deviceFacade.createSignalLevelInstruction().current(SignalLevelCurrentConsumer(it))
    }
}

class DeviceStorageStateUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<StorageInstruction.SdCardState>> {
        proxy.deviceFacade.createStorageInstruction().state(DeviceStorageStateConsumer(it))
    }
}

class DeviceStorageFormatUseCase(private val proxy: DeviceFacadeProxy) {
    /**
     * deviceId feeds only the log line. The storage formatted belongs to the device this proxy
     * holds, whatever id is passed.
     */
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<*>> {
        LogUtils.d("DeviceStorageFormatUseCase format $deviceId")
        proxy.deviceFacade.createStorageInstruction().format(DeviceStorageFormatConsumer(it))
    }
}

class RecordingConfigureCurrentUseCase(private val proxy: DeviceFacadeProxy) {
    suspend operator fun invoke() = suspendCancellableCoroutine<LatteResult<RecordingInstruction.RecordingConfigure>> {
        proxy.deviceFacade.createRecordingInstruction().current(RecordingConfigureCurrentConsumer(it))
    }
}

// Built by AlarmInsViewModel for its device; it asks nothing of them.
class AlarmInsCurrentUseCase(private val proxy: DeviceFacadeProxy)

/**
 * Like AlarmInsCurrentUseCase, it holds its proxy but has no invoke, so it sends nothing.
 */
class AlarmInsUpdateUseCase(private val proxy: DeviceFacadeProxy)
