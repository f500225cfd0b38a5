/*
 * Supplies Dispatchers.IO wherever a CoroutineDispatcher is injected with
 * @Dispatcher(LatteDispatchers.IO). The provider is unscoped, but Dispatchers.IO is one shared
 * object, so every injection gets the same dispatcher.
 */
package com.braradex.core.common.dispatcher.di

import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatcherModule {
    @Provides
    @Dispatcher(LatteDispatchers.IO)
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
