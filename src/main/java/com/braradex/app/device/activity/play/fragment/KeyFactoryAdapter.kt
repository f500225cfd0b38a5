/*
 * Wraps a key lambda as a Function0, returning its string on each call.
 */
package com.braradex.app.device.activity.play.fragment

internal class KeyFactoryAdapter(private val keyFactory: () -> String) : Function0<String> {
    override fun invoke(): String = keyFactory.invoke()
}
