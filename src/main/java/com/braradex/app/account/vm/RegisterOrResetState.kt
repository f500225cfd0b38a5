package com.braradex.app.account.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction

data class RegisterOrResetState(val isLoading: Boolean = false) : MavericksState

sealed class PasswordAction : LatteViewModelAction {
    /** Sets the password of [account] after its e-mailed [code] was verified: "REGISTER" makes the account, "FORGET" resets it. */
    data class Submit(val type: String, val account: String, val code: String, val password: String, val again: String) : PasswordAction()
}

sealed class PasswordEvents : LatteViewEvents {
    data class ToastMessage(val message: String) : PasswordEvents()
    /** A password rule broken; shown under the fields. */
    data class ErrorTip(val message: String) : PasswordEvents()
    /** Registered and logged in. */
    data object LoggedIn : PasswordEvents()
    /** The password was reset. */
    data object PasswordReset : PasswordEvents()
}
