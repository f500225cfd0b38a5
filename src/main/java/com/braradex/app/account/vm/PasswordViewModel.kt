/*
 * Handles the final step of registration and password reset. A Submit is first validated locally.
 * It is then sent either as a register request followed by a login, or as a reset request. Results
 * come back as events: ErrorTip for rule breaks, ToastMessage for server or network errors, and
 * LoggedIn or PasswordReset on success. isLoading stays true for the whole request and blocks a
 * second Submit.
 */
package com.braradex.app.account.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.RegexUtils
import com.braradex.app.account.R
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/** Sets a password with an e-mailed code: registers a new account ("REGISTER") or resets one ("FORGET"). */
class PasswordViewModel @AssistedInject constructor(
    @Assisted initialState: RegisterOrResetState,
    private val customAccountRepository: AccountRepository,
    private val context: Context,
) : LatteViewModel<RegisterOrResetState, PasswordAction, PasswordEvents>(initialState) {

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<PasswordViewModel, RegisterOrResetState> {
        override fun create(state: RegisterOrResetState): PasswordViewModel
    }

    override fun handle(action: PasswordAction) {
        when (action) {
            is PasswordAction.Submit -> submit(action)
        }
    }

    private fun submit(action: PasswordAction.Submit) = viewModelScope.launch {
        if (awaitState().isLoading) return@launch
        val tip = when {
            // Length is checked first and inclusively: 6 and 16 characters pass, while 5 or 17
            // fail even if both entries match.
            action.password.length !in 6..16 -> R.string.password_tips
            action.password != action.again -> R.string.password_not_equals_repassword
            else -> null
        }
        if (tip != null) {
            _viewEvents.post(PasswordEvents.ErrorTip(context.getString(tip)))
            return@launch
        }
        setState { copy(isLoading = true) }
        // Accounts that are not e-mail addresses are sent with area code "86"; e-mail accounts
        // send none.
        val areaCode = if (RegexUtils.isEmail(action.account)) null else "86"
        if (action.type == "REGISTER") {
            var result: LatteResult<Any> = customAccountRepository.register(action.account, action.password, action.code, areaCode)
            // The new account is logged in with the same credentials only if registration
            // succeeded; otherwise the register error reaches the toast, with code -1 mapped to
            // the network message.
            if (result.isSuccess) result = customAccountRepository.loginAndSave(context, action.account, action.password)
            if (result is LatteResult.Success) _viewEvents.post(PasswordEvents.LoggedIn)
            else _viewEvents.post(PasswordEvents.ToastMessage(result.toErrorOf(context).message))
        } else {
            // Argument order here is code before password, the reverse of register.
            val result = customAccountRepository.resetPassword(action.account, action.code, action.password, areaCode)
            if (result.isSuccess) {
                // The saved password no longer matches: the login screen offers the account alone.
                AccountPreference.accountName = action.account
                AccountPreference.updatePassword(action.account)
                _viewEvents.post(PasswordEvents.PasswordReset)
            } else {
                _viewEvents.post(PasswordEvents.ToastMessage(result.toErrorOf(context).message))
            }
        }
        setState { copy(isLoading = false) }
    }

    companion object : MavericksViewModelFactory<PasswordViewModel, RegisterOrResetState> by HiltMavericksViewModelFactory(PasswordViewModel::class.java)
}
