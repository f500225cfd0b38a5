/*
 * Runs the alarm-tone settings screen for a device. It asks the device which audio formats it
 * supports and builds lists of selectable voices from string resources plus per-device entries in
 * VoiceLocalCache. It then uploads the chosen tone, which is either a synthesized phrase, a
 * recorded WAV or a bundled sound. Work runs in viewModelScope, mostly on the injected IO
 * dispatcher, and each step reports progress through named state transitions. Device callbacks are
 * bridged into suspending code through tgRequest's continuation. updateAlarmTone does nothing
 * until state holds an audioFormat.
 */
package com.braradex.app.device.vm

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.AlarmInsCurrentUseCase
import com.braradex.app.device.domain.AlarmInsUpdateUseCase
import com.braradex.app.device.helper.OnSpeechResultListener
import com.braradex.app.device.helper.SpeechSynthesizerHelper
import com.braradex.app.device.helper.TtsParameter
import com.braradex.app.device.helper.VoiceName
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.createAlarmInstruction
import com.braradex.app.device.utils.RecorderConfigHelper
import com.braradex.app.device.utils.convertAudioCodec
import com.braradex.app.device.utils.convertFileFormat
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.braradex.core.recorder.parse.readWaveFile
import com.braradex.core.ui.view.scheduletimeruler.compactDateTimeFormat
import com.brirolin.core.universal.instructions.AlarmInstruction.SupportedAudioFormat
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.resume
import kotlin.io.readBytes

/**
 * Built by Hilt through the assisted Factory below, with Mavericks supplying initialState;
 * deviceFacadeDelegate comes from the base class.
 */
class AlarmInsViewModel @AssistedInject constructor(
    @Assisted initialState: AlarmInsState,
    val daoWrapper: DaoWrapper,
    private val context: Context,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher
) : BaseDeviceViewModel<AlarmInsState, AlarmInsActions, AlarmInsEvents>(initialState) {

    private val tag = "AlarmInsViewModel"

    /**
     * Both use cases stay null until validateDeviceFacadeProxy hands over a proxy.
     */
    private var insCurrent: AlarmInsCurrentUseCase? = null
    private var insUpdate: AlarmInsUpdateUseCase? = null

    /**
     * Built on first use; queryAudioFormat pushes the device's codecs into it, and updateTts uses
     * it to synthesize speech.
     */
    val speechSynthesizerHelper by lazy { SpeechSynthesizerHelper.with(context) }

    /**
     * Replaces both use cases each time a new proxy is validated, so they always wrap the latest
     * proxy.
     */
    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        insCurrent = AlarmInsCurrentUseCase(deviceFacadeProxy)
        insUpdate = AlarmInsUpdateUseCase(deviceFacadeProxy)
    }

    override fun createDaoWrapper(): DaoWrapper {
        return daoWrapper
    }

    /**
     * The name is built from the current time, for example <filesDir>/voice/wav-<formatted
     * time>.wav; two calls that format to the same time string yield the same path.
     */
    fun getWavPath(): String {
        val sdfPackage = "wav-${compactDateTimeFormat.format(Date())}"
        val wavPath = "${context.filesDir}/voice/$sdfPackage.wav"
        Log.d(tag, "maple_log filePath: $wavPath")
        return wavPath
    }

    override fun handle(action: AlarmInsActions) {
        // Every action runs on the IO dispatcher. Actions without a branch here are ignored.
        viewModelScope.launch(io) {
            when (action) {
                is AlarmInsActions.QueryAudioFormatAction -> queryAudioFormat()
                is AlarmInsActions.QueryVoiceItem -> queryVoiceItem()
                is AlarmInsActions.QueryPetAudioFormatAction -> queryPetAudioFormat()
                is AlarmInsActions.QueryPetVoiceItem -> queryPetVoiceItem()
                is AlarmInsActions.UpdateSaveBtnEnable -> setState { copy(saveBtnEnable = action.enable) }
                else -> Unit
            }
        }
    }

    private suspend fun queryAudioFormat() {
        // The loading state is set before the request, so the UI shows progress even if the device
        // never answers.
        setState { queryAudioFormatLoading }
        // Suspends until the device callback resumes the continuation; a callback that arrives
        // after cancellation is dropped rather than resumed.
        val result: LatteResult<SupportedAudioFormat> = tgRequest { continuation ->
            deviceFacadeDelegate?.deviceFacade?.createAlarmInstruction()?.supportedAudioFormat { resp ->
                if (continuation.isCancelled) return@supportedAudioFormat
                continuation.resume(resp.asResult())
            }
        }
        if (result is LatteResult.Success) {
            LogUtils.e(tag, "queryAudioFormat", GsonUtils.toJson(result.data))
            // On success the same format configures three consumers: TTS output codecs, recorder
            // settings, and the delegate's current tone id. A missing currentAlarmToneId is passed
            // as -1.
            speechSynthesizerHelper.setAudioCodecs(
                convertAudioCodec(
                    result.data
                )
            )
            RecorderConfigHelper.getInstance()
                .convertAudioRecordConfig(result.data)
            deviceFacadeDelegate?.updateAlarmTone(
                result.data.currentAlarmToneId ?: -1
            )
        }
        // Only Success or Error changes state afterwards; any other result leaves the loading
        // state in place.
        if (result is LatteResult.Error) {
            setState { queryAudioFormatError }
        }
        if (result is LatteResult.Success) {
            setState { queryAudioFormatState(result) }
        }
    }

    private fun queryVoiceItem() {
        setState { queryVoiceItemLoading }
        // Index 0 becomes the "default" item with id 0 and no voice. Index 1 uses FEMALE_XIAO_YAN
        // and every later index uses MALE_XIAO_YU. Ids equal the array index.
        val list: MutableList<VoiceItem> = context.resources.getStringArray(R.array.default_voice)
            .mapIndexed { index: Int, label: String ->
                VoiceItem(
                    type = if (index == 0) "default" else "embedded",
                    id = index,
                    label = label,
                    voiceName = when (index) {
                        0 -> null
                        1 -> VoiceName.FEMALE_XIAO_YAN.value
                        else -> VoiceName.MALE_XIAO_YU.value
                    }
                )
            }.toMutableList()
        // Saved items for the current device are appended after the built-in ones; with no device
        // id only the built-in list is shown.
        deviceFacadeDelegate?.deviceId?.let {
            VoiceLocalCache.getSaveData(it).forEach { v ->
                list.add(v)
            }
        }
        setState { queryVoiceItemState(list) }
    }

    /**
     * Emits true after saving, or false when there is no device id and nothing was saved.
     */
    fun saveVoiceItem(item: VoiceItem): Flow<Boolean> = flow {
        deviceFacadeDelegate?.deviceId?.let {
            VoiceLocalCache.saveData(it, item)
            emit(true)
        } ?: emit(false)
    }.flowOn(io)

    /**
     * Re-runs queryVoiceItem so the list in state reflects the deletion.
     */
    fun deleteVoiceITem(deviceId: String, item: VoiceItem) {
        viewModelScope.launch(io) {
            VoiceLocalCache.deleteData(deviceId, item)
            queryVoiceItem()
        }
    }

    fun getLocalVoiceItem(deviceId: String): Flow<List<VoiceItem>> = flow {
        emit(VoiceLocalCache.getSaveData(deviceId))
    }.flowOn(io)

    fun updateAlarmTone(
        item: VoiceItem,
    ) {
        // Returns silently, before any loading state, when there is no delegate or no audioFormat
        // in state.
        viewModelScope.launch(io) {
            LogUtils.d(tag, "updateAlarmTone deviceFacadeDelegate is null? ${deviceFacadeDelegate == null}")
            if (deviceFacadeDelegate == null) return@launch

            val format = awaitState().audioFormat
            LogUtils.d(tag, "updateAlarmTone format is null? ${format == null}")
            if (format == null) return@launch

            val fileFormat = convertFileFormat(format)
            val audioCodec = convertAudioCodec(format)
            LogUtils.d(tag, "updateAlarmTone fileFormat:$fileFormat audioCodec:$audioCodec item.id:$item")
            setState { updateAlarmToneLoading }

            // A non-zero id uploads real audio: "custom_p" items send a recorded WAV and all other
            // types are synthesized from the label. Id 0 takes the path below.
            if (item.id != 0) {
                if (item.type == "custom_p") {
                    updateVoice(item, format)
                } else {
                    updateTts(item, format)
                }
                return@launch
            }

            // Id 0 is sent as tone 0 with an empty payload, so no audio bytes are uploaded.
            val result: LatteResult<Boolean> = tgRequest { continuation ->
                deviceFacadeDelegate?.deviceFacade?.createAlarmInstruction()
                    ?.updateAlarmTone(0, 0, fileFormat, audioCodec, byteArrayOf()) { ret ->
                        if (continuation.isActive) {
                            // isActive guards against resuming a continuation that was already
                            // cancelled or resumed.
                            continuation.resume(
                                if (ret.success) LatteResult.Success(true)
                                else LatteResult.Error(-99, "update alarm tone error")
                            )
                        }
                    }
            }

            if (!result.isSuccess) {
                setState { updateAlarmToneFailed }
                return@launch
            }

            // The local tone id is updated only after the device confirms success.
            deviceFacadeDelegate?.updateAlarmTone(0)
            setState { updateAlarmToneDone(format) }
        }
    }

    private suspend fun updateVoice(
        item: VoiceItem,
        supportedAudioFormat: SupportedAudioFormat,
    ) {
        // A null path is read as an empty string. Both null and empty data count as a read
        // failure.
        val wavContents: LatteResult<ByteArray> = tgRequest { continuation ->
            val data = readWaveFile(item.path ?: "")
            continuation.resume(
                if (data != null && data.isNotEmpty()) LatteResult.Success(data)
                else LatteResult.Error(-99, "read wave error")
            )
        }

        if (wavContents !is LatteResult.Success) {
            setState { updateVoiceFailed }
            return
        }

        // Sends the WAV bytes under the item's own id, using the file format and codec derived
        // from the queried format.
        val voiceResult: LatteResult<Boolean> = tgRequest { continuation ->
            deviceFacadeDelegate?.deviceFacade?.createAlarmInstruction()
                ?.updateAlarmTone(
                    item.id,
                    0,
                    convertFileFormat(supportedAudioFormat),
                    convertAudioCodec(supportedAudioFormat),
                    wavContents.data
                ) { ret ->
                    if (continuation.isActive) {
                        continuation.resume(
                            if (ret.success) LatteResult.Success(true)
                            else LatteResult.Error(-99, "update alarm tone error")
                        )
                    }
                }
        }

        if (!voiceResult.isSuccess) {
            setState { updateVoiceFailed }
            return
        }

        deviceFacadeDelegate?.updateAlarmTone(item.id)
        setState {
            updateVoiceDone(
                supportedAudioFormat,
                item
            )
        }
    }

    private suspend fun updateTts(
        item: VoiceItem,
        supportedAudioFormat: SupportedAudioFormat,
    ) {
        // A missing or unknown voiceName falls back to FEMALE_XIAO_YAN.
        val voiceName =
            VoiceName.values().find { it.value == item.voiceName } ?: VoiceName.FEMALE_XIAO_YAN
        val ttsParameter = TtsParameter.Builder()
            .setVoiceName(voiceName)
            .build()

        // The listener resumes with the synthesized bytes. If start returns false and nothing has
        // resumed yet, the request ends as an error instead of waiting.
        val result: LatteResult<ByteArray> = tgRequest { continuation ->
            val isSuccess = speechSynthesizerHelper.start(
                item.label,
                ttsParameter,
                OnSpeechResultListener { latteResult ->
                    if (continuation.isActive) {
                        continuation.resume(latteResult)
                    }
                }
            )
            // The isActive check stops a second resume when the listener already fired before
            // start returned.
            if (!isSuccess && continuation.isActive) {
                continuation.resume(LatteResult.Error(-99, "tts error"))
            }
        }

        if (result !is LatteResult.Success) {
            setState { updateTtsFailed }
            return
        }

        // Uploads the synthesized bytes under the item's id, in the same way updateVoice uploads a
        // recording.
        val ttsUpdate: LatteResult<Boolean> = tgRequest { continuation ->
            deviceFacadeDelegate?.deviceFacade?.createAlarmInstruction()
                ?.updateAlarmTone(
                    item.id,
                    0,
                    convertFileFormat(supportedAudioFormat),
                    convertAudioCodec(supportedAudioFormat),
                    result.data
                ) { ret ->
                    if (continuation.isActive) {
                        continuation.resume(
                            if (ret.success) LatteResult.Success(true)
                            else LatteResult.Error(-99, "update alarm tone error")
                        )
                    }
                }
        }

        if (!ttsUpdate.isSuccess) {
            setState { updateTtsFailed }
            return
        }

        deviceFacadeDelegate?.updateAlarmTone(item.id)
        setState {
            updateTtsDone(
                supportedAudioFormat,
                item
            )
        }
    }

    fun playBuzzer() {
        // Runs on the default scope dispatcher, not IO, and the result of the buzzer request is
        // not kept.
        viewModelScope.launch {
            deviceFacadeDelegate?.deviceFacade?.let { deviceFacade ->
                tgRequest<Boolean> { cancellableContinuation ->
                    deviceFacade.createAlarmInstruction().playBuzzer { ret ->
                        if (cancellableContinuation.isActive) {
                            cancellableContinuation.resume(ret.success)
                        }
                    }
                }
            }
        }
    }

    private fun queryPetVoiceItem() {
        setState { queryPetVoiceItemLoading }
        // Ids start at 1, for example the first label gets id 1 and bell_sound. A fifth or later
        // label gets no raw resource, so setCustomAlarmTone would find no bytes for it.
        val list: MutableList<VoiceItem> = context.resources.getStringArray(R.array.default_pet_voice)
            .mapIndexed { index: Int, label: String ->
                val res = when (index + 1) {
                    1 -> R.raw.bell_sound
                    2 -> R.raw.mouse_calls
                    3 -> R.raw.barking_dogs
                    4 -> R.raw.cat_meow
                    else -> null
                }
                VoiceItem(
                    "embedded",
                    index + 1,
                    label,
                    pathRasId = res,
                )
            }.toMutableList()
        // Saved items are appended after the built-in pet sounds, as in queryVoiceItem.
        deviceFacadeDelegate?.deviceId?.let {
            VoiceLocalCache.getSaveData(it).forEach { v -> list.add(v) }
        }
        LogUtils.d(tag, "query petVoiceItemList: $list")
        setState { queryPetVoiceItemState(list) }
    }

    private suspend fun queryPetAudioFormat() {
        setState { queryPetAudioLoading }
        val result: LatteResult<SupportedAudioFormat> = tgRequest { continuation ->
            deviceFacadeDelegate?.deviceFacade?.createAlarmInstruction()?.supportedAudioFormat { resp ->
                if (continuation.isCancelled) return@supportedAudioFormat
                continuation.resume(resp.asResult())
            }
        }
        // Same device query as queryAudioFormat, but the result only updates pet state and
        // configures no helpers.
        LogUtils.d(tag, "queryPetAudioFormat result: $result")
        if (result is LatteResult.Success) {
            setState { queryPetAudioSuccess(result) }
        }
        if (result is LatteResult.Error) {
            setState { queryPetAudioError }
        }
    }

    fun setCustomAlarmTone(voiceIndex: Int) {
        LogUtils.d(tag, "setCustomAlarmTone voiceIndex:${voiceIndex}")
        viewModelScope.launch(io) {
            setState { setCustomAlarmToneLoading }
            // Each awaitState call reads state separately. A format field that is missing or not
            // numeric becomes 0, for example "x" gives 0.
            val item = awaitState().petVoiceItemList()?.find { it.id == voiceIndex }
            val expectedFileFormat = awaitState().petAudioFormat?.expectedFileFormats?.toIntOrNull() ?: 0
            val supportedCodec = awaitState().petAudioFormat?.supportedAudioCodecs?.toIntOrNull() ?: 0
            LogUtils.d(
                tag,
                "setCustomAlarmTone expectedFileFormat:$expectedFileFormat supportedCodec:$supportedCodec voiceItem:$item"
            )
            // Custom recordings are read from their path and built-in items from their raw
            // resource. An item that is not found gives null bytes.
            val bytes = if (item?.type == "custom_p") {
                readWaveFile(item?.path ?: "")
            } else {
                item?.pathRasId?.let { loadLocalWavContent(it) }
            }
            // Empty or missing audio fails before any device call, and a toast is shown on the
            // main thread.
            if (bytes == null || bytes.isEmpty()) {
                LogUtils.e(tag, "setCustomAlarmTone loadWavContentWithoutHeader :: \u97f3\u9891\u5185\u5bb9\u4e3a\u7a7a")
                setState { setCustomAlarmToneFailed }
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, context.getString(R.string.set_failed), Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            val instruction = deviceFacadeDelegate!!.deviceFacade.createAlarmInstruction()
            // Unlike updateAlarmTone, this upload is callback-based and not awaited. The coroutine
            // ends here and the state updates happen inside the callbacks.
            instruction.updateAlarmTone(
                item?.id ?: 0,
                0,
                expectedFileFormat,
                supportedCodec,
                bytes
            ) { ret ->
                if (!ret.success) {
                    setState { setCustomAlarmToneFailed }
                    LogUtils.e(tag, "updateAlarmTone error:$ret")
                    Toast.makeText(context, context.getString(R.string.set_failed), Toast.LENGTH_SHORT).show()
                    return@updateAlarmTone
                }
                // Play the newly set tone on the device as confirmation
                deviceFacadeDelegate!!.deviceFacade.createAlarmInstruction().playBuzzer { playRet ->
                    LogUtils.d(tag, "setCustomAlarmTone playState:$playRet")
                    // Done is set once the buzzer answers, whatever the play result; only the
                    // toast text depends on playRet.success.
                    setState { setCustomAlarmToneDone }
                    val message = if (playRet.success) R.string.set_success else R.string.set_failed
                    Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Drops the first 10 bytes of the raw resource
    private fun loadLocalWavContent(rawResId: Int): ByteArray =
        context.resources.openRawResource(rawResId).use { stream -> stream.readBytes() }.let {
            // A resource of 10 bytes or fewer gives an empty array, which setCustomAlarmTone
            // reports as a failure. A 1000-byte resource yields bytes 10 through 999, which is 990
            // bytes.
            if (it.size <= 10) {
                byteArrayOf()
            } else {
                it.copyOfRange(10, it.size - 0)
            }
        }

    /**
     * Hilt generates this factory so Mavericks can pass the initial state while the other
     * constructor arguments are injected.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<AlarmInsViewModel, AlarmInsState> {
        override fun create(state: AlarmInsState): AlarmInsViewModel
    }

    /**
     * Delegates Mavericks view-model creation to Hilt, so the screen gets instances built through
     * Factory.
     */
    companion object : MavericksViewModelFactory<AlarmInsViewModel, AlarmInsState> by HiltMavericksViewModelFactory<AlarmInsViewModel, AlarmInsState>(
        AlarmInsViewModel::class.java
    )
}
