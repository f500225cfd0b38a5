/*
 * Logs a Long timestamp at debug level after formatting it with asTime.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.utils.asTime

internal val PlayerListenerLogTime: (Long) -> Unit = {
    LogUtils.d("卡回放开始时间: ${it.asTime()}")
}
