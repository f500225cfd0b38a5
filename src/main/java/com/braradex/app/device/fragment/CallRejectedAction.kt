/*
 * Reject callback: tells the view model, then clears the fragment's call popup reference.
 */
package com.braradex.app.device.fragment

internal class CallRejectedAction(
    private val fragment: DeviceBoundListFragment,
    private val deviceId: String
) : () -> Unit {
    override fun invoke() {
        fragment.vm.callRejected(deviceId)
        fragment.callPopup = null
    }
}
