/*
 * Binds an EventBus subscriber's registration to a lifecycle owner. Registration happens on each
 * start, and unregistration and self-removal happen on destroy. The owner is kept only so the
 * observer can remove itself.
 */
package com.braradex.core.common.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

/**
 * 在 ON_START 时注册订阅者，在 ON_DESTROY 时注销并移除自身
 */
internal class EventBusObserver(
    private val subscriber: Any,
    private val owner: LifecycleOwner,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // ON_START can fire several times across stop/start cycles, and EventBus throws
                // when a subscriber is registered twice, so the check is needed.
                if (!EventBus.getDefault().isRegistered(subscriber)) {
                    LogUtils.i("EventBus.register:${subscriber::class.java.name}")
                    EventBus.getDefault().register(subscriber)
                }
            }

            // Unregistering happens only on destroy, so events still arrive while stopped. The
            // observer then detaches itself from the owner.
            Lifecycle.Event.ON_DESTROY -> {
                if (EventBus.getDefault().isRegistered(subscriber)) {
                    LogUtils.i("EventBus.unregister:${subscriber::class.java.name}")
                    EventBus.getDefault().unregister(subscriber)
                }
                owner.lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }
}
