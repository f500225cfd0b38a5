/*
 * Shows and edits one device's timed battery-strategy plans. initView wraps deviceId in a
 * DeviceFacadeDelegate, starts connecting and stores it on the BatteryManagementViewModel; a
 * successful connection and each later resume send QueryAction. Each state emission drives the
 * loading indicator and replaces the adapter's rows. Switch toggles and confirmed deletions from
 * the rows go back to the view model as actions. The add button opens the time-selection route
 * with deviceId unless five or more plans are listed.
 */
package com.braradex.app.device.activity.settings

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityWorkModeBinding
import com.braradex.app.device.databinding.ActivityWorkModeItemBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.BatteryManagementPlusActions
import com.braradex.app.device.vm.BatteryManagementPlusState
import com.braradex.app.device.vm.BatteryManagementViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick
import com.lxj.xpopup.XPopup
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction

class WorkModeActivity :
    BaseBindingActivity<ActivityWorkModeBinding>() {
    private val tag = "WorkModeActivity"

    @OptIn(InternalMavericksApi::class)
    private val vm: BatteryManagementViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            viewModelClass = BatteryManagementViewModel::class.java,
            stateClass = BatteryManagementPlusState::class.java,
            viewModelContext = ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            key = BatteryManagementViewModel::class.java.name
        )
    }

    /**
     * The lambdas read vm only when a row invokes them, so building the adapter during
     * construction does not force the lazy lookup.
     */
    private val workModeAdapter: WorkModePlanAdapter = WorkModePlanAdapter(
        onDeleteClicked = {
            vm.handle(BatteryManagementPlusActions.DeleteWorkPlan(it))
        },
        modeSwitchClicked = {
            vm.handle(BatteryManagementPlusActions.UpdateModeSwitch(it))
        }
    )

    // 跳转携带参数
    @JvmField
    var deviceId: String = ""

    override fun getBinding(inflater: LayoutInflater): ActivityWorkModeBinding =
        ActivityWorkModeBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()
        // Until initView has stored a delegate this does nothing, and the first query comes from
        // the connection callback instead; after that, each resume re-queries the plans.
        vm.deviceFacadeDelegate?.let {
            LogUtils.d(
                tag,
                "onResume BatteryManagementPlusActions QueryAction"
            )
            vm.handle(BatteryManagementPlusActions.QueryAction)
        }
    }

    override fun initView() {
        super.initView()

        // deviceId is read once here, so it must already hold the routed value; a later change to
        // the field is not seen by this delegate.
        val facadeDelegate = DeviceFacadeDelegate(
            deviceId,
            vm.daoWrapper
        )

        facadeDelegate.setObserveConnectStatus {
            // Only a SUCCESS status queries; other statuses are ignored, and the lambda returns
            // true in every case.
            if (it.status == Status.SUCCESS) {
                vm.handle(BatteryManagementPlusActions.QueryAction)
            }
            true
        }

        facadeDelegate.connect()

        // From here on the null check in onResume passes.
        vm.deviceFacadeDelegate = facadeDelegate

        binding.list.let {
            it.layoutManager = LinearLayoutManager(applicationContext)
            it.adapter = workModeAdapter
        }
    }

    override fun initClicks() {
        super.initClicks()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }

        binding.btnAddTime.debouncedClicks {
            // itemCount is the size of the last submitted list, so with five plans shown the toast
            // appears and no navigation happens, while four plans still allow adding.
            if (workModeAdapter.itemCount >= 5) {
                ToastUtils.make()
                    .setGravity(Gravity.TOP, 0, 0)
                    .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                    .show(R.string.work_mode_plan_text_3)
            } else {
                // The extra key "deviceId" matches the key the autowired injector reads back into
                // the field.
                ARouter.getInstance()
                    .build("/device/time_selection")
                    .withString("deviceId", deviceId)
                    .navigation()
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        vm.onEach {
            LogUtils.d(tag, "initObserve it:$it")
            toggleLoading(it.loading)
            // With no strategy the list is cleared rather than keeping stale rows.
            val list = it.batteryStrategy?.plans ?: emptyList()
            workModeAdapter.submitList(list)
        }
    }

    class WorkModePlanAdapter(
        private val onDeleteClicked: (BatteryStrategyInstruction.BatteryStrategyPlan) -> Unit,
        private val modeSwitchClicked: (BatteryStrategyInstruction.BatteryStrategyPlan) -> Unit,
    ) : RecyclerView.Adapter<WorkModePlanAdapter.PlanViewHolder>() {
        private val items = mutableListOf<BatteryStrategyInstruction.BatteryStrategyPlan>()
        @SuppressLint("NotifyDataSetChanged")
        fun submitList(newList: List<BatteryStrategyInstruction.BatteryStrategyPlan>) {
            items.clear()
            items.addAll(newList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ActivityWorkModeItemBinding.inflate(inflater, parent, false)
            return PlanViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            val item = items[position]
            // Zero-padded to two digits: from 7:05 and to 18:30 give the title "07:05 - 18:30".
            val startTime = String.format("%02d:%02d", item.from.hour, item.from.minute)
            val endTime = String.format("%02d:%02d", item.to.hour, item.to.minute)
            holder.binding.title.text = "$startTime - $endTime"
            holder.binding.text1.text = getRepeatString(item.repeat)

            // 复用的 holder 可能还挂着上一个条目的监听，先移除再设置选中状态
            holder.binding.workModeSwitch.setOnCheckedChangeListener(null)
            holder.binding.workModeSwitch.isChecked = item.enabled
            // The listener captures the item bound now and sends a copy with only enabled changed;
            // the adapter's list keeps the old value until the next state emission replaces it.
            holder.binding.workModeSwitch.setOnCheckedChangeListener { _, isChecked ->
                val modifiedItem = item.copy(enabled = isChecked)
                LogUtils.d(
                    "WorkModeActivity",
                    "workModeSwitch 开关变更: $modifiedItem"
                )
                modeSwitchClicked.invoke(modifiedItem)
            }

            holder.binding.btnDelete.setOnClickListener {
                // The delete action is sent only from the confirm callback; cancelling just logs.
                XPopup.Builder(
                    holder.binding.root.context
                ).asConfirm(
                    holder.binding.root.context.getString(R.string.common_tip_title),
                    holder.binding.root.context.getString(R.string.delete_time_period_tips),
                    {
                        LogUtils.i("WorkModeActivity", "确认删除")
                        onDeleteClicked(item)
                    },
                    {
                        LogUtils.i("WorkModeActivity", "取消删除")
                    }).show()
            }

        }

        override fun getItemCount(): Int = items.size
        class PlanViewHolder(val binding: ActivityWorkModeItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        // mask 第 i 位表示星期几（bit 0 = 周日, as TimeSelectionActivity sets it）
        private fun getRepeatString(mask: Int): String {
            val days = listOf("日", "一", "二", "三", "四", "五", "六")
            val sb = StringBuilder()
            /**
             * Only bits 0 to 6 are read, so higher bits are ignored; a mask of 3 sets bits 0 and 1
             * and yields "周日 周一" after trim drops the trailing space, and 0 yields an empty
             * string.
             */
            for (i in 0 until 7) {
                if ((mask shr i and 1) == 1) {
                    sb.append("周" + days[i] + " ")
                }
            }
            return sb.toString().trim()
        }
    }
}
