package com.braradex.app.device.popup

/** One entry of CustomDeviceMorePopup: [type] is what its click reports. */
data class ActionItem(val type: Int, val iconResId: Int, val titleResId: Int)
