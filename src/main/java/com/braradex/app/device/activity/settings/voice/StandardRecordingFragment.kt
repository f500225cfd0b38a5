/*
 * Collects the text to speak and the chosen voice, and keeps the save button enabled through the
 * shared view model only while the text is not blank. createVoice turns both into a VoiceItem.
 */
package com.braradex.app.device.activity.settings.voice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.airbnb.mvrx.activityViewModel
import com.braradex.app.device.databinding.FragmentStandardRecordingBinding
import com.braradex.app.device.helper.VoiceName
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.app.device.vm.VoiceItem
import com.braradex.core.common.base.BaseBindingFragment

/** A sound spoken from typed text (synthesized when it is sent to the device) in a female or male voice. */
class StandardRecordingFragment : BaseBindingFragment<FragmentStandardRecordingBinding>(), IVoice {
    private val vm: AlarmInsViewModel by activityViewModel()
    /**
     * Defaults to the female voice. initView reapplies it to the buttons, so a recreated view
     * shows the choice already kept.
     */
    private var voiceName = VoiceName.FEMALE_XIAO_YAN

    override fun invalidate() {}

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStandardRecordingBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.inputContent.doAfterTextChanged {
            // Counts characters against 40, so "hello" shows 5/40. The count includes spaces that
            // trim later drops.
            binding.inputCount.text = "${it?.length ?: 0}/40"
            vm.handle(AlarmInsActions.UpdateSaveBtnEnable(!it.isNullOrBlank()))
        }
        select(voiceName)
    }

    override fun initClicks() {
        binding.btnWomanSound.debouncedClicks { select(VoiceName.FEMALE_XIAO_YAN) }
        binding.btnManSound.debouncedClicks { select(VoiceName.MALE_XIAO_YU) }
    }

    /**
     * Keeps exactly one of the two buttons selected.
     */
    private fun select(name: VoiceName) {
        voiceName = name
        binding.btnWomanSound.isSelected = name == VoiceName.FEMALE_XIAO_YAN
        binding.btnManSound.isSelected = name == VoiceName.MALE_XIAO_YU
    }

    /**
     * Here the id is voiceId + index, and the item carries the voice's value in place of a file
     * path.
     */
    override fun createVoice(voiceId: Int, index: Int) =
        VoiceItem(VoiceItem.TYPE_CUSTOM_S, voiceId + index, binding.inputContent.text.toString().trim(), voiceName = voiceName.value)
}
