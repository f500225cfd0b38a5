package com.braradex.core.common.ktx

import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/** Marks the events the app posts on the default EventBus. */
interface BusEvent {
    data class StringEvent(val value: String) : BusEvent
}

/** Registers the subscriber from ON_START until ON_DESTROY of this screen. */
fun LifecycleOwner.bindEventBus(subscriber: Any = this) {
    lifecycle.addObserver(EventBusObserver(subscriber, this))
}

fun postEvent(event: Any) = EventBus.getDefault().post(event)

@JvmName("postThisEvent")
fun Any.postEvent() = postEvent(this)
