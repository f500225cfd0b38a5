package com.braradex.core.data.database.dao

import com.braradex.core.data.database.model.UserEntity
import kotlinx.coroutines.flow.Flow

/** The user table: the profile of each account signed in on this phone. */
interface UserDao {
    fun getUserFlow(account: String): Flow<UserEntity?>

    suspend fun getUser(account: String): UserEntity?

    /** Adds the profile or replaces the stored one of the same account. */
    suspend fun insertUser(entity: UserEntity)
}
