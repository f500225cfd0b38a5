/*
 * Function object that passes each preset index to the fragment's onAddPresetPoint.
 */
package com.braradex.app.device.activity.play.multi.fragment

// 添加预置位回调
internal class PresetPointAdder(private val fragment: PtzFragment) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        fragment.onAddPresetPoint(idx)
    }
}
