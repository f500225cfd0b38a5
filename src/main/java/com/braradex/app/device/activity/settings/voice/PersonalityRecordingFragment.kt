/*
 * Records the microphone into memory on an IO coroutine, then writes the samples as a WAVE file at
 * the path the view model supplies. A tap on btnVoice either starts a recording or cancels the
 * running one. In both cases the file is written and its path kept. The save button's state goes
 * to the shared view model both from the name field and from the end of a recording.
 */
package com.braradex.app.device.activity.settings.voice

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.activityViewModel
import com.braradex.app.device.databinding.FragmentPersonalityRecordingBinding
import com.braradex.app.device.utils.RecorderConfigHelper
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.app.device.vm.VoiceItem
import com.braradex.core.common.base.BaseBindingFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A named sound recorded from the microphone (tap to start, tap again or 10 s to stop) into a wave file. */
class PersonalityRecordingFragment : BaseBindingFragment<FragmentPersonalityRecordingBinding>(), IVoice {
    private val vm: AlarmInsViewModel by activityViewModel()
    /**
     * Null until a recording has finished; after that it holds the last file written.
     */
    private var path: String? = null
    private var job: Job? = null

    override fun invalidate() {}

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPersonalityRecordingBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.inputContent.doAfterTextChanged { updateSave() }
    }

    override fun initClicks() {
        binding.btnVoice.debouncedClicks { if (job?.isActive == true) job?.cancel() else record() }
    }

    @SuppressLint("MissingPermission")
    private fun record() {
        val rate = RecorderConfigHelper.getInstance().sampleRate
        val file = File(vm.getWavPath()).apply { parentFile?.mkdirs() }
        val pcm = ByteArrayOutputStream()
        binding.btnVoice.isSelected = true
        job = lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // At least rate / 5 bytes, which is 0.1 s of 16-bit mono audio: at 16000 Hz
                    // that is 3200 bytes, or 1600 samples.
                    val size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(rate / 5)
                    val audio = AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
                    val buffer = ByteArray(size)
                    val start = System.currentTimeMillis()
                    try {
                        audio.startRecording()
                        // Ends on cancellation or once MAX_MS has passed since start, whichever
                        // comes first.
                        while (isActive && System.currentTimeMillis() - start < MAX_MS) {
                            val n = audio.read(buffer, 0, size)
                            if (n > 0) pcm.write(buffer, 0, n)
                            // Shows whole elapsed seconds, so 4300 ms reads "00:04".
                            withContext(Dispatchers.Main) { binding.recordTime.text = "00:%02d".format((System.currentTimeMillis() - start) / 1000) }
                            // Besides pacing the loop, delay is a cancellation point: a cancel
                            // ends the loop here with a CancellationException.
                            delay(50)
                        }
                    } finally {
                        audio.release()
                    }
                }
            } finally {
                // NonCancellable lets this suspending write run even after the job was cancelled,
                // which is how a stop tap still saves the audio captured so far. With no samples,
                // the file is only the 44-byte header.
                withContext(NonCancellable) { file.writeBytes(wave(pcm.toByteArray(), rate)) }
                path = file.path
                binding.btnVoice.isSelected = false
                updateSave()
            }
        }
    }

    private fun updateSave() {
        // Enabled only once a recording has finished and the name is not blank.
        vm.handle(AlarmInsActions.UpdateSaveBtnEnable(path != null && !binding.inputContent.text.isNullOrBlank()))
    }

    /**
     * The item id is voiceId + index - 1, so 100 and 2 give 101. The name is trimmed, and path
     * stays null if nothing was recorded.
     */
    override fun createVoice(voiceId: Int, index: Int) =
        VoiceItem(VoiceItem.TYPE_CUSTOM_P, voiceId + index - 1, binding.inputContent.text.toString().trim(), path = path)

    /**
     * wave writes a 44-byte little-endian header: RIFF size 36 + data, a 16-byte fmt chunk with
     * format 1, one channel, the rate, byte rate rate × 2, block align 2 and 16 bits, then the
     * data size. One second at 16000 Hz gives 32000 data bytes, a RIFF size of 32036 and a
     * 32044-byte file.
     */
    companion object {
        private const val MAX_MS = 10_000L

        /** 16-bit mono PCM with a RIFF/WAVE header. */
        fun wave(pcm: ByteArray, rate: Int): ByteArray = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).put(pcm).array()
    }
}
