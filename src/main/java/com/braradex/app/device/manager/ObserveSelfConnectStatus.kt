/*
 * Runs the delegate's attribute query, passing true as its only argument.
 */
package com.braradex.app.device.manager

internal suspend fun DeviceFacadeDelegate.observeSelfConnectStatus() {
    queryAttribute(true)
}
