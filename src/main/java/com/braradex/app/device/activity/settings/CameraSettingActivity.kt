/*
 * Shows and edits the settings of one camera, named by deviceId, and closes at once when that id
 * is empty. initView builds a device facade delegate and hands it to the view model. initObserve
 * then fills every row from the device, its attributes and its property map, hiding rows by
 * ownership and capability. For an owner it checks whether the camera is online and connects. A
 * successful connection leads to a properties query; its result is posted as a
 * PropertyModifyEvent, which onEvent turns into a full data query. Switches and pickers send
 * commands through the delegate, show loading while the command runs and put the switch back when
 * the command fails.
 */
package com.braradex.app.device.activity.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.channel_base.AdManagerFactory
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.popup.MicSensPopup
import com.braradex.app.device.databinding.ActivityCameraSettingBinding
import com.braradex.app.device.databinding.LayoutCommonSelectItemBinding
import com.braradex.app.device.event.PropertyModifyEvent
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.event.UpdateDeviceName
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.DeviceSettingsActions
import com.braradex.app.device.vm.DeviceSettingsEvents
import com.braradex.app.device.vm.DeviceSettingsState
import com.braradex.app.device.vm.DeviceSettingsViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.database.model.isSupportMicSens
import com.braradex.core.data.database.model.isSupportSoundAlarm
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.ui.ktx.onLeftClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint(BaseBindingActivity::class)
class CameraSettingActivity : Hilt_CameraSettingActivity<ActivityCameraSettingBinding>() {

    /**
     * Makes the interstitial request happen at most once per screen, although the device flow in
     * initObserve can emit many times.
     */
    private var isLoadedAd = false
    /**
     * Starts false, so clickCheck shows the offline toast until a device emission or
     * queryOnLineState sets it. Both of those overwrite it, so the last one to run decides.
     */
    private var isOnline = false
    /**
     * Taken from the device on each emission. It decides which rows are visible and which delete
     * action the delete button sends.
     */
    private var isOwner = false
    /**
     * Assigned in initView after the deviceId check, so it stays uninitialised when the screen
     * finishes early for an empty id.
     */
    lateinit var ptzInstruction: PtzInstruction
    /**
     * Null until the first successful device emission; the night settings and service rows do
     * nothing while it is null.
     */
    var device: DeviceEntity? = null
    /**
     * A plain Java field with no getter or setter; initView finishes the activity if it is still
     * empty.
     */
    @JvmField
    var deviceId = ""
    private val queryProperties = AtomicBoolean(false)
    private val vm: DeviceSettingsViewModel by viewModel()
    /**
     * Built on first use. Each value the user picks is sent as the mic sensitivity.
     */
    internal val micSensPopup: MicSensPopup by lazy {
        xPopup.asCustom(
            MicSensPopup.with(this)
                .setOnValueChange { mic -> updateMicSens(mic) }
        ) as MicSensPopup
    }

    /**
     * The same popup type as the mic one with a speaker title; picked values go to updateVolume.
     */
    private val volumePopup: MicSensPopup by lazy {
        xPopup.asCustom(
            MicSensPopup.with(this)
                .setTitle(getString(R.string.settings_speaker))
                .setOnValueChange { vol -> updateVolume(vol) }
        ) as MicSensPopup
    }

    /**
     * Re-read from resources on every access. Position i labels screenOffTimeValues[i], in both
     * the picker and initObserve.
     */
    internal val screenOffTime: Array<String>
        get() = resources.getStringArray(R.array.screen_off_time_intervals)

    /**
     * Set once the unbind succeeds, so queryOnLineState starts no more queries or connects for the
     * removed device.
     */
    private val isDelete = AtomicBoolean(false)

    /**
     * The value at a position is what is sent for the label at that position, so the string array
     * needs at least these six entries in the same order.
     */
    private val screenOffTimeValues = arrayOf(30, 60, 180, 300, 600, 0)

    /**
     * When non-empty, the night settings row is shown and the night mode row is hidden.
     */
    internal var nightVisionUrl = ""

    /**
     * Filled in initView; each item pairs a label resource with the value compared to, and sent
     * as, the sleep awake time.
     */
    private val sleepAdapter = SleepAdapter()

    /**
     * Runs at construction, before any lifecycle callback, so event bus subscription is requested
     * before the views exist.
     */
    init {
        bindEventBus()
        AlarmInsActivity.setLastLoadTimes(0)
    }

    /**
     * Night support codes. One is picked in initObserve, stored in the night mode row's tag and
     * compared again in clickNightMode.
     */
    companion object {
        private const val NIGHT_SUPPORT_NONE = "0"
        private const val NIGHT_SUPPORT_LIGHT = "1" // 没用到
        private const val NIGHT_SUPPORT_NIGHT = "2"
        private const val NIGHT_SUPPORT_BOTH = "3"
    }

    override fun getBinding(inflater: LayoutInflater): ActivityCameraSettingBinding {
        return ActivityCameraSettingBinding.inflate(inflater)
    }

    /**
     * The empty-id check comes first so that no delegate, instruction or observer is created for a
     * missing device.
     */
    override fun initView() {
        super.initView()
        if (deviceId.isEmpty()) {
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }
        // The delegate works on this device through the view model's daoWrapper. All update calls
        // below reach the device through it.
        val deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper)
        ptzInstruction = PtzInstruction(deviceFacadeDelegate.deviceFacade)
        // Only SUCCESS acts. It marks the connection and then asks for the properties, in that
        // order, and every other status is ignored. The lambda returns true for each status.
        deviceFacadeDelegate.setObserveConnectStatus {
            when (it.status) {
                Status.SUCCESS -> {
                    vm.handle(DeviceSettingsActions.ConnectSuccessAction(deviceFacadeDelegate.deviceId))
                    vm.handle(DeviceSettingsActions.PropertiesQueryAction(deviceFacadeDelegate.deviceId))
                }
                else -> {}
            }
            return@setObserveConnectStatus true
        }
        // Must be set before any update method runs. Those methods call through a null-safe chain,
        // so before this point they would do nothing and show no loading.
        vm.deviceFacadeDelegate = deviceFacadeDelegate
        // The view model's device use cases (reboot, sleep time ...) go through this device's proxy.
        vm.initialDeviceFacadeProxy(deviceId)
        // Values in seconds: 300, 600 and 900 under the 5, 10 and 15 labels.
        sleepAdapter.addAll(
            mutableListOf(
                Pair(R.string.sleep_5, 300),
                Pair(R.string.sleep_10, 600),
                Pair(R.string.sleep_15, 900)
            )
        )
    }

    /**
     * Most rows go through clickCheck, so they only work online. Device name, service, share,
     * delete, screen-off time, night settings and the motion track and alarm switches act whatever
     * the online state.
     */
    override fun initClicks() {
        binding.deviceName.debouncedClicks {
            ARouter.getInstance()
                .build("/device/info")
                .withString("deviceId", deviceId)
                .navigation()
        }
        binding.deviceService.debouncedClicks {
            lifecycleScope.launch {
                showDeviceServiceDialog()
            }
        }
        binding.itemShare.debouncedClicks {
            ARouter.getInstance()
                .build("/device/share")
                .withString("deviceId", deviceId)
                .navigation()
        }
        binding.itemVideo.debouncedClicks {
            clickCheck {
                clickVideo()
            }
        }
        binding.itemIntercomSwitch.debouncedClicks {
            clickCheck {
                clickIntercom()
            }
        }
        binding.itemPicture.debouncedClicks {
            clickCheck {
                clickPicture()
            }
        }
        binding.itemNightMode.debouncedClicks {
            clickCheck { clickNightMode(it) }
        }
        // isOwner is read at click time. An owner sees the delete dialog and sends UnbindAction. A
        // shared user sees the exit-share text with an empty title and sends QuitSharedAction.
        binding.btnDelete.debouncedClicks {
            xPopup
                .setPopupCallback(object : SimpleCallback() {})
                .asConfirm(
                    if (isOwner) getString(R.string.delete_device_title) else "",
                    getString(if (isOwner) R.string.dialog_delete_device_desc else R.string.settings_exit_share_confirm),
                    getString(com.just.agentweb.R.string.agentweb_cancel),
                    getString(if (isOwner) R.string.delete_device_confirm else R.string.confirm)
                    ,
                    {
                        vm.handle(if (isOwner) DeviceSettingsActions.UnbindAction(deviceId) else DeviceSettingsActions.QuitSharedAction(deviceId))
                    }, null,
                    false
                )
                .apply {
                    // The confirm button is tinted with the error colour to mark a destructive
                    // step.
                    confirmTextView.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            com.braradex.core.common.R.color.global_customize_fixed_color_error
                        )
                    )
                }
                .show()
        }
        binding.itemSdcardRecord.debouncedClicks {
            clickCheck { clickSdcardRecord() }
        }
        binding.itemNewNotification.debouncedClicks {
            clickCheck { clickNewNotification() }
        }
        binding.itemDeviceReboot.debouncedClicks {
            clickCheck { clickDeviceReboot() }
        }
        binding.itemSpeaker.debouncedClicks {
            clickCheck { clickSpeaker(it) }
        }

        binding.deviceSleep.debouncedClicks {
            clickCheck {
                showSleepTimeDialog()
            }
        }

        // Not gated by clickCheck, so the command is sent even offline. A failure puts the switch
        // back.
        binding.swMotionTrack.setOnCheckedChangeListener { _, isChecked ->
            updateAutoTracking(isChecked)
        }

        binding.switchAlarm.setOnCheckedChangeListener { _, isChecked ->
            updateAlarmSoundState(isChecked)
        }

        binding.itemMoreSetting.debouncedClicks {
            clickCheck {
                clickMoreSetting()
            }
        }

        binding.itemDeviceCruise.debouncedClicks {
            clickCheck {
                clickDeviceCruise()
            }
        }

        binding.itemMd.debouncedClicks {
            clickCheck {
                clickMd()
            }
        }

        // Switch listeners go through clickCheck, so toggling while offline shows the toast. The mic,
        // sound alarm and LED switches are also set back to their previous value.
        binding.swItemHuman.setOnCheckedChangeListener { _, isChecked ->
            clickCheck {
                updateHumanState(isChecked)
            }
        }

        // The reset happens without firing this listener again, so there is no second toggle and
        // no loop.
        binding.swItemMic.setOnCheckedChangeListener { _, isChecked ->
            if (!isOnline) binding.swItemMic.setCheckedImmediatelyNoEvent(!isChecked)
            clickCheck {
                updateMicState(isChecked)
            }
        }

        binding.itemYunReset.debouncedClicks {
            clickCheck {
                showResetTips()
            }
        }

        binding.itemMicSens.debouncedClicks {
            clickCheck {
                clickMicSens(it)
            }
        }

        binding.itemSquirrelRepelling.debouncedClicks {
            clickCheck {
                clickSquirrelRepelling()
            }
        }

        binding.swItemSoundAlarm.setOnCheckedChangeListener { _, isChecked ->
            if (!isOnline) binding.swItemSoundAlarm.setCheckedImmediatelyNoEvent(!isChecked)
            clickCheck {
                updateSoundAlarmState(isChecked)
            }
        }

        binding.swLed.setOnCheckedChangeListener { _, isChecked ->
            if (!isOnline) binding.swLed.setCheckedImmediatelyNoEvent(!isChecked)
            clickCheck {
                updateLedInstructionState(isChecked)
            }
        }

        binding.itemPirSetting.debouncedClicks {
            clickCheck {
                clickPirSetting()
            }
        }

        binding.itemSmartTracking.debouncedClicks {
            clickCheck {
                clickSmartTracking()
            }
        }

        binding.itemBatteryManagement.debouncedClicks {
            clickCheck {
                clickBatteryManagement()
            }
        }

        // The picked position selects both the value sent and the label shown. Example: position 3
        // sends 300 and, on success, shows the fourth label. The row text changes only on success.
        // With no delegate nothing is sent and no loading shows.
        binding.itemScreenOff.debouncedClicks {
            XPopup.Builder(this@CameraSettingActivity).asBottomList(
                getString(R.string.screen_off_time),
                screenOffTime.copyOf()
            ) { position, _ ->
                vm.deviceFacadeDelegate
                    ?.updateScreenOffTimeFlow(screenOffTimeValues[position])
                    ?.onStart {
                        showLoading()
                    }?.observeOnEach {
                        hideLoading()
                        if (it.isSuccess()) {
                            binding.itemScreenOff.setRightText(screenOffTime[position])
                        }
                    }
            }.show()
        }

        binding.itemDetectSetting.debouncedClicks {
            clickCheck { clickDetectSetting() }
        }

        binding.itemNightSettings.debouncedClicks {
            lifecycleScope.launch {
                showNightSettings()
            }
        }

        binding.itemPetVoice.debouncedClicks {
            clickCheck {
                clickPetVoice()
            }
        }

    }

    /**
     * Every gated row shares this check. Offline, the action is dropped and a toast is shown
     * instead.
     */
    private fun clickCheck(action: () -> Unit) {
        if (isOnline) {
            action()
        } else {
            this@CameraSettingActivity.showFailedToast(R.string.camera_offline)
        }
    }

    /**
     * Shared pattern for the switches: loading starts when the flow is collected and is hidden on
     * each result. A failed result sets the switch back to !isChecked with no listener call, so
     * the failed state is not sent again.
     */
    fun updateHumanState(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateHumanBodyStatus(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) {
                    binding.swItemHuman.setCheckedImmediatelyNoEvent(!isChecked)
                }
            }
    }

    fun updateMicState(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateMicState(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) {
                    binding.swItemMic.setCheckedImmediatelyNoEvent(!isChecked)
                }
            }
    }

    fun updateSoundAlarmState(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateSoundAlarmStateFlow(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) {
                    binding.swItemSoundAlarm.setCheckedImmediatelyNoEvent(!isChecked)
                }
            }
    }

    /**
     * Drives the alarm buzzer from the alarm switch; it reverts the switch the same way on
     * failure.
     */
    private fun updateAlarmSoundState(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateAlarmBuzzerStatus(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) {
                    binding.switchAlarm.setCheckedImmediatelyNoEvent(!isChecked)
                }
            }
    }

    /**
     * Unlike the other switches, this one reverts only on LatteResult.Error and also shows a
     * control-failed toast. Other non-success results leave the switch as toggled.
     */
    private fun updateAutoTracking(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateAutoTracking(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (it is LatteResult.Error) {
                    binding.swMotionTrack.setCheckedImmediatelyNoEvent(!isChecked)
                    ToastUtils.showShort(R.string.control_failed)
                }
            }
    }

    /**
     * Nothing is reverted or written to the row here. The row text and tag change only when
     * initObserve receives new property values.
     */
    fun updateMicSens(micSens: Int) {
        vm.deviceFacadeDelegate
            ?.updateMicSens(micSens)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
            }
    }

    /**
     * Sends the speaker value picked in volumePopup. As with mic sensitivity, the row is not
     * updated here.
     */
    fun updateVolume(volume: Int) {
        vm.deviceFacadeDelegate
            ?.updateTurnVol(volume)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
            }
    }

    /**
     * Reverts the LED switch without an event when the command fails.
     */
    fun updateLedInstructionState(isChecked: Boolean) {
        vm.deviceFacadeDelegate
            ?.updateStatusLight(isChecked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) {
                    binding.swLed.setCheckedImmediatelyNoEvent(!isChecked)
                }
            }
    }

    /**
     * Reads the current sleepAwakeTime from view model state so the popup opens with the matching
     * choice selected.
     */
    fun showSleepTimeDialog() {
        LogUtils.e("showSleepTimeDialog")
        lifecycleScope.launch {
            val sleep = vm.awaitState().sleepAwakeTime
            val confirmPopup = CommonSinglePopup(this@CameraSettingActivity)
                .setTitle(getString(R.string.item_device_sleep))
                .setAdapter(sleepAdapter)
                .setOnConfirmListener { confirmSleep(it) }
            // The selection has to be made before its index is handed to the popup, which copies
            // the index once.
            sleepAdapter.setSelectedOfFirst {
                it.second == sleep
            }
            confirmPopup.setSelectedIndex(sleepAdapter.selectedIndex)
            xPopup.asCustom(confirmPopup).show()
        }
    }

    /**
     * Each successful emission re-applies every visibility rule and value, so a device or
     * attribute change redraws the whole screen. device was assigned just above, before the
     * non-null assertions use it.
     */
    override fun initObserve() {
        vm.getDeviceAndAttr(deviceId).observeOnEach {
            if (it is LatteResult.Success) {
                device = it.data.device
                val attr = it.data.attr
                val value = it.data.attrValue?.data
                isOwner = device!!.isOwner
                isOnline = device!!.online
                binding.deviceName.setRightText(device!!.name)
                binding.basicOwner.isVisible = isOwner
                binding.otherTitle.isVisible = isOwner
                binding.otherSettings.isVisible = isOwner
                // WiFi devices show the cloud service label; all other devices show the recharge
                // label.
                binding.deviceService.setLeftText(if (device!!.isWifi()) R.string.service_cloud else R.string.service_recharge)
                binding.itemSpeaker.isVisible =
                    isOwner && attr?.isSupportTurnVol() == true
                // Motion track and human detection rows are always hidden here, though their
                // switches are still filled below.
                binding.itemMotionTrack.isGone = true
                binding.itemSmartTracking.isVisible =
                    isOwner && attr?.isSupportAutoTracking() == true
                // Not shown together with the pet voice item
                binding.itemSquirrelRepelling.isVisible =
                    isOwner && attr?.isSupportBuzzer() == true && device?.isSupportVoicePet() == false
                binding.itemLed.isVisible = isOwner && attr?.isSupportStatusLed() == true
                // For WiFi devices the per-device cloud switch decides; for others the row is
                // always shown.
                binding.deviceService.isVisible =
                    if (device?.isWifi() == true) CloudStrategyManager.getCloudSwitch(deviceId) else true
                nightVisionUrl = ServiceConfiguration.getNightVisionUrl(deviceId)
                val isSupportDoubleLight = attr?.isSupportDoubleLight() == true
                val isSupportDayNight = attr?.isSupportDayNight() == true
                // Auto day/night support wins and gives "2". Otherwise any day/night or double
                // light support gives "3", and no support gives "0". Example: day/night only gives
                // "3", so the row uses the night light label.
                val nightSupport =
                    when {
                        attr?.isSupportAutoDayNight() == true -> NIGHT_SUPPORT_NIGHT
                        isSupportDayNight && isSupportDoubleLight -> NIGHT_SUPPORT_BOTH
                        isSupportDayNight -> NIGHT_SUPPORT_BOTH
                        isSupportDoubleLight -> NIGHT_SUPPORT_BOTH
                        else -> NIGHT_SUPPORT_NONE
                    }
                // Needs an owner, code "2" or "3", and no night vision URL; the URL case uses
                // itemNightSettings instead.
                binding.itemNightMode.isVisible =
                    isOwner && nightSupport in arrayOf(
                        NIGHT_SUPPORT_BOTH,
                        NIGHT_SUPPORT_NIGHT
                    ) && nightVisionUrl.isEmpty()
                binding.itemNightMode.tag = nightSupport
                binding.itemNightMode.setLeftText(if (nightSupport == NIGHT_SUPPORT_BOTH) R.string.settings_night_light_mode else R.string.settings_night_mode)
                binding.itemNightSettings.isVisible =
                    isOwner && nightVisionUrl.isNotEmpty()
                binding.itemHuman.isGone = true
                binding.itemMic.isVisible = isOwner && attr?.isSupportMicMute() == true
                binding.itemMd.isVisible =
                    isOwner && attr?.isSupportMDCapabilities() == true
                binding.itemYunReset.isVisible = isOwner && attr?.isSupportPTZRest() == true
                // These capability checks are extension functions called on the possibly null
                // attr, so they take a nullable receiver.
                binding.itemMicSens.isVisible = isOwner && attr.isSupportMicSens()
                binding.itemSoundAlarm.isVisible =
                    isOwner && attr.isSupportSoundAlarm()
                // allowBatteryManagement makes PIR and battery management exclusive: at most one
                // of the two rows shows.
                binding.itemPirSetting.isVisible =
                    isOwner && attr?.isSupportPIR() == true && !device!!.allowBatteryManagement()
                binding.itemBatteryManagement.isVisible =
                    isOwner && attr != null && device!!.allowBatteryManagement()
                binding.itemIntercomSwitch.isVisible =
                    isOwner && device!!.isSupportIntercomSwitch
                binding.itemDetectSetting.isVisible =
                    isOwner && attr?.isSupportDetectionFrame() == true
                binding.itemPetVoice.isVisible =
                    isOwner && device?.isSupportVoicePet() == true
                // The low-power sleep time is a battery camera's.
                binding.deviceSleep.isVisible = isOwner && device!!.isBattery()

                // The flag is set before the request, so later emissions cannot start another one.
                if (device?.interstitialAd == true && !isLoadedAd) {
                    isLoadedAd = true
                    AdManagerFactory
                        .csj()
                        .tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId) {

                        }
                }

                // Only owners get property values and the online query. For shared users, isOnline
                // comes only from the device record.
                if (isOwner) {
                    // A missing value counts as 0. A negative value shows empty text but stays in
                    // the tag. Example: -1 shows "" and the speaker popup opens at -1.
                    val speakerVolume = (value?.get("speaker_volume") as? Number)?.toInt() ?: 0
                    binding.itemSpeaker.setRightText(if (speakerVolume >= 0) speakerVolume.toString() else "")
                    binding.itemSpeaker.tag = speakerVolume
                    val motionTrackState = value?.get("auto_tracking") as? Boolean ?: false
                    binding.swMotionTrack.setCheckedImmediatelyNoEvent(motionTrackState)
                    val switchAlarm = value?.get("is_alarm_sound") as? Boolean ?: false
                    binding.switchAlarm.setCheckedNoEvent(switchAlarm)
                    val humanState = value?.get("body_det_flag") as? Boolean ?: false
                    binding.swItemHuman.setCheckedImmediatelyNoEvent(humanState)
                    val micState = value?.get("mic_state") as? Boolean ?: false
                    binding.swItemMic.setCheckedImmediatelyNoEvent(micState)
                    // The mic sensitivity text and tag are left as they were when the property is
                    // missing.
                    val sens = value?.get("mic_sens") as? Number
                    if (sens != null) {
                        val micSens = sens.toInt()
                        binding.itemMicSens.setRightText(micSens.toString())
                        binding.itemMicSens.tag = micSens
                    }
                    val soundAlarmState = value?.get("sound_alarm_value") as? Boolean ?: false
                    binding.swItemSoundAlarm.setCheckedImmediatelyNoEvent(soundAlarmState)

                    // This key uses a hyphen where the others use underscores.
                    val ledState = value?.get("status-led") as? Boolean ?: false
                    binding.swLed.setCheckedImmediatelyNoEvent(ledState)
                    binding.itemScreenOff.isVisible = attr?.isSupportScreen() == true
                    // Only a Double passes this cast; a value of another type leaves the row
                    // unchanged. Example: 300.0 gives index 3.
                    val screenOffTime = value?.get("screen_off_time") as? Double
                    if (screenOffTime != null) {
                        // The string array is indexed by the same position as screenOffTimeValues,
                        // so both must keep the same length and order. A device value missing from
                        // screenOffTimeValues gives an index of -1 here and leaves the row text
                        // unchanged.
                        val index = screenOffTimeValues.indexOf(screenOffTime.toInt())
                        if (index >= 0) binding.itemScreenOff.setRightText(this@CameraSettingActivity.screenOffTime[index])
                    }
                    // Runs on every owner emission, so each one can start another online query and
                    // connect.
                    queryOnLineState()
                }
            }
        }

        // Each state change rewrites the sleep label. Nothing changes when sleepAwakeTime matches
        // no item.
        vm.onEach {
            sleepAdapter.items.firstOrNull { item -> item.second == it.sleepAwakeTime }?.let { item -> binding.tvSleepTimes.setText(item.first) }
        }
        // Loaded properties lead to the full query, as a property change does.
        vm.onAsync(DeviceSettingsState::queryPropertiesAsync) { PropertyModifyEvent().postEvent() }

        vm.viewEvents.stream().observeOnEach {
            when (it) {
                is DeviceSettingsEvents.ToastMessageEvent -> {
                    ToastUtils.showShort(it.message)
                    // For the auto tracking error code, the switch is flipped back to undo the
                    // toggle that caused it.
                    if (it.code == DeviceSettingsEvents.ToastMessageEvent.ERR_AUTO_TRACKING) {
                        binding.swMotionTrack.setCheckedImmediatelyNoEvent(!binding.swMotionTrack.isChecked)
                    }
                }

                is DeviceSettingsEvents.UnbindSuccessEvent -> {
                    // Set before the event is posted and the screen finishes, so no online query
                    // or connect is started for the removed device.
                    isDelete.set(true)
                    UnbindDeviceEvent(deviceId).postEvent()
                    ToastUtils.showShort(R.string.delete_success)
                    finish()
                }

                else -> {

                }
            }
        }

    }

    override fun initData() {
        super.initData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getStatusColor(): Int {
        return android.R.color.white
    }

    /**
     * Online: connects, and the connection observer from initView then queries the properties.
     * Offline: the view model hides loading and an offline toast is shown.
     */
    private fun queryOnLineState() {
        if (deviceId.isNotEmpty() && !isDelete.get()) {
            vm.queryOnLineState(deviceId).observeOnEach {
                isOnline = it
                if (it) {
                    vm.deviceFacadeDelegate?.connect()
                } else {
                    vm.handle(DeviceSettingsActions.HideLoading)
                    this.showFailedToast(R.string.camera_offline)
                }
            }
        }
    }

    /**
     * The confirm colour is set in onCreated because the confirm view exists only after the popup
     * is created. Title and cancel text are empty.
     */
    fun showResetTips() {
        xPopup
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(getColorCompat(com.braradex.core.ui.R.color.global_customize_main_color))
                }
            })
            .asConfirm(
                "",
                getString(R.string.de_reset_tips),
                "",
                getString(R.string.btn_de_reset),
                { resetDi() },
                { },
                false
            )
            .show()
    }

    /**
     * The request sits inside a cold flow, so observeOnEach collecting it is what starts the
     * reset.
     */
    private fun resetDi() {
        flow {
            emit(
                tgRequest(this@CameraSettingActivity) {
                    vm.resetDevice(it)
                }
            )
        }.observeOnEach {

        }
        ToastUtils.showShort(R.string.de_reset_success)
    }

    /**
     * Every route opened here gets this screen's deviceId as an extra.
     */
    private fun open(path: String) {
        ARouter.getInstance().build(path).withString("deviceId", deviceId).navigation()
    }

    private fun clickVideo() = open("/device_setting/record")

    private fun clickIntercom() = open("/device/intercom_switch")

    private fun clickSdcardRecord() = open("/device_setting/sd_storage")

    /**
     * Unlike the other rows, no device id is passed to this screen.
     */
    private fun clickNewNotification() = ARouter.getInstance().build("/setting/message_notification").navigation()

    private fun clickMoreSetting() = open("/device_setting/more")

    private fun clickDeviceCruise() = open("/device/cruise_setting")

    private fun clickMd() = open("/device/motion_detection")

    private fun clickSquirrelRepelling() = open("/device/settings_alarm_ins")

    private fun clickPirSetting() = open("/setting/motion_detect")

    private fun clickSmartTracking() = open("/device/smart_tracking")

    private fun clickBatteryManagement() = open("/device/battery_management")

    private fun clickDetectSetting() = open("/device/detection_box")

    private fun clickPetVoice() = open("/device/pets_voice")

    /** The popups open at the value the row's tag holds (0 when unknown). */
    private fun clickMicSens(view: View) {
        micSensPopup.updateMicSensValue((view.tag as? Number)?.toInt() ?: 0).show()
    }

    private fun clickSpeaker(view: View) {
        volumePopup.updateMicSensValue((view.tag as? Number)?.toInt() ?: 0).show()
    }

    /** Picture flip mode, sent to the device as picked. */
    private fun clickPicture() {
        // The list shows enum constant names, and the picked position indexes the same values()
        // array. A failure shows a toast and leaves the UI unchanged.
        val modes = PictureInstruction.PictureMode.values()
        xPopup.asBottomList(getString(R.string.settings_picture), modes.map { it.name }.toTypedArray()) { position, _ ->
            vm.deviceFacadeDelegate?.updatePictureRotateMode(modes[position])?.onStart { showLoading() }?.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) ToastUtils.showShort(R.string.control_failed)
            }
        }.show()
    }

    /** The row's tag tells which modes apply: night vision ("2") or the light modes ("3"). */
    private fun clickNightMode(view: View) {
        // Does nothing without a delegate. A tag equal to "2" lists night vision modes; any other
        // tag, such as "3", lists light modes, and the same choice picks the command.
        val delegate = vm.deviceFacadeDelegate ?: return
        val night = view.tag == NIGHT_SUPPORT_NIGHT
        val names = if (night) NightVisionInstruction.NightVisionMode.values().map { it.name } else LightsInstruction.LightMode.values().map { it.name }
        xPopup.asBottomList(getString(R.string.settings_night_mode), names.toTypedArray()) { position, _ ->
            val update = if (night) delegate.updateNightVisionMode(NightVisionInstruction.NightVisionMode.values()[position])
            else delegate.updateLightsMode(LightsInstruction.LightMode.values()[position])
            update.onStart { showLoading() }.observeOnEach {
                hideLoading()
                if (!it.isSuccess()) ToastUtils.showShort(R.string.control_failed)
            }
        }.show()
    }

    /**
     * Reboot is sent only after the user confirms.
     */
    private fun clickDeviceReboot() {
        xPopup.asConfirm(getString(R.string.device_reboot), getString(R.string.device_reboot_mark)) {
            vm.handle(DeviceSettingsActions.RebootAction(deviceId))
        }.show()
    }

    /**
     * Passes the night vision URL set in initObserve; does nothing before the device has loaded.
     */
    private suspend fun showNightSettings() {
        device?.let { NavigationManager.openService(this, it, "settingsNightVision", nightVisionUrl, "camSettingPage-Night") }
    }

    private suspend fun showDeviceServiceDialog() {
        device?.let { NavigationManager.openService(this, it, "settingsCloud", eventPath = "camSettingPage-cloud") }
    }

    /** Sends the picked awake time (seconds) and shows its label. */
    private fun confirmSleep(index: Int) {
        // Stops when the index has no item. Otherwise it sends the seconds and shows the label at
        // once, without waiting for the device.
        val item = sleepAdapter.getItem(index) ?: return
        vm.updateSleepAwakeTime(item.second)
        binding.tvSleepTimes.setText(item.first)
    }

    /** Sleep time choices: (label, seconds). */
    inner class SleepAdapter : CommonSinglePopup.SingleBaseAdapter<Pair<Int, Int>, LayoutCommonSelectItemBinding>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            CommonSinglePopup.SingleVH(LayoutCommonSelectItemBinding.inflate(LayoutInflater.from(context), parent, false))

        /**
         * A null item binds nothing. Otherwise the row shows as selected when its position equals
         * the adapter's selectedIndex.
         */
        override fun onBindViewHolder(holder: CommonSinglePopup.SingleVH<LayoutCommonSelectItemBinding>, position: Int, item: Pair<Int, Int>?) {
            item ?: return
            holder.binding.text1.setText(item.first)
            holder.binding.root.isSelected = position == selectedIndex
        }
    }

    /**
     * Runs on each property change and also after the properties query loads. The Async invoke
     * gives null until a value is loaded, so nothing is queried before that.
     */
    @Subscribe
    fun onEvent(event: PropertyModifyEvent) {
        lifecycleScope.launch {
            val properties = vm.awaitState().queryPropertiesAsync()
            if (properties != null) {
                // Also passes whether the sleep row is showing, that is an owner with a battery
                // camera.
                vm.queryAllData(properties, binding.deviceSleep.isVisible)
            }
        }
    }

    /**
     * Calls initData, which here only runs the base class's version.
     */
    @Subscribe
    fun onEvent(event: UpdateDeviceName) {
        initData()
    }
}
