/*
 * A Boolean callback that ignores its argument, for callers that need a no-op.
 */
package com.braradex.app.device.activity.play

private object InitViewBooleanCallback : (Boolean?) -> Unit {

    override fun invoke(it: Boolean?) {
        // do nothing
    }

}
