package com.braradex.core.common.platform

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** What a screen asks its view model to do. */
interface LatteViewModelAction

/** One-off things a view model tells its screens, such as a toast. */
interface LatteViewEvents

/** Events as they happen, to every screen that watches them at that moment. */
class ViewEvents<E> {
    private val events = MutableSharedFlow<E>(extraBufferCapacity = 64)

    fun post(event: E) {
        events.tryEmit(event)
    }

    fun stream(): Flow<E> = events.asSharedFlow()
}

/** A Mavericks view model that takes actions through [handle] and posts one-off events. */
abstract class LatteViewModel<S : MavericksState, A : LatteViewModelAction, E : LatteViewEvents>(
    initialState: S,
) : MavericksViewModel<S>(initialState) {

    internal val _viewEvents = ViewEvents<E>()

    val viewEvents: ViewEvents<E>
        get() = _viewEvents

    abstract fun handle(action: A)

    /** Watches the events for as long as this view model lives. */
    fun observeViewEvents(action: suspend (E) -> Unit) {
        viewModelScope.launch { _viewEvents.stream().collect { action(it) } }
    }
}
