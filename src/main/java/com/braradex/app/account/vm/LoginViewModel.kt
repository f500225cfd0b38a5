/*
 * Turns LoginFragment's actions into a login. AgreeAction only records isAgree. Login launches a
 * coroutine that checks the inputs and calls loginAndSave. On success it exchanges the same
 * credentials with the YT service before posting LoginSuccess. isLoading is set around the
 * request, and a Login arriving while it is set is dropped.
 */
package com.braradex.app.account.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.braradex.app.account.R
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.repository.YTAccountRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

class LoginViewModel @AssistedInject constructor(
    @Assisted initialState: LoginState,
    private val customAccountRepository: AccountRepository,
    private val context: Context,
    private val ytAccountRepository: YTAccountRepository,
) : LatteViewModel<LoginState, LoginAction, LoginEvents>(initialState) {

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<LoginViewModel, LoginState> {
        override fun create(state: LoginState): LoginViewModel
    }

    override fun handle(action: LoginAction) {
        when (action) {
            is LoginAction.AgreeAction -> setState { copy(isAgree = action.value) }
            is LoginAction.Login -> login(action.account.trim(), action.password)
        }
    }

    private fun login(account: String, password: String) = viewModelScope.launch {
        val state = awaitState()
        if (state.isLoading) return@launch
        // Only the first failing check is shown: with both fields empty the toast asks for the
        // account, and agreement is checked only once both are filled.
        val tip = when {
            account.isEmpty() -> R.string.login_account_hint
            password.isEmpty() -> R.string.login_password_hint
            !state.isAgree -> R.string.login_agrees_tip
            else -> null
        }
        if (tip != null) {
            _viewEvents.post(LoginEvents.ToastMessage(context.getString(tip)))
            return@launch
        }
        setState { copy(isLoading = true) }
        // Returns Success only if both the login and the SDK sign-in succeeded.
        val result = customAccountRepository.loginAndSave(context, account, password)
        if (result is LatteResult.Success) {
            // Awaited before LoginSuccess, so any YT tokens are stored by the time the fragment
            // opens the device list; a failure there never blocks the login.
            reportToYT(account, password)
            _viewEvents.post(LoginEvents.LoginSuccess)
        } else if (result is LatteResult.Error) {
            _viewEvents.post(LoginEvents.ToastMessage(result.message))
        }
        setState { copy(isLoading = false) }
    }

    /** Exchanges the login for the YT service's tokens; the app works on without them. */
    private suspend fun reportToYT(account: String, password: String) {
        try {
            val isEmail = RegexUtils.isEmail(account)
            val response = ytAccountRepository.requestUserToken(AccountPreference.tgUserId.toString(),
                if (isEmail) null else account, if (isEmail) account else null, password)
            // Tokens are saved only for a successful response with a non-null accessToken;
            // otherwise earlier values stay.
            response.body()?.takeIf { response.isSuccessful && it.accessToken != null }?.let {
                AccountPreference.yTAccessToken = "Bearer ${it.accessToken}"
                AccountPreference.ytRefreshToken = it.refreshToken.orEmpty()
            }
        } catch (e: Exception) {
            LogUtils.e("reportToYT error: $e")
        }
    }

    companion object : MavericksViewModelFactory<LoginViewModel, LoginState> by HiltMavericksViewModelFactory(LoginViewModel::class.java)
}
