/*
 * Hilt qualifier that picks an injected dispatcher by key; LatteDispatchers has only IO.
 */
package com.braradex.core.common.dispatcher

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val latteDispatcher: LatteDispatchers)

enum class LatteDispatchers {
    IO,
}
