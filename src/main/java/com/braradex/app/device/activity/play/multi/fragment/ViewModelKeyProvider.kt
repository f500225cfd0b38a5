/*
 * Defers to the wrapped key factory, calling it again on every invocation.
 */
package com.braradex.app.device.activity.play.multi.fragment

// ViewModel key 提供者
internal class ViewModelKeyProvider(private val keyFactory: () -> String) : () -> String {
    override fun invoke(): String = keyFactory()
}
