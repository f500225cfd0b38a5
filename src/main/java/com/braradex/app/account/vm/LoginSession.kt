package com.braradex.app.account.vm

import android.content.Context
import com.braradex.app.account.R
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.access.token.Authentication
import kotlin.coroutines.resume

/**
 * Logs [account] in; on success saves what AccountPreference keeps for a logged-in account and
 * signs the SDK in with the account's token (an Error when the SDK refuses it).
 */
internal suspend fun AccountRepository.loginAndSave(context: Context, account: String, password: String): LatteResult<Any> {
    val result = login(account, password)
    if (result !is LatteResult.Success) return result.toErrorOf(context)
    val login = result.data
    AccountPreference.accountName = account
    AccountPreference.updatePassword(account, password)
    AccountPreference.customToken = login.customToken
    AccountPreference.token = login.token
    AccountPreference.accountId = login.userId.toInt()
    AccountPreference.tgUserId = login.userId
    AccountPreference.isThirdLogin = false
    val signedIn = tgRequest { c -> Authentication.configure(login.token) { c.resume(it) } }
    return if (signedIn.success) result else LatteResult.Error(signedIn.code, signedIn.message.orEmpty())
}

/** An Error as the screens show it: code -1 (no answer) reads as the network message. */
internal fun LatteResult<*>.toErrorOf(context: Context): LatteResult.Error = when {
    this is LatteResult.Error && code != -1 -> this
    else -> LatteResult.Error(-1, context.getString(R.string.network_abnormal_tips))
}
