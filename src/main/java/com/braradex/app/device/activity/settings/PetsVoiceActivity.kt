/*
 * Lists one device's pet voice sounds, lets the user pick one as the alarm tone, and opens the
 * add-sound screen. initView connects to the device and wires up the list. initData and each
 * VoiceItemAddEvent request the voice list. The list observer then refreshes the adapter, the
 * custom count and the add button. Each resume checks storage permission again and closes the
 * screen if the user declines the prompt.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityPetsVoiceBinding
import com.braradex.app.device.event.VoiceItemAddEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsState
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showStoragePermissionBySound
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import org.greenrobot.eventbus.Subscribe

class PetsVoiceActivity : BaseBindingActivity<ActivityPetsVoiceBinding>() {

    /**
     * The router injector fills this from the "deviceId" intent extra; if it stays empty, initView
     * closes the screen.
     */
    @JvmField
    var deviceId: String = ""

    private val adapter = PetVoiceItemAdapter()

    private val vm: AlarmInsViewModel by viewModel()

    init {
        bindEventBus()
    }

    override fun getBinding(inflater: LayoutInflater): ActivityPetsVoiceBinding {
        return ActivityPetsVoiceBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // With no device id there is no device to talk to, so the screen closes before any
        // connection or list setup.
        if (deviceId.isEmpty()) {
            finish()
            return
        }
        vm.setDeviceFacadeDelegate(DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            setObserveConnectStatus {
                // The audio format is queried only once a connection status reports SUCCESS; any
                // other status triggers no query.
                if (it.status == Status.SUCCESS) {
                    vm.handle(AlarmInsActions.QueryPetAudioFormatAction)
                }
                true
            }
            connect()
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }

    override fun initData() {
        super.initData()
        vm.handle(AlarmInsActions.QueryPetVoiceItem)
    }

    override fun initClicks() {
        super.initClicks()
        observeOnEach(binding.titleBar.onLeftClick()) {
            finish()
        }
        // The tone index is one-based: tapping the first row (position 0) sets tone 1, and tapping
        // the third row sets tone 3.
        adapter.setOnItemClickListener { _, _, position ->
            vm.setCustomAlarmTone(position + 1)
        }
        binding.btnNext.debouncedClicks {
            // voiceCount is the number of custom sounds from the last query (as the button's
            // state counts them). At five or more, a toast replaces navigation to the add screen.
            if (voiceCount < 5) {
                ARouter.getInstance().build("/device/settings_alarm_add_voice")
                    .withString("deviceId", deviceId)
                    .withInt("voiceId", 5)
                    .withBoolean("isPersonalityOnly", true)
                    .navigation()
            } else {
                Toast.makeText(
                    this@PetsVoiceActivity,
                    getString(R.string.add_custom_voice_tips),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        vm.onAsync(
            AlarmInsState::petVoiceItemList
        ) { list ->
            adapter.submitList(list)
            // The counter and the button both count items whose isCustom is true: with four custom
            // items the button stays enabled, and with five it is disabled.
            voiceCount = list.count { it.isCustom }
            binding.btnNext.isEnabled = list.count { it.isCustom } < 5
        }
        // Every state emission updates the loading indicator, so it follows the view model's
        // loading flag.
        vm.onEach { state ->
            toggleLoading(state.loading)
        }
    }

    /**
     * When a sound is added elsewhere, this event arrives, and querying again keeps the list and
     * the custom count current.
     */
    @Subscribe
    fun onEvent(event: VoiceItemAddEvent) {
        vm.handle(AlarmInsActions.QueryPetVoiceItem)
    }

    override fun onResume() {
        super.onResume()
        // The empty action means a granted permission needs no further step. Because this runs on
        // each resume, the check repeats after the user returns from the system settings page.
        checkStoragePermission {}
    }

    /**
     * Updated by the list observer and read only by the add button's click handler; it stays 0
     * until the first list arrives.
     */
    private var voiceCount: Int = 0

    private fun checkStoragePermission(action: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            action.invoke()
        } else {
            // An explanatory dialog comes first. Only a positive answer leads to the system
            // request, and a negative one closes the screen.
            xPopup.showStoragePermissionBySound(this, callback = { check ->
                if (check) {
                    XXPermissions.with(this@PetsVoiceActivity)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .interceptor(
                            PermissionInterceptor(
                                getString(
                                    com.braradex.core.common.R.string.storage_permission_sound_tip,
                                    AppUtils.getAppName()
                                )
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    action.invoke()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                super.onDenied(permissions, never)
                                // If the user has blocked further prompts, the app's permission
                                // settings page opens instead.
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@PetsVoiceActivity,
                                        Permission.WRITE_EXTERNAL_STORAGE
                                    );
                                }
                            }
                        })
                } else {
                    finish()
                }
            })

        }
    }


}
