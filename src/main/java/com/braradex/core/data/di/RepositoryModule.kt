/*
 * Gives the singleton graph one AccountRepository, built from the injected CustomServiceApi and
 * Context, shared by every screen that injects it.
 */
package com.braradex.core.data.di

import android.content.Context
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.network.core.CustomServiceApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {
    @Provides
    @Singleton
    fun providerAccountRepository(api: CustomServiceApi, context: Context): AccountRepository = AccountRepository(api, context)
}
