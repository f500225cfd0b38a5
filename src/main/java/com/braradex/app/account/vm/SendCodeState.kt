/*
 * Models the code form as immutable flags plus named transitions, each a copy with one or two
 * fields changed. It also defines the actions RegisterFragment sends and the events it handles.
 */
package com.braradex.app.account.vm

import android.content.Context
import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction

/** The e-mailed code form: account and code entered, agreement, and the send/verify requests in flight. */
data class SendCodeState(
    val accountValid: Boolean = false,
    val codeValid: Boolean = false,
    val isAgree: Boolean = false,
    val isCounting: Boolean = false,
    val isSending: Boolean = false,
    val isChecking: Boolean = false,
) : MavericksState {
    /**
     * Both record accountValid; they differ only in whether isCounting is set.
     */
    fun accountEnterCheckActive(valid: Boolean) = copy(accountValid = valid, isCounting = true)
    fun accountEnterCheckIdle(valid: Boolean) = copy(accountValid = valid, isCounting = false)
    /**
     * Whitespace-only codes such as "   " count as not entered.
     */
    fun codeEnterCheck(action: SendCodeAction.CodeChangeAction) = copy(codeValid = action.value.isNotBlank())
    fun agreeCheckState(isChecked: Boolean) = copy(isAgree = isChecked)
    /**
     * Each send has Start, Success and Finish steps. Success sets only isCounting, so isSending
     * stays true until Finish clears it. The forget-code trio makes the same changes as this one.
     */
    fun sendRegisterCodeStart() = copy(isSending = true)
    fun sendRegisterCodeSuccess() = copy(isCounting = true)
    fun sendRegisterCodeFinish() = copy(isSending = false)
    fun sendForgetCodeStart() = copy(isSending = true)
    fun sendForgetCodeSuccess() = copy(isCounting = true)
    fun sendForgetCodeFinish() = copy(isSending = false)
    /**
     * isChecking keeps RegisterFragment's Next button disabled between these two.
     */
    fun checkVerifyCodeStart() = copy(isChecking = true)
    fun checkVerifyCodeDone() = copy(isChecking = false)
}

sealed class SendCodeAction : LatteViewModelAction {
    data class EmailChangeAction(val value: String) : SendCodeAction()
    data class CodeChangeAction(val value: String) : SendCodeAction()
    data class AgreeAction(val value: Boolean) : SendCodeAction()
    /** [type] is "REGISTER" or "FORGET". */
    data class SendAction(val context: Context, val email: String, val type: String) : SendCodeAction()
    data class ToastAction(val message: String) : SendCodeAction()
    /**
     * scene carries the same "REGISTER" or "FORGET" value that RegisterFragment passes as
     * SendAction.type.
     */
    data class CheckVerifyCodeAction(val code: String, val accountName: String, val scene: String) : SendCodeAction()
}

sealed class SendCodeEvents : LatteViewEvents {
    data class ToastMessage(val message: String) : SendCodeEvents()
    /** Seconds left before a new code can be sent; 0 or less: it can be sent now. */
    data class CountMessage(val count: Int) : SendCodeEvents()
    data object CheckVerifySuccess : SendCodeEvents()
}
