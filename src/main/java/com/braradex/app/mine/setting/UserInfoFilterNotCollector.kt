/*
 * Wraps a flow collector and passes each emitted value downstream only when it is non-null.
 */
package com.braradex.app.mine.setting

import kotlinx.coroutines.flow.FlowCollector

/**
 * 只向下游转发非 null 的值
 */
class UserInfoFilterNotCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value != null) {
            collector.emit(value)
        }
    }
}
