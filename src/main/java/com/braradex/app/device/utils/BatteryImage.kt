/*
 * Picks one of five icon steps for a battery level, each with a charging and a non-charging
 * drawable.
 */
package com.braradex.app.device.utils

import androidx.annotation.DrawableRes
import com.braradex.app.device.R

/** The device card's battery icon for a level (0-100), charging or not. */
@DrawableRes
fun getBatteryImage(level: Int, charging: Boolean): Int = when {
    // Each bound is an inclusive upper limit tried in order: 25 gives the 30 step, 95 the 100
    // step, and a negative level the lowest.
    level <= 10 -> if (charging) R.drawable.ic_main_battery_charge10 else R.drawable.ic_main_battery_passive_charge10
    level <= 30 -> if (charging) R.drawable.ic_main_battery_charge30 else R.drawable.ic_main_battery_passive_charge30
    level <= 50 -> if (charging) R.drawable.ic_main_battery_charge50 else R.drawable.ic_main_battery_passive_charge50
    level <= 90 -> if (charging) R.drawable.ic_main_battery_charge90 else R.drawable.ic_main_battery_passive_charge90
    else -> if (charging) R.drawable.ic_main_battery_charge100 else R.drawable.ic_main_battery_passive_charge100
}
