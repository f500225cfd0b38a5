package com.braradex.core.network.repository

/**
 * Gives access to both repositories. Implementations decide how instances are supplied.
 */
interface YTRepositoryEntryPoint {
    fun ytAccountRepository(): YTAccountRepository
    fun ytAppLogRepository(): YTAppLogRepository
}
