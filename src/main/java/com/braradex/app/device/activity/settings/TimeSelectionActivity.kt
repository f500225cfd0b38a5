/*
 * Lets the user add one timed battery-strategy plan for a device by picking a start and end time
 * in a popup and ticking weekdays. On startup it builds a DeviceFacadeDelegate for deviceId,
 * connects, and asks the view model to query once the connection succeeds. The picker listener
 * stores the chosen hour and minute in four shared fields. On confirm, updateBatteryStrategyPlan
 * reads those fields and the weekday mask, checks the plan, appends it to the current strategy and
 * closes the screen.
 */
package com.braradex.app.device.activity.settings

import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityTimeSelectionBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.NoDisturbTimePickerPopup
import com.braradex.app.device.vm.BatteryManagementPlusActions
import com.braradex.app.device.vm.BatteryManagementViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.Time
import kotlinx.coroutines.launch

class TimeSelectionActivity : BaseBindingActivity<ActivityTimeSelectionBinding>() {

    private val vm: BatteryManagementViewModel by viewModel()

    @Autowired
    @JvmField
    var deviceId = ""

    internal val tag = "TimeSelectionActivity"

    /**
     * Each weekday is one bit, so any set of days fits in one Int: Monday plus Wednesday gives 2
     * or 8 = 10, and all seven days give 127.
     */
    companion object {
        private const val SUNDAY = 1
        private const val MONDAY = 2
        private const val TUESDAY = 4
        private const val WEDNESDAY = 8
        private const val THURSDAY = 16
        private const val FRIDAY = 32
        private const val SATURDAY = 64
    }

    override fun getBinding(inflater: LayoutInflater): ActivityTimeSelectionBinding {
        return ActivityTimeSelectionBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        DeviceFacadeDelegate(deviceId, vm.daoWrapper)
            .apply {
                // Each SUCCESS status sends a QueryAction, so the view model loads the current
                // strategy that updateBatteryStrategyPlan later extends.
                setObserveConnectStatus {
                    if (it.status == Status.SUCCESS) {
                        vm.handle(BatteryManagementPlusActions.QueryAction)
                    }
                    true
                }
                connect()
            }
            .let {
                // The delegate is handed to the view model after connect() has been called on it.
                vm.setDeviceFacadeDelegate(it)
            }
    }

    override fun initClicks() {
        super.initClicks()

        binding.run {
            titleBar.onLeftClick().observeOnEach {
                finish()
            }

            startTimeBox.debouncedClicks {
                showTimePicker()
            }

            endTimeBox.debouncedClicks {
                showTimePicker(false)
            }

            confirmAddBtn.debouncedClicks {
                updateBatteryStrategyPlan()
            }
        }
    }

    private fun updateBatteryStrategyPlan() {
        lifecycleScope.launch {
            // Reads a snapshot of the view model state; its batteryStrategy may be null if no
            // query result has arrived.
            val state = vm.awaitState()
            val batteryStrategy = state.batteryStrategy
            LogUtils.d(tag, "updateBatteryStrategyPlan batteryStrategy: $batteryStrategy")
            val fromTime = makePlanTime(startHour, startMinute)
            val toTime = makePlanTime(endHour, endMinute)

            val repeatMask = calcRepeatMask()

            LogUtils.d(tag, "updateBatteryStrategyPlan fromTime: $fromTime toTime: $toTime repeatMask：$repeatMask")

            // A mask of 0 means no weekday is ticked, so the plan is refused with a toast.
            if (repeatMask == 0) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo).show(R.string.select_take_effect_time)
                return@launch
            }

            // Times are compared as minutes since midnight. A plan from 22:00 to 06:00 gives 1320
            // and 360 and is refused, so a plan cannot cross midnight. Equal times are refused
            // too, which includes the default 00:00 to 00:00 when neither time was picked.
            val fromTotalMinutes = startHour * 60 + startMinute
            val toTotalMinutes = endHour * 60 + endMinute
            if (fromTotalMinutes == toTotalMinutes || toTotalMinutes < fromTotalMinutes) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo).show(R.string.select_reasonable_time)
                return@launch
            }

            val newPlan = BatteryStrategyInstruction.BatteryStrategyPlan(fromTime, toTime, repeatMask, true)

            // A null strategy counts as having no plans for the conflict check.
            val batteryStrategyPlans = batteryStrategy?.plans ?: emptyList()
            if (isPlanConflict(newPlan, batteryStrategyPlans)) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo).show(R.string.time_conflict)
                return@launch
            }
            // When batteryStrategy is null, this is null, so nothing is sent and the screen stays
            // open without a toast.
            val newBatteryStrategy = batteryStrategy?.copy(plans = batteryStrategy.plans + newPlan)

            newBatteryStrategy?.let {
                LogUtils.d(tag, "updateBatteryStrategyPlan newBatteryStrategy: $newBatteryStrategy")
                vm.handle(BatteryManagementPlusActions.UpdateBatteryStrategy(newBatteryStrategy))
                finish()
            }
        }
    }

    /**
     * Only plans that share at least one weekday bit are compared. Their times are treated as
     * half-open ranges, so touching plans do not clash. Example: a new plan from 08:00 to 10:00
     * (480 to 600) and an old plan from 10:00 to 12:00 (600 to 720) give 480 < 720 but not 600 >
     * 600, so there is no conflict.
     */
    private fun isPlanConflict(newPlan: BatteryStrategyInstruction.BatteryStrategyPlan, oldPlans: List<BatteryStrategyInstruction.BatteryStrategyPlan>): Boolean {
        val newStart = newPlan.from.hour * 60 + newPlan.from.minute
        val newEnd = newPlan.to.hour * 60 + newPlan.to.minute

        for (old in oldPlans) {
            val overlapDays = newPlan.repeat and old.repeat
            LogUtils.d(tag, "isPlanConflict overlapDays: $overlapDays")
            if (overlapDays != 0) {
                val oldStart = old.from.hour * 60 + old.from.minute
                val oldEnd = old.to.hour * 60 + old.to.minute
                if (newStart < oldEnd && newEnd > oldStart) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * These fields stay 0 until the picker listener sets them. The time text shown on screen only
     * sets the picker's starting value and never changes these fields.
     */
    internal var startHour = 0
    internal var startMinute = 0
    internal var endHour = 0
    internal var endMinute = 0

    private fun showTimePicker(isStart: Boolean = true) {
        lifecycleScope.launch {
            try {
                val textView = if (isStart) binding.tvStartTime else binding.tvEndTime
                val text = textView.text.toString()
                // Text that is not two digits, a colon and two digits, such as a placeholder,
                // opens the picker at 00:00.
                val (hour, minute) = if (text.matches(Regex("\\d{2}:\\d{2}"))) {
                    text.split(":").map { it.toInt() }
                } else {
                    listOf(0, 0)
                }

                pickerPopup
                    .setTime(hour, minute)
                    .setTitle(
                        getString(
                            if (isStart) R.string.start_time else R.string.end_time
                        )
                    )
                    .setOnTimeSelectedListener { h, m ->
                        LogUtils.d(tag, "setOnTimeSelectedListener h: $h m:$m")
                        // Zero-padding keeps the text in HH:MM form, so the regex above matches it
                        // when the picker is opened again.
                        val time = String.format("%02d:%02d", h, m)
                        textView.text = time

                        if (isStart) {
                            startHour = h
                            startMinute = m
                        } else {
                            endHour = h
                            endMinute = m
                        }
                    }
                    .show()
            } catch (e: Exception) {
                LogUtils.e(tag, "showTimePicker error: $e")
            }
        }
    }

    /**
     * One popup instance serves both time boxes. Each opening sets its time, title and listener
     * again before show.
     */
    internal val pickerPopup: NoDisturbTimePickerPopup by lazy {
        xPopup
            .enableDrag(false)
            .asCustom(NoDisturbTimePickerPopup(this)) as NoDisturbTimePickerPopup
    }

    // Bit mask of the checked weekdays, Sunday is the lowest bit
    private fun calcRepeatMask(): Int {
        var mask = 0
        binding.run {
            if (itemSunday.isChecked) mask = mask or SUNDAY
            if (itemMonday.isChecked) mask = mask or MONDAY
            if (itemTuesday.isChecked) mask = mask or TUESDAY
            if (itemWednesday.isChecked) mask = mask or WEDNESDAY
            if (itemThursday.isChecked) mask = mask or THURSDAY
            if (itemFriday.isChecked) mask = mask or FRIDAY
            if (itemSaturday.isChecked) mask = mask or SATURDAY
        }
        return mask
    }

    private fun makePlanTime(hour: Int, minute: Int): Time {
        // Hour and minute are narrowed to Byte, which is lossless for 0 to 23 and 0 to 59. The
        // remaining two arguments are always 0.
        val time = Time(hour.toByte(), minute.toByte(), 0, 0)
        LogUtils.d(tag, "makePlanTime hour: ${time.hour} minute:  ${time.minute}")
        return time
    }
}
