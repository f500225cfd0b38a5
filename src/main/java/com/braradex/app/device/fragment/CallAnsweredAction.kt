/*
 * Answer callback: tells the view model, then clears the fragment's call popup.
 */
package com.braradex.app.device.fragment

internal class CallAnsweredAction(
    private val fragment: DeviceBoundListFragment,
    private val deviceId: String,
    private val deviceImage: String
) : () -> Unit {
    override fun invoke() {
        fragment.vm.callAnswered(deviceId, deviceImage)
        fragment.callPopup = null
    }
}
