/*
 * Lets code outside Hilt injection obtain both repositories from the singleton component through
 * EntryPoints.
 */
package com.braradex.core.network.repository

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface YTRepositoryEntryPoint {
    fun ytAccountRepository(): YTAccountRepository
    fun ytAppLogRepository(): YTAppLogRepository
}
