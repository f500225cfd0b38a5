/*
 * Mavericks screen state whose defaults mean not loading, zero awake time and a null strategy
 * until one is set.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction

data class BatteryManagementPlusState(
    val loading: Boolean = false,
    val sleepAwakeTime: Int = 0,
    val batteryStrategy: BatteryStrategyInstruction.BatteryStrategy? = null,
) : MavericksState
