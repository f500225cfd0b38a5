/*
 * Runs a battery settings screen for one device. On start it connects through a
 * DeviceFacadeDelegate and, on each successful connect status, asks the view model to query the
 * device. initData builds the selectable power modes from the device record and marks the stored
 * mode, wake period, PIR sensitivity and human detection switch. User choices go out as view-model
 * actions or delegate flows, with loading and toast feedback. The rules for which rows are visible
 * are applied twice, from the stored mode name in initData and from the clicked mode in
 * initClicks, so the two must be changed together; supportPIR and supportHumanMask set in initData
 * are read later by the click handler.
 */
package com.braradex.app.device.activity.settings

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.settings.adapter.BaseSettingItemAdapter
import com.braradex.app.device.databinding.ActivityBatteryManagementBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.BatteryManagementPlusActions
import com.braradex.app.device.vm.BatteryManagementViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BatteryManagementActivity : BaseBindingActivity<ActivityBatteryManagementBinding>() {
    /**
     * The companion injector fills this from the "deviceId" intent extra; the connect delegate,
     * the device lookup and the work-mode route all use it.
     */
    @JvmField
    @Autowired
    var deviceId: String = ""

    private val tag = "BatteryManagementActivity"

    private var batteryModeAdapter = BatteryModeAdapter()
    private var recordTimeAdapter = RecordTimeAdapter()

    // 人体检测
    var supportHumanMask = false

    // pir
    private var supportPIR = false
    /**
     * Index into sensitivityOptions (0 high, 1 middle, 2 low). It is set from the stored
     * pir_sensitivity or from the dialog choice, and it preselects the dialog row.
     */
    private var pirIndex = 0
    private val vm: BatteryManagementViewModel by viewModel()

    /**
     * One row of the mode list; modeFields is compared with the number worked out in updateMode,
     * and the tip badge shows only when both tipsRes and colorInt are set.
     */
    data class ModeItem(
        @StringRes val titleRes: Int,
        @StringRes val textRes: Int,
        @StringRes val tipsRes: Int?,
        @param:ColorInt val colorInt: Int?,
        // 模式编号，updateMode 据此选中对应项
        val modeFields: Int?,
        val strategy: BatteryStrategyInstruction.StrategyMode,
    )

    data class PIRItem(
        @StringRes val titleRes: Int,
        val pirSensitive: PIRInstruction.Sensitive,
    )

    /**
     * The order here must match the pirIndex mapping in initData, where MIDDLE is 1 and LOW is 2.
     */
    private val sensitivityOptions by lazy {
        arrayOf(
            PIRItem(R.string.motion_detection_high, PIRInstruction.Sensitive.HIGH),
            PIRItem(R.string.motion_detection_middle, PIRInstruction.Sensitive.MIDDLE),
            PIRItem(R.string.motion_detection_low, PIRInstruction.Sensitive.LOW)
        )
    }

    override fun getBinding(inflater: LayoutInflater): ActivityBatteryManagementBinding {
        return ActivityBatteryManagementBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })

        // 与设备建立连接
        val delegate = DeviceFacadeDelegate(deviceId = deviceId, vm.daoWrapper)
        // A query is sent on every SUCCESS status, so each reconnect (including the ones triggered
        // after a failed update) refreshes the view-model state.
        delegate.setObserveConnectStatus { connectStatus ->
            if (connectStatus.status == Status.SUCCESS) {
                vm.handle(BatteryManagementPlusActions.QueryAction)
            }
            true
        }
        delegate.connect()
        // The update helpers reach the delegate through vm.deviceFacadeDelegate, and the ?. calls
        // there make them do nothing while this is unset.
        vm.deviceFacadeDelegate = delegate

        binding.modeList.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = batteryModeAdapter
        }

        binding.durationList.list.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = recordTimeAdapter
        }

        binding.durationList.groupTitle.setText(R.string.event_recording_duration)
    }

    override fun initClicks() {
        super.initClicks()

        // Selects the row whose strategy equals the clicked one, then recomputes the dependent
        // rows: recording only for USER_DEFINED, sensitivity unless SUPER_POWERSAVING or no PIR,
        // human detection only with support and USER_DEFINED, work mode unless SUPER_POWERSAVING
        // or PS_ALWAYS_RECORDING.
        batteryModeAdapter.debouncedItemClicks { position ->
            batteryModeAdapter.getItem(position)?.let {
                LogUtils.d(tag, "initClicks batteryModeAdapter:$it")
                batteryModeAdapter.setSelectedPosition(
                    batteryModeAdapter.items.indexOfFirst { item -> it.strategy == item.strategy }
                )
                binding.itemEventRecording.isVisible =
                    it.strategy == BatteryStrategyInstruction.StrategyMode.USER_DEFINED
                binding.itemDetectionSensitivity.isVisible = !(
                        // 超低功耗
                        it.strategy == BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING ||
                                !supportPIR
                )

                binding.itemHumanDetection.isVisible = supportHumanMask &&
                        it.strategy == BatteryStrategyInstruction.StrategyMode.USER_DEFINED

                binding.itemWorkMode.isVisible = !(
                        it.strategy == BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING ||
                                it.strategy == BatteryStrategyInstruction.StrategyMode.PS_ALWAYS_RECORDING
                        )

                // 发送指令更新电池策略
                lifecycleScope.launch {
                    // Reads the current view-model state. When it holds no batteryStrategy, no
                    // update is sent, even though the selection and row visibility above have
                    // already changed.
                    val batteryStrategy = vm.awaitState().batteryStrategy
                    if (batteryStrategy != null) {
                        val newStrategy = batteryStrategy.copy(it.strategy)
                        LogUtils.d(tag, "initClicks newStrategy:$newStrategy")
                        vm.handle(BatteryManagementPlusActions.UpdateBatteryStrategy(newStrategy))
                    }
                }
            }
        }

        recordTimeAdapter.debouncedItemClicks { position ->
            recordTimeAdapter.setSelectedPosition(position)
            val value = recordTimeAdapter.getItem(position)
            // A missing item falls back to a 10 wake period.
            val time = value?.first ?: 10
            updateSleepConfig(time)
        }

        binding.itemDetectionSensitivity.debouncedClicks {
            showSensitivityDialog()
        }

        // Every change that reaches this listener sends a human-detection update to the device;
        // initData and the error path set the switch through setCheckedImmediatelyNoEvent.
        binding.humanDetectionSwitch.setOnCheckedChangeListener { button, isChecked ->
            updateHumanState(isChecked)
        }

        binding.itemWorkMode.debouncedClicks {
            // Opens the work mode screen for the same device.
            ARouter.getInstance().build("/device/work_mode_activity")
                .withString("deviceId", deviceId)
                .navigation()
        }
    }

    override fun initData() {
        super.initData()

        // Only Success results update the screen; other results leave the current UI as it is.
        vm.getDeviceAndAttr(deviceId).observeOnEach {
            if (it is LatteResult.Success) {
                LogUtils.d(tag, "initData getDeviceAndAttr:$it")
                val device = it.data.device
                val attr = it.data.attr
                val attrValue = it.data.attrValue
                val data = attrValue?.data

                // List position differs from the mode number: PERFORMANCE_FIRST (0) is at position
                // 1 after POWERSAVING (1). For that reason updateMode selects rows by modeFields,
                // never by index.
                val modeList = mutableListOf<ModeItem>()

                // 低功耗（1）
                modeList.add(
                    ModeItem(
                        R.string.power_saving_mode, R.string.power_saving_mode_text,
                        R.string.low_power_consumption,
                        resources.getColor(R.color.color_control_off), 1,
                        BatteryStrategyInstruction.StrategyMode.POWERSAVING
                    )
                )
                // 性能优先（0）
                modeList.add(
                    ModeItem(
                        R.string.performance_mode, R.string.performance_mode_text,
                        R.string.relatively_power_consuming,
                        resources.getColor(R.color.color_control_common), 0,
                        BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST
                    )
                )
                // 超低功耗（2）
                modeList.add(
                    ModeItem(
                        R.string.ultra_power_saving_mode, R.string.ultra_power_saving_mode_text, null,
                        null, 2, BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING
                    )
                )
                // 自定义（3）
                modeList.add(
                    ModeItem(
                        R.string.custom_mode, R.string.custom_mode_text, R.string.high_power_consumption,
                        resources.getColor(R.color.color_control_on), 3, BatteryStrategyInstruction.StrategyMode.USER_DEFINED
                    )
                )
                // 微功耗（4）
                if (device.allowMicroPower()) {
                    // Micro power is offered only when the device allows it, so a later position
                    // can hold a different mode from one device to the next.
                    modeList.add(
                        ModeItem(
                            R.string.micro_power_mode, R.string.micro_power_mode_text, R.string.automatic,
                            resources.getColor(R.color.speaker_seekbar_color), 4,
                            BatteryStrategyInstruction.StrategyMode.PS_POWER_CONSUMPTION
                        )
                    )
                }
                // 常规模式（5）
                if (device.batteryManagement != "2") {
                    // Normal mode is left out when batteryManagement is "2".
                    modeList.add(
                        ModeItem(
                            R.string.normal_power_mode, R.string.normal_power_mode_text, R.string.high_power_consumption,
                            resources.getColor(R.color.color_control_on), 5,
                            BatteryStrategyInstruction.StrategyMode.PS_ALWAYS_RECORDING
                        )
                    )
                }

                batteryModeAdapter.submitList(modeList)
                batteryModeAdapter.notifyDataSetChanged()

                // A missing or non-string power_supply_mode becomes "", and updateMode maps that
                // to 1 (POWERSAVING).
                val strategyMode = (data?.get("power_supply_mode") as? String) ?: ""
                updateMode(strategyMode)

                // recordDuration and planGroup are only logged here.
                val recordDuration = (data?.get("custom_record_duration") as? Double) ?: 0.0
                val planGroup = (data?.get("power_supply_time_plan_group") as? List<*>) ?: ""
                LogUtils.d(tag, "initData strategyMode: $strategyMode recordDuration: $recordDuration planGroup: $planGroup")
                // The wake period choices are fixed; first is the value sent to the device and
                // matched against sleep_time, second is the label.
                recordTimeAdapter.submitList(listOf(10 to "10", 20 to "20", 60 to "60").toMutableList())

                // 唤醒周期
                val sleepTime = data?.get("sleep_time") as? Double
                // A stored 0.0 selects the 10 row. For example, 20.0 becomes 20 and selects
                // position 1; a value outside 10, 20 and 60 gives -1 from getPositionByValue.
                if (sleepTime != null) {
                    LogUtils.d(tag, "initData SLEEP_TIME: $sleepTime")
                    recordTimeAdapter.setSelectedPosition(
                        recordTimeAdapter.getPositionByValue(if (sleepTime == 0.0) 10 else sleepTime.toInt())
                    )
                }

                // pir
                supportPIR = attr?.isSupportPIR() == true
                // The visibility set here is replaced further down, once the stored mode is known.
                binding.itemDetectionSensitivity.isVisible = supportPIR

                val pirSensitivity = data?.get("pir_sensitivity") as? String
                if (pirSensitivity != null) {
                    // HIGH and any unrecognised name both map to 0.
                    pirIndex = when (pirSensitivity) {
                        PIRInstruction.Sensitive.MIDDLE.name -> 1
                        PIRInstruction.Sensitive.LOW.name -> 2
                        else -> 0
                    }
                    binding.detectionSensitivitySetting.setRightText(getString(sensitivityOptions[pirIndex].titleRes))
                }

                // 人体检测
                val humanMask = (data?.get("ai_detect_mask") as? Double)?.toInt() ?: -1
                supportHumanMask = humanMask == 1
                val humanFlags = (data?.get("ai_detect_flags") as? Double)?.toInt() ?: -1
                LogUtils.d(tag, "initData humanMask: $humanMask humanFlags: $humanFlags")

                // Same rule as the click handler, applied to the stored mode name.
                binding.itemHumanDetection.isVisible = supportHumanMask &&
                        strategyMode == BatteryStrategyInstruction.StrategyMode.USER_DEFINED.name

                binding.humanDetectionSwitch.setCheckedImmediatelyNoEvent(humanFlags == 1)

                binding.itemDetectionSensitivity.isVisible = supportPIR &&
                        strategyMode != BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING.name
                binding.itemWorkMode.isVisible = !(
                        strategyMode == BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING.name ||
                                strategyMode == BatteryStrategyInstruction.StrategyMode.PS_ALWAYS_RECORDING.name
                        )
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        // Runs on each view-model state. A sleepAwakeTime matching no option gives position -1.
        vm.onEach {
            val sleepAwakeTime = it.sleepAwakeTime
            // 0 = not set by an update here; the stored sleep_time (initData) keeps the row.
            if (sleepAwakeTime != 0) recordTimeAdapter.setSelectedPosition(recordTimeAdapter.getPositionByValue(sleepAwakeTime))
        }
    }

    /**
     * 根据 mode 更新 UI
     */
    private fun updateMode(modeName: String) {
        // These numbers must match the modeFields given to each ModeItem in initData; any unknown
        // name falls back to 1, selecting power saving.
        val modeNumber = when (modeName) {
            BatteryStrategyInstruction.StrategyMode.POWERSAVING.name -> 1
            BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST.name -> 0
            BatteryStrategyInstruction.StrategyMode.SUPER_POWERSAVING.name -> 2
            BatteryStrategyInstruction.StrategyMode.USER_DEFINED.name -> 3
            BatteryStrategyInstruction.StrategyMode.PS_POWER_CONSUMPTION.name -> 4
            BatteryStrategyInstruction.StrategyMode.PS_ALWAYS_RECORDING.name -> 5
            else -> 1
        }
        // Only the custom mode shows the event recording row.
        binding.itemEventRecording.isVisible = modeNumber == 3
        batteryModeAdapter.setSelectedOfFirst {
            it.modeFields == modeNumber
        }
    }

    /**
     * 更新唤醒周期
     */
    private fun updateSleepConfig(sleepTime: Int) {
        // When the delegate is unset or returns no flow, nothing is sent and no loading is shown.
        // onStart shows loading before the flow runs, and each result hides it. An error shows a
        // toast and reconnects, and the selected row is not reverted.
        vm.deviceFacadeDelegate?.updateSleepInstruction(sleepTime)?.let {
            it.onStart {
                showLoading()
            }.observeOnEach {
                hideLoading()
                LogUtils.d(tag, "updateSleepConfig it:$it")
                when (it) {
                    is LatteResult.Error -> {
                        ToastUtils.showShort(getString(R.string.live_connection_error) + " " + it.message)
                        vm.deviceFacadeDelegate?.connect()
                    }

                    else -> ToastUtils.showShort(R.string.control_success)
                }
            }
        }
    }

    private fun showSensitivityDialog() {
        val items = sensitivityOptions.map { getString(it.titleRes) }.toTypedArray()
        val sensitives = sensitivityOptions.map { it.pirSensitive }.toTypedArray()

        AlertDialog.Builder(this)
            .setTitle(R.string.detection_sensitivity)
            .setSingleChoiceItems(items, pirIndex) { dialog, index ->
                pirIndex = index
                binding.detectionSensitivitySetting.setRightText(items[index])
                vm.handle(BatteryManagementPlusActions.UpdatePIRAction(sensitives[index]))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /**
     * 更新人形检测开关状态
     */
    private fun updateHumanState(isChecked: Boolean) {
        // Works like updateSleepConfig, but on error it also puts the switch back to its previous
        // state.
        vm.deviceFacadeDelegate?.updateAIFunctionSwitchFlow(isChecked)?.let {
            it.onStart {
                showLoading()
            }.observeOnEach {
                hideLoading()
                LogUtils.d(tag, "updateHumanState it:$it")
                when (it) {
                    is LatteResult.Error -> {
                        // Puts the switch back without going through setOnCheckedChangeListener's
                        // path again.
                        binding.humanDetectionSwitch.setCheckedImmediatelyNoEvent(!isChecked)
                        ToastUtils.showShort(getString(R.string.live_connection_error) + " " + it.message)
                        vm.deviceFacadeDelegate?.connect()
                    }

                    else -> ToastUtils.showShort(R.string.control_success)
                }
            }
        }
    }

    class BatteryModeAdapter : BaseSettingItemAdapter<ModeItem>() {
        override fun onBindViewHolder(holder: BaseSettingItemAdapter.VM, position: Int, item: ModeItem?) {
            if (null == item) return
            holder.binding.run {
                text1.setText(item.titleRes)
                text2.isVisible = true
                text2.setText(item.textRes)
                // SUPER_POWERSAVING has neither a tip nor a colour, so its badge is hidden. Hiding
                // it in the else branch also clears a badge left on a recycled view.
                if (item.tipsRes != null && item.colorInt != null) {
                    itemTips.isVisible = true
                    itemTips.setText(item.tipsRes)
                    itemTips.setBackgroundColor(item.colorInt)
                } else {
                    itemTips.isVisible = false
                }
                // Highlights only the row at the adapter's selectedPosition; setSelectedPosition
                // and setSelectedOfFirst in initClicks and updateMode drive it.
                root.isSelected = position == selectedPosition
            }
        }
    }

    class RecordTimeAdapter : BaseSettingItemAdapter<Pair<Int, String>>() {

        override fun onBindViewHolder(holder: BaseSettingItemAdapter.VM, position: Int, item: Pair<Int, String>?) {
            if (null == item) return
            holder.binding.run {
                // The label is the pair's string part put into the text_times format, for example
                // "20".
                text1.setText(context.getString(R.string.text_times, item.second))
                text1.typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
                root.isSelected = position == selectedPosition
            }
        }

        /**
         * Returns -1 when no option has this value.
         */
        fun getPositionByValue(time: Int): Int {
            return items.indexOfFirst { it.first == time }
        }
    }
}
