/*
 * A state reducer that records a finished page query, storing total and offset and clearing the
 * loading, refreshing and error flags.
 */
package com.braradex.app.device.vm

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class QueryPageResult(
    private val total: Int,
    private val count: Ref.LongRef,
    private val offset: Int,
) : Lambda<DeviceBoundState>(1), (DeviceBoundState) -> DeviceBoundState {
    override fun invoke(state: DeviceBoundState): DeviceBoundState {
        // count is a shared LongRef read when invoked, not when built. With total 25 and count 20,
        // hasMore is true; at count 25 it is false.
        val hasMore = total > count.element
        return state.copy(
            initLoading = false,
            refreshing = false,
            total = total,
            offset = offset,
            hasMore = hasMore,
            crashException = false,
        )
    }
}
