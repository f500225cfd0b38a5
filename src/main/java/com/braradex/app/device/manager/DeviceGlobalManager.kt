package com.braradex.app.device.manager

import androidx.core.util.Consumer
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

/**
 * Each factory below builds a new instruction bound to this facade on every call. Nothing is
 * cached, so callers that reuse one must keep it themselves.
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
 * Playback of the device's own storage, bound to this facade like the instructions.
 */
fun DeviceFacade.createStoragePlayback(): DeviceStoragePlayback = DeviceStoragePlayback(this)

fun DeviceFacade.createEventDetectInstruction(): EventDetectInstruction =
    EventDetectInstruction(this)

fun DeviceFacade.createMotionTrackInstruction(): MotionTrackInstruction =
    MotionTrackInstruction(this)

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

/**
 * Returns the same AiDetectInstruction type as createAiDetectInstruction.
 */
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
 * ignoreResponse defaults to true, so a caller that wants the reply's bytes must pass false. A
 * null data sends the request with no payload.
 */
fun DeviceFacade.sendRequestId(
    requestId: Int,
    data: ByteArray? = null,
    ignoreResponse: Boolean = true,
    callback: Consumer<Resp<ByteArray>>
) {
    instruct.create(requestId)
        .apply {
            // When false, ignoreResponse() is not called and the request keeps its default
            // response handling.
            if (ignoreResponse) {
                ignoreResponse()
            }

            // Only null skips the payload. An empty array is still attached.
            if (data != null) {
                data(data)
            }

            // send runs last so the response flag and payload are already set on the request when
            // it goes out.
            send(callback)
        }
}
