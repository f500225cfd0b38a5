/*
 * Runs the alarm-sound screen for a device id that the router injects; an empty id finishes the
 * screen at once. initView connects a device facade held by the view model and queries the audio
 * format once the connection succeeds. initData queries the sound list, which fills the adapter
 * from state. Taps set the alarm tone or delete a sound, and the add button opens the recorder
 * with the next free id. A VoiceItemAddEvent on the EventBus triggers a new query.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAlarmInsBinding
import com.braradex.app.device.event.VoiceItemAddEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsState
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import org.greenrobot.eventbus.Subscribe

/**
 * `/device/settings_alarm_ins`: the alarm sounds (default, spoken ones and custom ones); a tap
 * sends the sound to the device as its alarm tone, the add button records a new one.
 */
class AlarmInsActivity : BaseBindingActivity<ActivityAlarmInsBinding>() {
    /**
     * The router's injector writes this field directly; an empty string means no id was passed.
     */
    @JvmField
    var deviceId = ""

    private val vm: AlarmInsViewModel by viewModel()
    private val adapter = PetVoiceItemAdapter()

    init {
        // Registers with the EventBus from the constructor, so onEvent can receive add events.
        bindEventBus()
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityAlarmInsBinding.inflate(inflater)

    override fun initView() {
        if (deviceId.isEmpty()) {
            finish()
            return
        }
        // The delegate is assigned to the view model before connect, so its status callbacks
        // already go through the view model.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            setObserveConnectStatus {
                // The audio format is queried only on a SUCCESS status.
                if (it.status == Status.SUCCESS) vm.handle(AlarmInsActions.QueryAudioFormatAction)
                true
            }
            connect()
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }

    override fun initData() {
        // Counts sound-list loads; setLastLoadTimes resets the count from outside.
        lastLoadTimes++
        vm.handle(AlarmInsActions.QueryVoiceItem)
    }

    override fun initClicks() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        // Tapping a row sends that sound to the device as its alarm tone.
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { vm.updateAlarmTone(it) } }
        adapter.addOnItemChildClickListener(R.id.btn_delete) { _, _, position ->
            adapter.getItem(position)?.let { vm.deleteVoiceITem(deviceId, it) }
        }
        binding.btnNext.debouncedClicks {
            // The new voiceId is the largest id in the list plus 1; for example, ids 3 and 7 give
            // 8, and an empty list gives 1.
            ARouter.getInstance().build("/device/settings_alarm_add_voice")
                .withString("deviceId", deviceId)
                .withInt("voiceId", (adapter.items.maxOfOrNull { it.id } ?: 0) + 1)
                .withBoolean("isPersonalityOnly", false)
                .navigation()
        }
    }

    override fun initObserve() {
        // The adapter is replaced only on a successful result.
        vm.onAsync(AlarmInsState::voiceItemList) { adapter.submitList(it) }
        // The loading indicator follows the loading flag on every state change.
        vm.onEach { toggleLoading(it.loading) }
    }

    @Subscribe
    fun onEvent(event: VoiceItemAddEvent) {
        // Reloads the list after a sound is added on another screen.
        vm.handle(AlarmInsActions.QueryVoiceItem)
    }

    companion object {
        /** Times the sound list was loaded since the settings hub last opened. */
        private var lastLoadTimes = 0

        /**
         * JvmStatic allows Java callers to reach it without going through Companion.
         */
        @JvmStatic
        fun setLastLoadTimes(times: Int) {
            lastLoadTimes = times
        }
    }
}
