// Stand-in for the vendor camera/cloud SDK (not the real library): battery level and strategy, sleep, keep-awake
// and screen instructions, answered from the simulated camera's settings.
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.need

/** A time of day (plans of the battery strategy). */
data class Time @JvmOverloads constructor(val hour: Byte, val minute: Byte, val second: Byte = 0, val reserved: Byte = 0)

class BatteryLevelInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** level 0..100, mode 0 = on battery / 1 = charging, low 1 when the battery is low. */
    data class BatteryLevel(val level: Int, val mode: Int, val low: Int)

    fun current(callback: Consumer<Resp<BatteryLevel>>) = reply(callback) {
        need("batteryCam")
        val level = read("battery.level", 80)
        BatteryLevel(level, read("battery.charging", 0), if (level < 20) 1 else 0)
    }
}

class BatteryStrategyInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class StrategyMode { PERFORMANCE_FIRST, POWERSAVING, SUPER_POWERSAVING, USER_DEFINED, PS_POWER_CONSUMPTION, PS_ALWAYS_RECORDING }
    /** repeat: weekday bit mask (bit 0 = Sunday). */
    data class BatteryStrategyPlan(val from: Time, val to: Time, val repeat: Int, val enabled: Boolean)
    data class BatteryStrategy(val mode: StrategyMode, val recordDuration: Int, val plans: List<BatteryStrategyPlan>)

    fun query(callback: Consumer<Resp<BatteryStrategy>>) = reply(callback) {
        need("batteryCam"); read("battery.strategy", BatteryStrategy(StrategyMode.POWERSAVING, 20, emptyList()))
    }
    fun current(callback: Consumer<Resp<BatteryStrategy>>) = query(callback)
    fun update(strategy: BatteryStrategy, callback: Consumer<Ret>) = write(callback) {
        need("batteryCam")
        require(strategy.plans.all { it.repeat != 0 && it.from.hour * 60 + it.from.minute < it.to.hour * 60 + it.to.minute }) { "bad plan" }
        put("battery.strategy", strategy.copy(plans = strategy.plans.toList()))
    }
}

/** Awake time (seconds) before the device sleeps; mains cameras take it as their recording length. */
class SleepInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun currentAwakeTime(callback: Consumer<Resp<Int>>) = reply(callback) { read("sleep.awake", 20) }
    fun updateAwakeTime(time: Int, callback: Consumer<Ret>) = write(callback) {
        require(time >= 0) { "bad time" }; put("sleep.awake", time)
    }
}

class AwakeInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun keepAwake(callback: Consumer<Ret>) = write(callback) { put("awake.keep", true) }
    fun leaveAwake(callback: Consumer<Ret>) = write(callback) { put("awake.keep", false) }
}

/** Screen-off time (seconds) of a device with a screen. */
class ScreenDisplayInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun current(callback: Consumer<Resp<Int>>) = reply(callback) { need("screen"); read("screen.off", 30) }
    fun update(time: Int, callback: Consumer<Ret>) = write(callback) { need("screen"); require(time >= 0) { "bad time" }; put("screen.off", time) }
}
