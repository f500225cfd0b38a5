/*
 * Makes the Application injectable as a plain Context throughout the singleton component.
 */
package com.braradex.xcam.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LatteModule {
    @Provides
    fun providesContext(application: Application): Context = application
}
