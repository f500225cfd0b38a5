/*
 * Runs a battery-management screen: each incoming action reads the device's battery strategy, or
 * writes a battery strategy, PIR sensitivity or awake time through the device facade. It keeps
 * loading, batteryStrategy and sleepAwakeTime in Mavericks state. Deleting a plan or toggling its
 * switch never writes to the device directly. Each builds a new strategy from the current state
 * and re-dispatches it as UpdateBatteryStrategy, so every plan edit shares one write path.
 * validateDeviceFacadeProxy must run before an UpdateAwakeTime action, because that path uses a
 * lateinit use case.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.SleepInstructionUpdateUseCase
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BatteryManagementViewModel @AssistedInject constructor(@Assisted initialState:BatteryManagementPlusState,
    val daoWrapper: DaoWrapper,
) :
    BaseDeviceViewModel<BatteryManagementPlusState, BatteryManagementPlusActions, BatteryManagementPlusEvents>(
        initialState
    ) {

    /**
     * Assigned only in validateDeviceFacadeProxy; reading it before then throws
     * UninitializedPropertyAccessException, which would end the updateAwakeTime coroutine.
     */
    private lateinit var sleepInstructionUpdateUseCase: SleepInstructionUpdateUseCase

    private val tag = "BatteryManagementViewModel"

    /**
     * Each call replaces the use case with one bound to the given proxy, so awake-time writes go
     * through the latest proxy passed in.
     */
    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        sleepInstructionUpdateUseCase = SleepInstructionUpdateUseCase(deviceFacadeProxy)
    }

    /**
     * Hands the injected DaoWrapper to the base class.
     */
    override fun createDaoWrapper(): DaoWrapper? {
        return daoWrapper
    }

    /**
     * The Hilt assisted factory supplies the initial state at creation, while daoWrapper comes
     * from injection.
     */
    @AssistedFactory
    interface Factory :
        AssistedViewModelFactory<BatteryManagementViewModel, BatteryManagementPlusState> {
        override fun create(state: BatteryManagementPlusState): BatteryManagementViewModel
    }

    /**
     * Lets Mavericks locate the factory for this class; both creation and initial state are
     * delegated to HiltMavericksViewModelFactory.
     */
    companion object :
        MavericksViewModelFactory<BatteryManagementViewModel, BatteryManagementPlusState> {
        private val hiltFactory =
            HiltMavericksViewModelFactory<BatteryManagementViewModel, BatteryManagementPlusState>(
                BatteryManagementViewModel::class.java
            )

        override fun create(
            viewModelContext: ViewModelContext, state: BatteryManagementPlusState
        ): BatteryManagementViewModel {
            return hiltFactory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): BatteryManagementPlusState? {
            return hiltFactory.initialState(viewModelContext)
        }
    }

    /**
     * UpdateAction is ignored. DeleteWorkPlan and UpdateModeSwitch end by calling handle again
     * with UpdateBatteryStrategy.
     */
    override fun handle(action: BatteryManagementPlusActions) {
        when (action) {
            is BatteryManagementPlusActions.QueryAction -> queryAction()

            is BatteryManagementPlusActions.UpdateAction -> {
                //nothing to do
            }

            is BatteryManagementPlusActions.UpdateAwakeTime -> updateAwakeTime(action)

            is BatteryManagementPlusActions.UpdateBatteryStrategy -> updateBatteryStrategy(action.strategy)

            is BatteryManagementPlusActions.UpdatePIRAction -> updatePIRSensitivity(action.sensitive)

            is BatteryManagementPlusActions.DeleteWorkPlan -> {
                deleteSpecifiedWorkPlan(action.plan)
            }

            is BatteryManagementPlusActions.UpdateModeSwitch -> {
                updateModeSwitch(action.plan)
            }
        }
    }

    private fun queryAction() {
        viewModelScope.launch {
            setState {
                copy(loading = true)
            }
            // collectLatest suspends until this flow completes, so the three queries below start
            // only after the strategy flow has finished.
            val batteryStrategyQueryResultFlow = deviceFacadeDelegate?.queryBatteryStrategy()
            batteryStrategyQueryResultFlow?.collectLatest {
                LogUtils.d(tag, "queryBatteryStrategy it:$it")
                // Loading is cleared on every emission. Only a Success result replaces
                // batteryStrategy, so after an error the previously shown strategy stays.
                setState {
                    copy(loading = false)
                }
                if (it is LatteResult.Success) {
                    setState {
                        copy(batteryStrategy = it.data)
                    }
                }
            }

            // the results of these queries are not used here
            deviceFacadeDelegate?.querySleepInstruction()

            deviceFacadeDelegate?.queryPIRSensitivity()

            deviceFacadeDelegate?.queryAIFunctionSwitch()
        }
    }

    private fun updateAwakeTime(action: BatteryManagementPlusActions.UpdateAwakeTime) {
        viewModelScope.launch {
            setState {
                copy(loading = true)
            }
            LogUtils.d(tag, "updateAwakeTime time:${action.time}")

            // sleepAwakeTime is stored only on SuccessNone. On Error, the message is posted as a
            // view event for the screen to show, rather than shown as a toast here.
            val result = sleepInstructionUpdateUseCase.invoke(time = action.time)
            if (result is LatteResult.SuccessNone) {
                setState {
                    copy(loading = false, sleepAwakeTime = action.time)
                }
            } else if (result is LatteResult.Error) {
                val message = result.message
                _viewEvents.post(
                    BatteryManagementPlusEvents.ToastMessage(message)
                )
                setState {
                    copy(loading = false)
                }
            }
        }
    }

    private fun updateBatteryStrategy(strategy: BatteryStrategyInstruction.BatteryStrategy) {
        viewModelScope.launch {
            LogUtils.d(tag, "updateBatteryStrategy strategy:$strategy")
            // onStart sets loading before the first emission. If deviceFacadeDelegate is null, the
            // whole chain is skipped and no state changes.
            deviceFacadeDelegate?.updateBatteryStrategyFlow(strategy)?.onStart {
                setState {
                    copy(loading = true)
                }
            }?.collectLatest {
                LogUtils.d(tag, "updateBatteryStrategy it:$it")
                setState {
                    copy(loading = false)
                }
                // Any result other than Error is treated as success, and the requested strategy
                // becomes the local state. After an Error, a reconnect is started and the old
                // strategy is kept.
                if (it is LatteResult.Error) {
                    ToastUtils.showShort(
                        StringUtils.getString(R.string.live_connection_error) + " " + it.message
                    )

                    deviceFacadeDelegate?.connect()
                } else {
                    setState {
                        copy(batteryStrategy = strategy)
                    }
                    ToastUtils.showShort(R.string.control_success)
                }
            }
        }
    }

    /**
     * Follows the same pattern as updateBatteryStrategy, but the chosen sensitivity is not written
     * into state.
     */
    private fun updatePIRSensitivity(sensitive: PIRInstruction.Sensitive) {
        viewModelScope.launch {
            LogUtils.d(tag, "updatePIRSensitivity sensitive:$sensitive")

            deviceFacadeDelegate?.updatePIRSensitivity(sensitive)?.onStart {
                setState {
                    copy(loading = true)
                }
            }?.collectLatest {
                LogUtils.d(tag, "updatePIRAction it:$it")
                setState {
                    copy(loading = false)
                }
                if (it is LatteResult.Error) {
                    ToastUtils.showShort(
                        StringUtils.getString(R.string.live_connection_error) + " " + it.message
                    )
                    deviceFacadeDelegate?.connect()
                } else {
                    ToastUtils.showShort(R.string.control_success)
                }
            }
        }
    }

    private fun deleteSpecifiedWorkPlan(plan: BatteryStrategyInstruction.BatteryStrategyPlan) {
        viewModelScope.launch {
            LogUtils.d(tag, "deleteSpecifiedWorkPlan plan:$plan")
            // Works on a snapshot of the state taken when this coroutine runs, not when the action
            // was dispatched.
            val state = awaitState()
            val batteryStrategy = state.batteryStrategy
            if (batteryStrategy == null) {
                LogUtils.w(tag, "batteryStrategy 为空，无法删除")
                return@launch
            }

            // remove matches by equals and drops only the first equal plan. If the list holds two
            // identical plans, one remains.
            val modifiablePlans = batteryStrategy.plans.toMutableList()
            val removed = modifiablePlans.remove(plan)
            if (!removed) {
                LogUtils.w(tag, "未找到要删除的计划: $plan")
                return@launch
            }

            // For example, with plans [A, B, C], deleting B sends [A, C]. State changes only if
            // that device write does not return Error.
            val updatedStrategy = batteryStrategy.copy(plans = modifiablePlans)
            handle(BatteryManagementPlusActions.UpdateBatteryStrategy(updatedStrategy))
        }
    }

    private fun updateModeSwitch(plan: BatteryStrategyInstruction.BatteryStrategyPlan) {
        viewModelScope.launch {
            val state = awaitState()
            val batteryStrategy = state.batteryStrategy
            if (batteryStrategy == null) {
                LogUtils.w(tag, "batteryStrategy 为空无法更新")
                return@launch
            }

            // the stored plan still carries the switch state before the toggle
            val previousPlan = plan.copy(enabled = !plan.enabled)

            // For example, a plan arriving with enabled = true gives previousPlan with enabled =
            // false. Every stored plan equal to previousPlan is replaced by the incoming plan. If
            // none match, the unchanged list is still sent to the device.
            val updatedPlans = batteryStrategy.plans.map {
                if (it == previousPlan) plan else it
            }

            val updatedStrategy = batteryStrategy.copy(plans = updatedPlans)
            handle(BatteryManagementPlusActions.UpdateBatteryStrategy(updatedStrategy))
        }
    }
}
