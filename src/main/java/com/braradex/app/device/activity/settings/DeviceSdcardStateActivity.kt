/*
 * Shows one device's SD card state and usage, and lets the user format the card. initView connects
 * a DeviceFacadeDelegate; once the connection reports SUCCESS, it asks the view model for the
 * state and starts its polling loop. initObserve redraws the screen from the attribute map that
 * getDeviceAndAttr emits and turns format events into toasts. Formatting goes through a confirm
 * dialog before FormatAction is sent.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivitySdcardStateBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.DeviceStorageActions
import com.braradex.app.device.vm.DeviceStorageEvents
import com.braradex.app.device.vm.DeviceStorageViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.StorageInstruction

/** SD card state and space (polled every 3 s while open) and formatting, after a confirm. */
class DeviceSdcardStateActivity : BaseBindingActivity<ActivitySdcardStateBinding>() {
    /**
     * Filled from the "deviceId" extra, and every view model call and the delegate use it, so an
     * empty id reaches them unchanged.
     */
    @JvmField
    var deviceId = ""

    private val vm: DeviceStorageViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater) = ActivitySdcardStateBinding.inflate(inflater)

    override fun initView() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            setObserveConnectStatus {
                // Only a SUCCESS status triggers the first query and the loop.
                if (it.status == Status.SUCCESS) {
                    vm.handle(DeviceStorageActions.QueryStateAction(deviceId))
                    vm.startQuerySDStatusLoop()
                }
                true
            }
            connect()
        }
        // The format use case goes through the delegate's facade.
        vm.initialDeviceFacadeProxy(deviceId)
    }

    override fun initClicks() {
        binding.btnConfirm.debouncedClicks {
            // Cancelling the dialog sends nothing; only its confirm callback sends FormatAction.
            xPopup.asConfirm(getString(R.string.format_sd_card), getString(R.string.sdcard_format_content)) {
                vm.handle(DeviceStorageActions.FormatAction(deviceId))
            }.show()
        }
    }

    override fun initObserve() {
        vm.getDeviceAndAttr(deviceId).observeOnEach {
            // Anything other than a success carrying an attribute map is skipped, as is a map
            // without sd_state, so the screen keeps what it last drew.
            val data = (it as? LatteResult.Success)?.data?.attrValue?.data ?: return@observeOnEach
            val state = data["sd_state"] as? String ?: return@observeOnEach
            // Sizes accept any Number type and fall back to 0 when the key is absent or holds
            // another type.
            val total = (data["sd_total"] as? Number)?.toLong() ?: 0L
            val free = (data["sd_free"] as? Number)?.toLong() ?: 0L
            binding.textSdcardStatus.text = when (state) {
                StorageInstruction.State.NONE.name -> getString(R.string.text_nosdcard)
                StorageInstruction.State.FORMATING.name -> getString(R.string.formating)
                else -> state
            }
            // Computed in Long so the times-100 step cannot overflow. For total 32000 and free
            // 8000, the bar shows 24000 × 100 / 32000 = 75, and the label reads "24000 / 32000
            // MB". A zero total shows 0 instead of dividing.
            binding.sdProgress.progress = if (total > 0) ((total - free) * 100 / total).toInt() else 0
            binding.sdcardUse.text = "${total - free} / $total MB"
            // Formatting stays enabled in every state except NONE, including while FORMATING is
            // shown.
            binding.btnConfirm.isEnabled = state != StorageInstruction.State.NONE.name
        }
        vm.viewEvents.stream().observeOnEach {
            when (it) {
                DeviceStorageEvents.FormatSuccess -> ToastUtils.showShort(R.string.format_success)
                DeviceStorageEvents.FormatFailed -> ToastUtils.showShort(R.string.format_failed)
                is DeviceStorageEvents.ToastMessage -> ToastUtils.showShort(it.message)
            }
        }
    }
}
