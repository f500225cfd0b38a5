/*
 * Observer callback that takes a nullable Boolean and ignores it.
 */
package com.braradex.app.device.activity.settings

internal object InitObserveNoOp : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
    }
}
