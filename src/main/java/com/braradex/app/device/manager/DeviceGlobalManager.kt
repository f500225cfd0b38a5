/*
 * Keeps per-device objects for the process in two concurrent maps keyed by device id: a
 * DeviceFacadeDelegate created on first request, and a DeviceState snapshot that callers replace
 * through a reducer. Top-level extension factories wrap a DeviceFacade in one instruction or
 * playback object. Plain-function versions forward to those factories. sendRequestId builds a raw
 * request from the facade's instruct factory, configures it and sends it. After clear() empties
 * both maps, the next getDelegate builds a new delegate.
 */
package com.braradex.app.device.manager

import androidx.core.util.Consumer
import com.braradex.core.data.database.DaoWrapper
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import com.brirolin.core.universal.instructions.AiDetectInstruction
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.brirolin.core.universal.instructions.AwakeInstruction
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.BatteryLevelInstruction
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.DeviceCallInstruction
import com.brirolin.core.universal.instructions.EventDetectInstruction
import com.brirolin.core.universal.instructions.LedInstruction
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MicrophoneInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PowerFrequencyInstruction
import com.brirolin.core.universal.instructions.PresetInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.brirolin.core.universal.instructions.ScreenDisplayInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.SleepInstruction
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.brirolin.core.universal.instructions.WatchPointInstruction
import com.brirolin.core.universal.instructions.ZoomInstruction
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's device registry, one for the process (DeviceModule): one delegate per device id, and
 * what the last property query told about each device. clear() (sign-out) disconnects them all.
 */
class DeviceGlobalManager {
    /**
     * Immutable snapshot: properties stays null until a caller's reducer stores them, so readers
     * must handle a state without properties.
     */
    data class DeviceState(val deviceId: String, val properties: BasicInstruction.DeviceProperties? = null)

    /**
     * Concurrent maps let UI and callback threads read and update entries without an outer lock.
     */
    private val states = ConcurrentHashMap<String, DeviceState>()
    private val delegates = ConcurrentHashMap<String, DeviceFacadeDelegate>()

    /**
     * Returns null for an id that was never set and for every id after clear().
     */
    fun getDeviceState(deviceId: String): DeviceState? = states[deviceId]

    /**
     * compute runs the reducer atomically for this key, so two concurrent updates cannot lose each
     * other's change. A missing entry starts from DeviceState(deviceId). For example, on an empty
     * map, setDeviceState("a") { copy(properties = p) } stores DeviceState("a", p). The reducer
     * must not touch this map itself. The key stays deviceId even if the reducer returns another
     * deviceId field.
     */
    fun setDeviceState(deviceId: String, reducer: DeviceState.() -> DeviceState) {
        states.compute(deviceId) { _, old -> (old ?: DeviceState(deviceId)).reducer() }
    }

    /**
     * The daoWrapper is used only when no delegate exists yet; later calls for the same id return
     * the stored delegate and ignore the wrapper passed in. Under contention, getOrPut on a
     * concurrent map may build a spare delegate, but only one is stored.
     */
    fun getDelegate(deviceId: String, daoWrapper: DaoWrapper): DeviceFacadeDelegate =
        delegates.getOrPut(deviceId) { DeviceFacadeDelegate(deviceId, daoWrapper) }

    /**
     * Delegates are disconnected before the map is emptied, because after clearing nothing would
     * still hold them to disconnect.
     */
    fun clear() {
        delegates.values.forEach { it.disconnect() }
        delegates.clear()
        states.clear()
    }
}

/**
 * Each factory builds a new object bound to this facade on every call, and nothing is cached.
 * Callers holding one keep it tied to that facade.
 */
fun DeviceFacade.createBatteryLevelInstruction(): BatteryLevelInstruction =
    BatteryLevelInstruction(this)

fun DeviceFacade.createBasicInstruction(): BasicInstruction = BasicInstruction(this)

fun DeviceFacade.createStorageInstruction(): StorageInstruction = StorageInstruction(this)

fun DeviceFacade.createPictureInstruction(): PictureInstruction {
    return PictureInstruction(this)
}

fun DeviceFacade.createNightVisionInstruction(): NightVisionInstruction =
    NightVisionInstruction(this)

fun DeviceFacade.createSpeakerInstruction(): SpeakerInstruction =
    SpeakerInstruction(this)

fun DeviceFacade.createRecordingInstruction(): RecordingInstruction =
    RecordingInstruction(this)

fun DeviceFacade.createSleepInstruction(): SleepInstruction = SleepInstruction(this)

fun DeviceFacade.createSignalLevelInstruction(): SignalLevelInstruction =
    SignalLevelInstruction(this)

fun DeviceFacade.createPIRInstruction(): PIRInstruction = PIRInstruction(this)

fun DeviceFacade.createLedInstruction(): LedInstruction = LedInstruction(this)

fun DeviceFacade.createAlarmInstruction(): AlarmInstruction = AlarmInstruction(this)

fun DeviceFacade.createPowerFrequencyInstruction(): PowerFrequencyInstruction =
    PowerFrequencyInstruction(this)

/**
 * Returns a playback object over the device's storage rather than an instruction.
 */
fun DeviceFacade.createStoragePlayback(): DeviceStoragePlayback = DeviceStoragePlayback(this)

fun DeviceFacade.createEventDetectInstruction(): EventDetectInstruction =
    EventDetectInstruction(this)

fun DeviceFacade.createMotionTrackInstruction(): MotionTrackInstruction =
    MotionTrackInstruction(this)

/**
 * createAiInstructionInstruction below builds the same AiDetectInstruction type.
 */
fun DeviceFacade.createAiDetectInstruction(): AiDetectInstruction =
    AiDetectInstruction(this)

fun DeviceFacade.createZoomInstruction(): ZoomInstruction = ZoomInstruction(this)

fun DeviceFacade.createPresetInstruction(): PresetInstruction =
    PresetInstruction(this)

fun DeviceFacade.createPtzInstruction(): PtzInstruction = PtzInstruction(this)

fun DeviceFacade.createLightsInstruction(): LightsInstruction =
    LightsInstruction(this)

fun DeviceFacade.createMicrophoneInstruction(): MicrophoneInstruction =
    MicrophoneInstruction(this)

fun DeviceFacade.createWatchPointInstruction(): WatchPointInstruction =
    WatchPointInstruction(this)

fun DeviceFacade.createMotionDetectInstruction(): MotionDetectInstruction =
    MotionDetectInstruction(this)

fun DeviceFacade.createBatteryStrategyInstruction(): BatteryStrategyInstruction =
    BatteryStrategyInstruction(this)

fun DeviceFacade.createAiInstructionInstruction(): AiDetectInstruction =
    AiDetectInstruction(this)

fun DeviceFacade.createMotionDetectAreaInstruction(): MotionDetectAreaInstruction =
    MotionDetectAreaInstruction(this)

fun DeviceFacade.createAwakeInstruction(): AwakeInstruction =
    AwakeInstruction(this)

fun DeviceFacade.createCallInstruction(): DeviceCallInstruction =
    DeviceCallInstruction(this)

fun DeviceFacade.createScreenInstruction(): ScreenDisplayInstruction =
    ScreenDisplayInstruction(this)

/**
 * Sends a request identified only by its numeric id. By default it sends no payload and marks the
 * response as ignored.
 */
fun DeviceFacade.sendRequestId(
    requestId: Int,
    data: ByteArray? = null,
    ignoreResponse: Boolean = true,
    callback: Consumer<Resp<ByteArray>>
) {
    instruct.create(requestId)
        .apply {
            // The response flag and the payload are set on the request before send. send is the
            // last step, so the request goes out fully configured.
            if (ignoreResponse) {
                ignoreResponse()
            }

            // A null data leaves the request without a payload, and the request is still sent.
            if (data != null) {
                data(data)
            }

            send(callback)
        }
}

// The same factories taken as plain functions of the facade, as many callers write them.
@JvmName("plainCreateAiInstructionInstruction") fun createAiInstructionInstruction(facade: DeviceFacade) = facade.createAiInstructionInstruction()
@JvmName("plainCreateAlarm") fun createAlarmInstruction(facade: DeviceFacade) = facade.createAlarmInstruction()
@JvmName("plainCreateBasic") fun createBasicInstruction(facade: DeviceFacade) = facade.createBasicInstruction()
@JvmName("plainCreateBatteryLevel") fun createBatteryLevelInstruction(facade: DeviceFacade) = facade.createBatteryLevelInstruction()
@JvmName("plainCreateBatteryStrategy") fun createBatteryStrategyInstruction(facade: DeviceFacade) = facade.createBatteryStrategyInstruction()
@JvmName("plainCreateCall") fun createCallInstruction(facade: DeviceFacade) = facade.createCallInstruction()
@JvmName("plainCreateEventDetect") fun createEventDetectInstruction(facade: DeviceFacade) = facade.createEventDetectInstruction()
@JvmName("plainCreateLed") fun createLedInstruction(facade: DeviceFacade) = facade.createLedInstruction()
@JvmName("plainCreateLights") fun createLightsInstruction(facade: DeviceFacade) = facade.createLightsInstruction()
@JvmName("plainCreateMotionTrack") fun createMotionTrackInstruction(facade: DeviceFacade) = facade.createMotionTrackInstruction()
@JvmName("plainCreateNightVision") fun createNightVisionInstruction(facade: DeviceFacade) = facade.createNightVisionInstruction()
@JvmName("plainCreatePIR") fun createPIRInstruction(facade: DeviceFacade) = facade.createPIRInstruction()
@JvmName("plainCreatePicture") fun createPictureInstruction(facade: DeviceFacade) = facade.createPictureInstruction()
@JvmName("plainCreatePreset") fun createPresetInstruction(facade: DeviceFacade) = facade.createPresetInstruction()
@JvmName("plainCreatePtz") fun createPtzInstruction(facade: DeviceFacade) = facade.createPtzInstruction()
@JvmName("plainCreateRecording") fun createRecordingInstruction(facade: DeviceFacade) = facade.createRecordingInstruction()
@JvmName("plainCreateSleep") fun createSleepInstruction(facade: DeviceFacade) = facade.createSleepInstruction()
@JvmName("plainCreateZoom") fun createZoomInstruction(facade: DeviceFacade) = facade.createZoomInstruction()
