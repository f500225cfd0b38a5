/*
 * Wraps each account API call in request, which turns the ApiResponse envelope or a thrown
 * exception into a LatteResult. Each public method only builds the AccountBody or header arguments
 * for its endpoint. Calls that need a session take the customToken from LoginModel, and logout
 * also takes the SDK token. Coroutine cancellation is never converted into a result.
 */
package com.braradex.core.data.repository

import android.content.Context
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.core.ApiResponse
import com.braradex.core.network.core.CustomServiceApi
import com.braradex.core.network.model.AccountBody
import com.braradex.core.network.model.LoginModel
import com.braradex.core.network.model.RegisterModel
import com.braradex.core.network.model.SendCodeProps
import com.braradex.core.network.model.TgAccountInfo
import com.braradex.core.network.model.TgAccountList
import com.braradex.core.network.model.VerifyCode
import kotlin.coroutines.cancellation.CancellationException

/**
 * The account API as the account, mine and settings screens call it. Every call answers a
 * LatteResult: Success with the data, SuccessNone when the API sends none, or Error with the API's
 * code (-1 when the server was not reached).
 */
class AccountRepository(private val api: CustomServiceApi, private val context: Context) {

    /**
     * Sends username, password and the optional area code. The returned LoginModel carries both
     * tokens that later calls need.
     */
    suspend fun login(account: String, password: String, areaCode: String? = null): LatteResult<LoginModel> =
        request { login(AccountBody(userName = account, password = password, areaCode = areaCode)) }

    /** [type] is the code's scene, such as REGISTER or FORGET; [registerType] the area code of a phone number. */
    suspend fun sendCode(context: Context, email: String, registerType: String?, type: String): LatteResult<Unit> =
        request { sendCode(SendCodeProps(email, registerType, type)) }

    suspend fun verifyCode(body: VerifyCode): LatteResult<Unit> = request { verifyCode(body) }

    suspend fun register(account: String, password: String, code: String, areaCode: String? = null): LatteResult<RegisterModel> =
        request { register(AccountBody(userName = account, password = password, code = code, areaCode = areaCode)) }

    suspend fun resetPassword(account: String, code: String, password: String, areaCode: String? = null): LatteResult<Unit> =
        request { resetPassword(AccountBody(userName = account, password = password, code = code, areaCode = areaCode)) }

    /**
     * Only old_password and password go in the body. The account comes from the customToken
     * header.
     */
    suspend fun updatePassword(customToken: String, oldPassword: String, password: String): LatteResult<Unit> =
        request { updatePassword(customToken, AccountBody(oldPassword = oldPassword, password = password)) }

    suspend fun logout(customToken: String, token: String): LatteResult<Unit> = request { logout(customToken, token) }

    suspend fun userInfo(customToken: String): LatteResult<TgAccountInfo> = request { userInfo(customToken) }

    suspend fun updateNickName(customToken: String, nickName: String): LatteResult<Unit> =
        request { updateUserInfo(customToken, AccountBody(nickname = nickName)) }

    suspend fun searchTgAccountInfo(customToken: String, userName: String): LatteResult<TgAccountInfo> =
        request { searchAccount(customToken, userName) }

    suspend fun searchTgAccountByIds(customToken: String, ids: List<Int>): LatteResult<TgAccountList> =
        request { searchAccountsByIds(customToken, AccountBody(ids = ids)) }

    /**
     * A non-zero code becomes Error even when data is present, so a code of 1001 with message null
     * gives Error(1001, "data error"). With code 0, a null data or Unit data (the Unit endpoints)
     * gives SuccessNone. Otherwise the data is wrapped in Success.
     */
    private suspend fun <T> request(block: suspend CustomServiceApi.() -> ApiResponse<T>): LatteResult<T> = try {
        val response = api.block()
        val data = response.data
        if (response.code != 0) LatteResult.Error(response.code, response.message ?: "data error")
        else if (data == null || data == Unit) LatteResult.SuccessNone
        else LatteResult.Success(data)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled caller stops instead of receiving an Error.
        throw e
    } catch (e: Exception) {
        // asError maps a LatteException to its code and an HttpException to its HTTP status. Any
        // other failure, such as no network, becomes code -1.
        e.asError()
    }
}
