package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of the account API's calls; each call sends only the fields it needs. */
@Serializable
data class AccountBody(
    @SerialName("username") val userName: String? = null,
    val password: String? = null,
    @SerialName("old_password") val oldPassword: String? = null,
    val code: String? = null,
    @SerialName("area_code") val areaCode: String? = null,
    val nickname: String? = null,
    val ids: List<Int>? = null,
)

/**
 * A signed-in session: token signs the SDK in (Authentication.configure), customToken authorises
 * the account API's calls.
 */
@Serializable
data class LoginModel(
    val token: String,
    @SerialName("custom_token") val customToken: String,
    @SerialName("user_id") val userId: Long,
    @SerialName("username") val userName: String,
    val nickname: String = "",
)

/** An account as the account API describes it; tgUid is the cloud user id (0 when none). */
@Serializable
data class TgAccountInfo(
    @SerialName("tg_uid") val tgUid: Long = 0,
    @SerialName("username") val userName: String = "",
    val nickname: String = "",
    val avatar: String? = null,
)

@Serializable
data class TgAccountList(val list: List<TgAccountInfo> = emptyList())
