package com.braradex.core.common.ktx

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Listens for network changes from ON_CREATE until ON_DESTROY of [lifecycle]; safe to call from a
 * screen's init block, since nothing touches the context before ON_CREATE.
 */
fun Context.bindNetworkChangeReceiver(
    lifecycle: LifecycleOwner = this as LifecycleOwner,
    listener: (NetworkType) -> Unit,
) {
    val callback = NetworkCallbackImpl(listener)
    lifecycle.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
            when (event) {
                Lifecycle.Event.ON_CREATE -> manager.registerDefaultNetworkCallback(callback)
                Lifecycle.Event.ON_DESTROY -> {
                    manager.unregisterNetworkCallback(callback)
                    source.lifecycle.removeObserver(this)
                }
                else -> Unit
            }
        }
    })
}
