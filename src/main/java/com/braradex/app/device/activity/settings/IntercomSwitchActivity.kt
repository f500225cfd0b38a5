/*
 * Lets the user pick a device's intercom call mode, one-way or two-way, and turn a per-device
 * expand-receive preference on or off. initView fills a two-row list, attaches a
 * DeviceFacadeDelegate to the view model and connects. Each successful connection status triggers
 * getCallMode, which reads the mode from the device and highlights the matching row. Tapping a row
 * highlights it at once and calls setCallMode to write that mode to the device. Both device calls
 * depend on the delegate assigned in initView.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.settings.adapter.BaseSettingItemAdapter
import com.braradex.app.device.databinding.ActivityIntercomSwitchBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.core.ai.utils.createInstruction
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntercomSwitchActivity : BaseBindingActivity<ActivityIntercomSwitchBinding>() {

    /**
     * Set by the injector before initView runs, and used as the key for both the device delegate
     * and the stored preference; it stays empty if no extra was passed.
     */
    @JvmField
    var deviceId: String = ""

    private val tag = IntercomSwitchActivity::class.java.simpleName

    private val vm: DevicePlayViewModel by viewModel()

    /**
     * value is the single byte sent to the device and matched against its reply; display is the
     * string resource shown in the row.
     */
    enum class CallMode(val display: Int, val value: Byte) {
        ONE_WAY(R.string.one_way_call, 0),
        TWO_WAY(R.string.two_way_call, 1),
    }

    /**
     * Only the row at selectedPosition is marked selected, so one mode is highlighted at a time.
     */
    private val itemAdapter = object : BaseSettingItemAdapter<CallMode>() {
        override fun onBindViewHolder(holder: VM, position: Int, item: CallMode?) {
            item ?: return
            holder.binding.text1.setText(item.display)
            holder.binding.root.isSelected = position == selectedPosition
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivityIntercomSwitchBinding = ActivityIntercomSwitchBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.apply {
            observeOnEach(onLeftClick()) {
                finish()
            }
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = itemAdapter.apply {
                submitList(mutableListOf(CallMode.ONE_WAY, CallMode.TWO_WAY))
                // The row is highlighted before the device confirms; a failed write only shows a
                // toast and leaves the clicked row selected.
                debouncedItemClicks { position ->
                    val item = getItem(position) ?: return@debouncedItemClicks
                    setSelectedOfFirst { it == item }
                    setCallMode(item)
                }
            }
        }

        // This must be assigned before getCallMode or setCallMode run, because both dereference it
        // with !!.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            setObserveConnectStatus {
                if (it.status == Status.SUCCESS) {
                    getCallMode()
                }
                true
            }
            connect()
        }

        // The stored value is applied before the listener is attached, so loading it does not save
        // it again.
        val expandReceive = AccountPreference.getExpandReceive(deviceId)
        LogUtils.d(tag, "initView volumeSwitch: $expandReceive")
        binding.swVolume.setCheckedImmediatelyNoEvent(expandReceive)
        binding.swVolume.setOnCheckedChangeListener { _, state -> AccountPreference.saveExpandReceive(deviceId, state) }
    }

    /**
     * The query is sent on IO. The reply is handled back on Main because it updates the adapter.
     */
    private fun getCallMode() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // 36894: query the device's call mode
                createInstruction(vm.deviceFacadeDelegate!!.deviceFacade, 36894).send {
                    CoroutineScope(Dispatchers.Main).launch {
                        LogUtils.d(tag, "getCallMode: ${it.success} resp:${it.data.contentToString()}")
                        // A failed, null or empty reply falls back to showing ONE_WAY as selected.
                        if (!it.success || it.data == null || it.data.isEmpty()) {
                            itemAdapter.setSelectedOfFirst { item ->
                                item == CallMode.ONE_WAY
                            }
                            return@launch
                        }
                        // Only the first reply byte counts; for example, a reply of [1] selects
                        // TWO_WAY.
                        itemAdapter.setSelectedOfFirst { item ->
                            item.value == it.data.firstOrNull()
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode goes out as a one-byte payload, so TWO_WAY sends [1].
     */
    private fun setCallMode(mode: CallMode) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // 36892: set the device's call mode
                createInstruction(vm.deviceFacadeDelegate!!.deviceFacade, 36892).data(byteArrayOf(mode.value)).send {
                    // Toasts and delegate calls are dispatched to Main, whichever thread runs the
                    // send callback.
                    CoroutineScope(Dispatchers.Main).launch {
                        LogUtils.d(tag, "setCallMode mode:${mode.value} resp: ${it}")
                        if (it.success) {
                            ToastUtils.showShort(getString(R.string.set_success))
                            // After a successful write, the device attributes are queried again
                            // with needUpdate set.
                            vm.deviceFacadeDelegate!!.queryAttribute(needUpdate = true)
                        } else {
                            ToastUtils.showShort(getString(R.string.set_failed))
                        }
                    }
                }
            }
        }
    }

}
