/*
 * Lets the user switch a device's detection box on or off from a two-item list. initView fills the
 * list, builds a DeviceFacadeDelegate for deviceId on the shared view model and connects. Once the
 * connect status reports SUCCESS, the activity queries the device and marks the matching item.
 * Tapping an item marks it at once and sends its value, packed by buildShowBoxBytes, then shows a
 * success or failure toast. deviceId is read only when the delegate is built, so it must be filled
 * in before initView runs.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.settings.adapter.BaseSettingItemAdapter
import com.braradex.app.device.databinding.ActivityDetectionBoxBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.DevicePlayState
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.core.ai.utils.createInstruction
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetectionBoxActivity : BaseBindingActivity<ActivityDetectionBoxBinding>() {
    private val tag = DetectionBoxActivity::class.java.simpleName

    @OptIn(InternalMavericksApi::class)
    private val vm: DevicePlayViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            DevicePlayViewModel::class.java,
            DevicePlayState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            DevicePlayViewModel::class.java.name
        )
    }

    /**
     * A plain public field so the generated injector can assign it directly; it stays empty until
     * injection.
     */
    @JvmField
    var deviceId: String = ""

    override fun getBinding(inflater: LayoutInflater): ActivityDetectionBoxBinding {
        return ActivityDetectionBoxBinding.inflate(inflater)
    }

    private val itemAdapter = object : BaseSettingItemAdapter<DetectionFrameMode>() {
        override fun onBindViewHolder(holder: BaseSettingItemAdapter.VM, position: Int, item: DetectionFrameMode?) {
            if (item == null) return
            holder.binding.text1.setText(item.display)
            // Highlighting comes only from the adapter's selectedPosition, which is moved by
            // setSelectedOfFirst.
            holder.binding.root.isSelected = position == selectedPosition
        }
    }

    override fun initView() {
        super.initView()
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.list.adapter = itemAdapter.apply {
            submitList(
                mutableListOf(
                    DetectionFrameMode.FrameOpen,
                    DetectionFrameMode.FrameClose
                )
            )
            // The new selection is shown before the device answers and stays even if the send
            // fails.
            debouncedItemClicks { position ->
                val selectedItem = getItem(position)
                if (selectedItem == null) return@debouncedItemClicks
                setSelectedOfFirst { serviceItem ->
                    serviceItem == selectedItem
                }
                setDetectionBox(selectedItem)
            }
        }
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            // The device is queried only on SUCCESS, so no item is marked until the connection
            // succeeds.
            observeConnectStatus = {
                if (it.status == Status.SUCCESS) {
                    getDetectionBox()
                }
                true
            }
        }.apply {
            connect()
        }
    }

    private fun getDetectionBox() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Relies on the delegate assigned in initView; the instruction is sent without a
                // payload and only the reply is read.
                vm.deviceFacadeDelegate!!.deviceFacade.createInstruction(842)
                    .send {
                        // Switches back to Main before touching the adapter from the reply
                        // callback.
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                LogUtils.d(tag, "getDetectionBox success: ${it.success} resp:${it.data.contentToString()}")
                                // A failed reply falls back to 0, which selects FrameClose; null
                                // data or fewer than five bytes throws and is logged below,
                                // leaving the selection unchanged.
                                val modeValue: Byte = if (it.success) it.data!![4] else 0 // index 4 holds the detection box switch (0:disable,1:enable)
                                LogUtils.d(tag, "getDetectionBox modeValue: $modeValue")
                                itemAdapter.setSelectedOfFirst { item ->
                                    item.value == modeValue
                                }
                            } catch (e: Exception) {
                                LogUtils.e(tag, "getDetectionBox error: ${e.message}")
                            }
                        }
                    }
            }
        }
    }

    private fun setDetectionBox(mode: DetectionFrameMode) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Sends the chosen mode's byte as an eight-byte payload.
                vm.deviceFacadeDelegate!!.deviceFacade
                    .createInstruction(840)
                    .data(buildShowBoxBytes(showBox = mode.value))
                    .send {
                        CoroutineScope(Dispatchers.Main).launch {
                            LogUtils.d(tag, "setDetectionBox mode:${mode.value} resp success:${it.success}}")
                            if (it.success) {
                                ToastUtils.showShort(getString(R.string.set_success))
                            } else {
                                ToastUtils.showShort(getString(R.string.set_failed))
                            }
                        }
                    }
            }
        }
    }

    /**
     * Packs two little-endian ints; for example, showBox 0x01 gives 00 00 00 00 01 00 00 00, and
     * toUByte makes a byte like 0xFF become 255 rather than -1.
     */
    private fun buildShowBoxBytes(aiType: Int = 0, showBox: Byte): ByteArray {
        return ByteBuffer.allocate(8)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(aiType)
            .putInt(showBox.toUByte().toInt())
            .array()
    }

    /**
     * value is both the byte sent to the device and the byte matched against the reply.
     */
    enum class DetectionFrameMode(val display: Int, val value: Byte) {
        FrameOpen(R.string.open, 0x01),
        FrameClose(R.string.close, 0x00),
    }
}
