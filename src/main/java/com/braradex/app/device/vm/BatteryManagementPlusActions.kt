/*
 * Intents a battery-management view model can receive, each a LatteViewModelAction subtype:
 * QueryAction takes no input and is a singleton object, while the rest are data classes carrying
 * the PIR sensitivity, battery strategy, awake time or strategy plan to act on.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.PIRInstruction

interface BatteryManagementPlusActions : LatteViewModelAction {
    object QueryAction : BatteryManagementPlusActions

    data class UpdatePIRAction(val sensitive: PIRInstruction.Sensitive) :
        BatteryManagementPlusActions

    data class UpdateBatteryStrategy(val strategy: BatteryStrategyInstruction.BatteryStrategy) :
        BatteryManagementPlusActions

    /**
     * Awake time is a plain Int; no unit or range is enforced here.
     */
    data class UpdateAwakeTime(val time: Int) : BatteryManagementPlusActions

    data class UpdateAction(val strategy: BatteryStrategyInstruction.BatteryStrategy) :
        BatteryManagementPlusActions

    data class UpdateModeSwitch(val plan: BatteryStrategyInstruction.BatteryStrategyPlan) :
        BatteryManagementPlusActions

    data class DeleteWorkPlan(val plan: BatteryStrategyInstruction.BatteryStrategyPlan) :
        BatteryManagementPlusActions
}
