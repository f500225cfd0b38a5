/*
 * Runs a screen that sends a verification code and then checks it. UI actions enter through
 * handle, which either updates validation state through reducer functions on SendCodeState or
 * calls AccountRepository to send or check a code. A successful send starts a 60-second countdown
 * whose job is kept in timeoutJob. Whether that job is still alive decides which account-check
 * reducer runs, and a successful check cancels it. Results reach the UI as events posted to
 * _viewEvents: toasts, countdown numbers and a verify-success signal.
 */
package com.braradex.app.account.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.braradex.app.account.R
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.countdown
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.model.VerifyCode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SendCodeViewModel @AssistedInject constructor(
    @Assisted initialState: SendCodeState,
    private val context: Context,
    private val customAccountRepository: AccountRepository,
    @Dispatcher(LatteDispatchers.IO)
    private val dispatcherIO: CoroutineDispatcher
) : LatteViewModel<SendCodeState, SendCodeAction, SendCodeEvents>(initialState) {
    /**
     * Holds the latest countdown and is null until the first successful send. stopTimeOut cancels
     * the job but keeps the reference, so isActive, not nullness, tells whether a countdown is
     * running.
     */
    private var timeoutJob: Job? = null

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<SendCodeViewModel, SendCodeState> {
        override fun create(state: SendCodeState): SendCodeViewModel
    }

    /**
     * Accepts either an email or a simple mobile number as valid input.
     */
    private fun updateAccountEnterCheck(action: SendCodeAction.EmailChangeAction) {
        val isValid = RegexUtils.isEmail(action.value) || RegexUtils.isMobileSimple(action.value)
        // Picks the reducer by whether a countdown is running, so the state can show both the
        // validity and the pending countdown.
        if (timeoutJob != null && timeoutJob!!.isActive) {
            setState { accountEnterCheckActive(isValid) }
        } else {
            setState { accountEnterCheckIdle(isValid) }
        }
    }
    
    private val sendAuthCode: AtomicBoolean = AtomicBoolean(false)

    fun isSending(): Boolean = sendAuthCode.get()

    private fun updateCodeEnterCheck(action: SendCodeAction.CodeChangeAction) {
        setState { codeEnterCheck(action) }
    }

    private fun updateAgreeCheckState(isChecked: Boolean) {
        setState { agreeCheckState(isChecked) }
    }

    override fun handle(action: SendCodeAction) {
        when (action) {
            is SendCodeAction.EmailChangeAction -> updateAccountEnterCheck(action)
            is SendCodeAction.CodeChangeAction -> updateCodeEnterCheck(action)
            is SendCodeAction.AgreeAction -> updateAgreeCheckState(action.value)
            is SendCodeAction.SendAction -> {
                sendEmailCode(action)
            }

            is SendCodeAction.ToastAction -> {
                _viewEvents.post(SendCodeEvents.ToastMessage(action.message))
            }

            is SendCodeAction.CheckVerifyCodeAction -> {
                checkVerifyCode(action)
            }
        }
    }

    /**
     * Only the exact strings "REGISTER" and "FORGET" start a send, so any other type, including
     * lowercase spellings, does nothing.
     */
    private fun sendEmailCode(action: SendCodeAction.SendAction) {
        when (action.type) {
            "REGISTER" -> sendRegisterCode(action)
            "FORGET" -> sendForgetCode(action)
        }
    }

    private fun sendRegisterCode(action: SendCodeAction.SendAction) {
        // Cancels any countdown still running before the request, so a failed resend leaves no
        // countdown behind.
        stopTimeOut()
        setState { sendRegisterCodeStart() }
        viewModelScope.launch {
            try {
                // Phone numbers are sent with the country code "86", e-mails without one
                val result = customAccountRepository.sendCode(
                    context = action.context,
                    email = action.email.trim(),
                    registerType = if (RegexUtils.isEmail(action.email.trim())) null else "86",
                    type = action.type.uppercase()
                )
                LogUtils.d("sendRegisterCode result: $result")
                // Success and SuccessNone both count as sent. An Error with code -1 shows the
                // local network message instead of the server's text.
                if (result is LatteResult.Success || result is LatteResult.SuccessNone) {
                    startTimeOut()
                    setState { sendRegisterCodeSuccess() }
                    _viewEvents.post(SendCodeEvents.ToastMessage(context.getString(R.string.tips_send_code_success)))
                } else if (result is LatteResult.Error) {
                    if (result.code == -1) {
                        _viewEvents.post(SendCodeEvents.ToastMessage(context.getString(R.string.network_abnormal_tips)))
                    } else {
                        _viewEvents.post(SendCodeEvents.ToastMessage(result.message))
                    }
                }
            } catch (e: Exception) {
                // An exception is only logged with no toast. The finish state below still runs, so
                // the start state is always closed.
                LogUtils.e("sendRegisterCode error: $e")
            }
            // Runs after both the result handling and the catch, so every path through the request
            // ends in the finish state.
            setState { sendRegisterCodeFinish() }
        }
    }

    /**
     * Follows the same flow as sendRegisterCode, except that the success state is set before the
     * countdown starts.
     */
    private fun sendForgetCode(action: SendCodeAction.SendAction) {
        stopTimeOut()
        setState { sendForgetCodeStart() }
        viewModelScope.launch {
            try {
                val result = customAccountRepository.sendCode(
                    context = action.context,
                    email = action.email.trim(),
                    registerType = if (RegexUtils.isEmail(action.email.trim())) null else "86",
                    type = action.type.uppercase()
                )
                LogUtils.d("sendForgetCode result:$result")
                if (result is LatteResult.Success || result is LatteResult.SuccessNone) {
                    setState { sendForgetCodeSuccess() }
                    startTimeOut()
                    _viewEvents.post(SendCodeEvents.ToastMessage(context.getString(R.string.tips_send_code_success)))
                } else if (result is LatteResult.Error) {
                    if (result.code == -1) {
                        _viewEvents.post(SendCodeEvents.ToastMessage(context.getString(R.string.network_abnormal_tips)))
                    } else {
                        _viewEvents.post(SendCodeEvents.ToastMessage(result.message))
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("sendForgetCode error:$e")
            }
            setState { sendForgetCodeFinish() }
        }
    }

    private fun checkVerifyCode(action: SendCodeAction.CheckVerifyCodeAction){
        // Launches on the injected IO dispatcher, unlike the send methods, which use the scope's
        // default.
        viewModelScope.launch(dispatcherIO) {
            setState { checkVerifyCodeStart() }
            // No try block surrounds this call, so checkVerifyCodeDone runs only when verifyCode
            // returns a result.
            val result = customAccountRepository.verifyCode(
                VerifyCode(
                    code = action.code.trim(),
                    accountName = action.accountName,
                    scene = action.scene.uppercase(),
                    registerType = if (RegexUtils.isEmail(action.accountName)) null else "86",
                )
            )
            setState { checkVerifyCodeDone() }
            if (result is LatteResult.Success || result is LatteResult.SuccessNone) {
                // A code that checks out ends the countdown. Posting -1 as the count follows, and
                // then the success event.
                stopTimeOut()
                _viewEvents.post(SendCodeEvents.CountMessage(-1))
                _viewEvents.post(SendCodeEvents.CheckVerifySuccess)
            } else if (result is LatteResult.Error) {
                if (result.code == -1) {
                    _viewEvents.post(SendCodeEvents.ToastMessage(context.getString(R.string.network_abnormal_tips)))
                } else {
                    _viewEvents.post(SendCodeEvents.ToastMessage(result.message))
                }
            }
        }
    }

    /**
     * The default is 60000 ms. The first event posts 60 at once, then each 1000 ms tick posts the
     * value countdown passes, divided by 1000 and truncated: 59000 becomes 59.
     */
    private fun startTimeOut(timeout: Int = 1000 * 60) {
        // Cancels a running countdown first, so two countdowns never post counts at the same time.
        stopTimeOut()
        _viewEvents.post(SendCodeEvents.CountMessage(timeout / 1000))
        timeoutJob = countdown(timeout, 1000L, action = {
            _viewEvents.post(SendCodeEvents.CountMessage((it / 1000).toInt()))
        })
    }

    private fun stopTimeOut() {
        // Returns early when there is no job or it has already finished. Otherwise it cancels the
        // running countdown.
        if (timeoutJob == null || timeoutJob?.isActive == false) {
            return
        }
        timeoutJob?.cancel()
    }

    /**
     * Lets Mavericks create this view model through Hilt, which uses the assisted Factory to
     * supply the initial state.
     */
    companion object : MavericksViewModelFactory<SendCodeViewModel, SendCodeState> by HiltMavericksViewModelFactory(SendCodeViewModel::class.java)
}
