/*
 * Starts player screen recording. Its callback reports success to the view model, sets the record
 * button and shows a toast for non-zero codes.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R

internal class ScreenRecordStartAction(private val activity: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.playerView.screenRecord { code, result ->
            activity.vm.sendScreenRecordState(code == 0 && result)
            // For example, code 0 with result false leaves the button off with no toast, while
            // code 2 always toasts the short-time message.
            if (code == 0) {
                activity.updateScreenRecordBtnState(result)
            } else {
                activity.updateScreenRecordBtnState(false) // 显示未录制图标
                when (code) {
                    2 -> ToastUtils.showShort(R.string.record_short_time)
                    else -> ToastUtils.showShort(if (result) R.string.record_save else R.string.alert_sound_custom_save_failed)
                }
            }
        }
    }
}
