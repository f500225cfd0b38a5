/*
 * Lets the user set a device's event recording duration, video quality and recording mode.
 * initView builds three selectable lists and wires debounced clicks that send changes through the
 * view model's DeviceFacadeDelegate. It fills the mode list from the first successful device load.
 * stateObserver keeps the selections in step with two sources, the view model state and the device
 * attribute map, and it connects the delegate when the device is online. A successful connection
 * then triggers a QueryAction. deviceId must be set before initView runs, or the screen closes.
 */
package com.braradex.app.device.activity.settings

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.settings.adapter.BaseSettingItemAdapter
import com.braradex.app.device.databinding.ActivityRecordSettingBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.DeviceRecordActions
import com.braradex.app.device.vm.DeviceRecordViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.RecordingInstruction
import kotlinx.coroutines.flow.onStart

class DeviceRecordSettingActivity :
    BaseBindingActivity<ActivityRecordSettingBinding>() {
    @JvmField
    var deviceId: String = ""
    /**
     * getDeviceAndAttr can emit many times, and this flag limits the visibility and mode-list
     * setup to the first success; without it, each success would append the mode entries again.
     */
    private var isDataInitialized = false
    private val vm: DeviceRecordViewModel by viewModel()
    private val recordTimeAdapter = RecordTimeAdapter()
    private val definitionAdapter = DefinitionAdapter()
    private val recordModeAdapter = RecordModeAdapter()

    override fun getBinding(inflater: LayoutInflater): ActivityRecordSettingBinding {
        return ActivityRecordSettingBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // trim() means an ID made only of whitespace also closes the screen.
        if (deviceId.trim().isEmpty()) {
            finish()
            return
        }
        // The delegate lives on the view model, where the update methods and stateObserver reach
        // it; until it is set, their safe calls do nothing.
        vm.deviceFacadeDelegate =
            DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
                observeConnectStatus = {
                    if (it.status == Status.SUCCESS) {
                        vm.handle(DeviceRecordActions.QueryAction)
                    }
                    true
                }
            }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        binding.groupRecord.groupTitle.setText(R.string.item_locale_record_model)
        binding.group0.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.group0.list.adapter = recordTimeAdapter
        binding.group0.groupTitle.setText(R.string.event_recording_duration)
        binding.group0.tips.setText(R.string.event_recording_duration_tip)
        binding.group0.tips.isVisible = true
        binding.list1.layoutManager = LinearLayoutManager(applicationContext)
        binding.list1.adapter = definitionAdapter
        binding.groupRecord.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.groupRecord.list.adapter = recordModeAdapter
        // Selection moves at once and the chosen value is sent, with 10 as the fallback; tapping
        // position 2 selects 60 and calls updateSleepConfig(60).
        debouncedItemClicks(recordTimeAdapter) {
            recordTimeAdapter.selectedPosition = it
            val sleepTime = recordTimeAdapter.getItem(it)?.first ?: 10
            updateSleepConfig(sleepTime)
        }
        // updateRecordingConfig always takes both values, so a quality tap is paired with the
        // currently selected mode, or FULL_TIME if none is selected. The quality highlight itself
        // is not moved here; it follows the state or attribute updates.
        debouncedItemClicks(definitionAdapter) {
            val quality = definitionAdapter.getItem(it)?.second ?: return@debouncedItemClicks
            val mode = recordModeAdapter.selectedData?.second ?: RecordingInstruction.Mode.FULL_TIME
            updateRecordingConfig(mode, quality)
        }
        // Mirror of the quality handler: a mode tap is sent with the selected quality, or SD if
        // none is selected.
        debouncedItemClicks(recordModeAdapter) {
            val mode = recordModeAdapter.getItem(it)?.second ?: return@debouncedItemClicks
            val quality = definitionAdapter.selectedData?.second ?: RecordingInstruction.Quality.SD
            updateRecordingConfig(mode, quality)
        }

        // first is the value matched by getPositionByValue and sent as sleep time; second is the
        // label text fed to the text_times format.
        recordTimeAdapter.addAll(mutableListOf(
                Pair(10, "10"), Pair(20, "20"), Pair(60, "60")))
        // Order sets positions: SD at 0 and HD at 1, which updateQuality and stateObserver rely on
        // when mapping quality to a row.
        definitionAdapter.addAll(mutableListOf(
                Pair(R.string.full_high_definition, RecordingInstruction.Quality.SD),
                Pair(R.string.full_high_definition_uhd, RecordingInstruction.Quality.HD)))
        vm.getDeviceAndAttr(deviceId).observeOnEach { result ->
            if (result is LatteResult.Success && !isDataInitialized) {
                isDataInitialized = true
                // Power time settings apply to mains devices and to battery devices with battery management
                binding.llPowerTime.visibility =
                    if (!result.data.device.isBattery() || result.data.device.allowBatteryManagement()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // The mode group is hidden for devices that allow battery management, while the
                // power-time group above stays visible for them.
                binding.llRecordMode.visibility =
                    if (result.data.device.allowBatteryManagement()) View.GONE else View.VISIBLE
                // Entries depend on power type: a mains device gets FULL_TIME, ALARM and OFF, and
                // a battery device gets ALARM and AUTO. Their order fixes the positions that
                // setSelectedOfFirst searches.
                val recordModes = mutableListOf<Pair<Pair<Int, Int>, RecordingInstruction.Mode>>()
                if (!result.data.device.isBattery()) {
                    recordModes.add(
                        Pair(
                            Pair(R.string.record_model_full_time, R.string.record_model_full_time_tip),
                            RecordingInstruction.Mode.FULL_TIME
                        )
                    )
                }
                recordModes.add(
                    Pair(
                        Pair(R.string.record_model_alarm, R.string.record_model_alarm_tip),
                        RecordingInstruction.Mode.ALARM
                    )
                )
                if (result.data.device.isBattery()) {
                    recordModes.add(
                        Pair(
                            Pair(R.string.record_model_auto, R.string.record_model_auto_tip),
                            RecordingInstruction.Mode.AUTO
                        )
                    )
                }

                if (!result.data.device.isBattery()) {
                    recordModes.add(
                        Pair(
                            Pair(R.string.record_model_off, R.string.record_model_off_tip),
                            RecordingInstruction.Mode.OFF
                        )
                    )
                }
                recordModeAdapter.addAll(recordModes)
            }
        }
        // Called after the adapters are attached and filled, so incoming state can move selections
        // at once.
        stateObserver()
    }

    private fun updateRecordingConfig(
        mode: RecordingInstruction.Mode,
        quality: RecordingInstruction.Quality
    ) {
        // With no delegate, nothing is sent and no loading shows. onStart shows loading before the
        // first emission, and every emission hides it, with a toast on error.
        vm.deviceFacadeDelegate?.updateRecordingConfig(mode, quality)
            ?.onStart {
                showLoading()
            }
            ?.observeOnEach {
                hideLoading()
                if (it is LatteResult.Error) {
                    ToastUtils.showShort(R.string.control_failed)
                }
            }
    }

    private fun updateSleepConfig(sleepTime: Int) {
        // Same loading and error flow as updateRecordingConfig, but for the sleep-time
        // instruction.
        vm.deviceFacadeDelegate?.updateSleepInstruction(sleepTime)
            ?.onStart {
                showLoading()
            }
            ?.observeOnEach {
                hideLoading()
                if (it is LatteResult.Error) {
                    ToastUtils.showShort(R.string.control_failed)
                }
            }
    }

    override fun initData() {
        super.initData()
    }

    private fun stateObserver() {
        // Quality maps SD to row 0 and anything else to row 1. A sleepAwakeTime not in the list
        // gives -1, which no row position equals, so nothing is highlighted.
        onEach(vm) {
            it.quality?.let { quality ->
                val isSD = quality == RecordingInstruction.Quality.SD
                LogUtils.e("current quality :: $quality, $isSD")
                definitionAdapter.selectedPosition =
                    if (quality == RecordingInstruction.Quality.SD) 0 else 1
            }
            recordTimeAdapter.selectedPosition = recordTimeAdapter.getPositionByValue(it.sleepAwakeTime)
            toggleLoading(it.loading)
        }
        // This subscription is separate from the one in initView and acts on every success, so
        // connect() is called again each time an online device is emitted.
        vm.getDeviceAndAttr(deviceId).observeOnEach {
            if (it is LatteResult.Success) {
                if (it.data.device.online) {
                    vm.deviceFacadeDelegate?.connect()
                }
                // Values are read by key and cast safely; a missing key or a wrong type is
                // skipped. sleep_time arrives as a Double, so 20.0 becomes 20 and selects position
                // 1.
                it.data.attrValue?.let { entity ->
                    (entity.data["recording_quality"] as? String)?.let { queryName ->
                        updateQuality(queryName)
                    }
                    (entity.data["recording_mode"] as? String)?.let { modeName ->
                        updateMode(modeName)
                    }
                    (entity.data["sleep_time"] as? Double)?.let { time ->
                        updateSleepTime(time.toInt())
                    }

                }
            }
        }
    }

    private fun updateQuality(queryName: String) {
        // Any name other than SD, unknown ones included, selects row 1.
        definitionAdapter.selectedPosition = if (queryName == RecordingInstruction.Quality.SD.name) 0 else 1
    }

    private fun updateMode(modeName: String) {
        // Matches by enum name; on a battery device, "ALARM" selects position 0, because FULL_TIME
        // is absent there.
        recordModeAdapter.setSelectedOfFirst {
            it.second.name == modeName
        }
    }

    private fun updateSleepTime(time: Int) {
        recordTimeAdapter.selectedPosition = recordTimeAdapter.getPositionByValue(time)
    }

    @ColorInt
    override fun getStatusColor(): Int = android.R.color.white

    /**
     * Renders sleep-time choices; the highlight comes from root.isSelected, so changing
     * selectedPosition only changes how rows are drawn.
     */
    class RecordTimeAdapter : BaseSettingItemAdapter<Pair<Int, String>>() {
        override fun onBindViewHolder(
            holder: VM,
            position: Int,
            item: Pair<Int, String>?
        ) {
            item ?: return
            holder.binding.run {
                root.isSelected = position == selectedPosition
                text1.text = context.getString(R.string.text_times, item.second)
                text1.typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
            }
        }

        /**
         * Linear scan that returns the first index whose value equals time, or -1 if none does.
         */
        fun getPositionByValue(time: Int): Int {
            items.forEachIndexed { index, pair ->
                if (pair.first == time) return index
            }
            return -1
        }

    }

    /**
     * Shows only the quality label resource; the Quality value is read back by the click handler.
     */
    class DefinitionAdapter :
        BaseSettingItemAdapter<Pair<Int, RecordingInstruction.Quality>>() {
        override fun onBindViewHolder(
            holder: VM,
            position: Int,
            item: Pair<Int, RecordingInstruction.Quality>?
        ) {
            item ?: return
            holder.binding.run {
                root.isSelected = position == selectedPosition
                text1.setText(item.first)
            }
        }

    }

    /**
     * Shows the title and tip resources from the nested pair, with the tip line always visible.
     */
    class RecordModeAdapter :
    BaseSettingItemAdapter<Pair<Pair<Int, Int>, RecordingInstruction.Mode>>() {
        override fun onBindViewHolder(
            holder: VM,
            position: Int,
            item: Pair<Pair<Int, Int>, RecordingInstruction.Mode>?
        ) {
            item ?: return
            holder.binding.run {
                root.isSelected = position == selectedPosition
                text1.setText(item.first.first)
                text2.setText(item.first.second)
                text2.isVisible = true
            }
        }

    }
}
