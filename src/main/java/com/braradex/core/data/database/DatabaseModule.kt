/*
 * Builds the app's Room database with the application context under LatteDataBase.NAME; the DAO
 * providers get it from here.
 */
package com.braradex.core.data.database

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Singleton scope keeps one Room instance for the whole app instead of one per injection.
     */
    @Provides
    @Singleton
    fun providesLatteDatabase(@ApplicationContext context: Context): LatteDataBase =
        Room.databaseBuilder(context, LatteDataBase::class.java, LatteDataBase.NAME).build()
}
