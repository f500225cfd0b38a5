/*
 * Logs the Boolean thumbnail-save outcome at error level.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils

internal val SaveThumbnailResultLogger: (Boolean) -> Unit = { LogUtils.e("save Thumbnail result:: $it") }
