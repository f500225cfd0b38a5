/*
 * Shows a single-choice list of motion detection sensitivity levels for one device and sends the
 * chosen level to MotionDetectionViewModel. The view model is bound to deviceId and the device
 * facade is connected, the list gets four fixed levels, and each debounced tap becomes an
 * UpdateAction. The highlight and the loading indicator are redrawn from view model state, so the
 * list shows the level that state reports rather than the last tap.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.airbnb.mvrx.viewModel
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.settings.adapter.BaseSettingItemAdapter
import com.braradex.app.device.databinding.ActivityMotionDetectionSettingBinding
import com.braradex.app.device.vm.MotionDetectionActions
import com.braradex.app.device.vm.MotionDetectionViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.brirolin.core.universal.instructions.PIRInstruction.Sensitive

class DeviceMotionDetectionSettingActivity : BaseBindingActivity<ActivityMotionDetectionSettingBinding>() {

    @JvmField
    @Autowired
    var deviceId: String = ""

    private val vm: MotionDetectionViewModel by viewModel()

    private val motionItemAdapter = MotionItemAdapter()
    private val humanoidItemAdapter = HumanoidItemAdapter()

    override fun getBinding(inflater: LayoutInflater): ActivityMotionDetectionSettingBinding {
        return ActivityMotionDetectionSettingBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // The view model is bound to deviceId before the facade block runs. That block registers
        // an empty connection-status callback against this activity and then connects.
        vm.initialDeviceFacadeProxy(deviceId)
        vm.withDeviceFacade {
            it.observeConnectStatusOnLifeBuilder(this) { }.connect()
        }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }

        })
        binding.group.apply {
            groupTitle.setText(R.string.detection_sensitivity)
            list.layoutManager = LinearLayoutManager(applicationContext)
            list.adapter = motionItemAdapter
            // Rows are in the order HIGH, MIDDLE, LOW, OFF, so positions 0 to 3 map to those
            // levels.
            motionItemAdapter.addAll(
                mutableListOf(
                    MotionItem(R.string.motion_detection_high, Sensitive.HIGH),
                    MotionItem(R.string.motion_detection_middle, Sensitive.MIDDLE),
                    MotionItem(R.string.motion_detection_low, Sensitive.LOW),
                    MotionItem(R.string.settings_pir_sensitivity_off, Sensitive.OFF)
                )
            )
            debouncedItemClicks(motionItemAdapter) {
                // getItem is nullable, and a null item sends no action.
                val item = motionItemAdapter.getItem(it)
                item?.apply {
                    vm.handle(MotionDetectionActions.UpdateAction(item.level))
                }

            }
        }
        // Taps never set the selection directly, so the highlight moves only once a state with the
        // new level arrives.
        onEach(vm) { state ->
            toggleLoading(state.loading)
            motionItemAdapter.setSelectedOfFirst { item ->
                item.level == state.level
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    data class MotionItem(@StringRes val titleRes: Int, val level: Sensitive)

    class MotionItemAdapter() : BaseSettingItemAdapter<MotionItem>() {

        /**
         * A null item leaves the recycled row unchanged. A row is selected when its position
         * equals selectedPosition; for example, with MIDDLE chosen, only position 1 is
         * highlighted.
         */
        override fun onBindViewHolder(holder: VM, position: Int, item: MotionItem?) {
            if (item == null) return
            holder.binding.apply {
                text1.setText(item.titleRes)
                root.isSelected = position == selectedPosition
            }
        }
    }

    /**
     * A two-line row whose level is an on/off boolean instead of a Sensitive value.
     */
    data class HumanoidItem(
        @StringRes val titleRes: Int,
        @StringRes val textRes: Int,
        val level: Boolean
    )

    class HumanoidItemAdapter() : BaseSettingItemAdapter<HumanoidItem>() {

        /**
         * Unlike the motion rows, this makes text2 visible and fills it from textRes.
         */
        override fun onBindViewHolder(holder: VM, position: Int, item: HumanoidItem?) {
            if (item == null) return
            holder.binding.apply {
                text1.setText(item.titleRes)
                text2.visibility = View.VISIBLE
                text2.setText(item.textRes)
                root.isSelected = position == selectedPosition
            }
        }
    }

}
