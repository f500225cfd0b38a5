/*
 * Holds the login screen's persistent flags, the two inputs LoginFragment sends, and the one-off
 * results LoginViewModel posts back: a toast text or success.
 */
package com.braradex.app.account.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction

data class LoginState(
    val isAgree: Boolean = false,
    val isLoading: Boolean = false,
) : MavericksState

sealed class LoginAction : LatteViewModelAction {
    data class AgreeAction(val value: Boolean) : LoginAction()
    data class Login(val account: String, val password: String) : LoginAction()
}

sealed class LoginEvents : LatteViewEvents {
    data class ToastMessage(val message: String) : LoginEvents()
    data object LoginSuccess : LoginEvents()
}
