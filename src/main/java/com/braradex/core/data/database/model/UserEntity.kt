package com.braradex.core.data.database.model

/** The signed-in account's profile as last fetched (table user). */
data class UserEntity(
    val account: String,
    val nickName: String = "",
    val avatar: String? = null
)
