/*
 * Forwards a custom preset point index to the fragment's watch point change handler.
 */
package com.braradex.app.device.activity.play.multi.fragment

/**
 * 自定义预置点改变事件
 */
private class CustomPresetPointChange(private val fragment: PtzFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.onWatchPointChange(index)
    }
}
