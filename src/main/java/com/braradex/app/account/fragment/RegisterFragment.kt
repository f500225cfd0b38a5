/*
 * Drives the code step for both registration and password reset. Typed account and code go to
 * SendCodeViewModel, which answers with validity flags in SendCodeState and with events: toasts,
 * countdown ticks and a verified code. Ticks are kept in count outside the state, so render reads
 * both and must be re-run when either changes. After verification the screen routes on with the
 * type, account and code.
 */
package com.braradex.app.account.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.account.R
import com.braradex.app.account.activity.showAgreement
import com.braradex.app.account.databinding.FragmentRegisterBinding
import com.braradex.app.account.vm.SendCodeAction
import com.braradex.app.account.vm.SendCodeEvents
import com.braradex.app.account.vm.SendCodeState
import com.braradex.app.account.vm.SendCodeViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.ktx.onTextChange

/**
 * The account and its e-mailed code: send (then 60 s before a new one), verify, then set the
 * password on `/account/password`. [type] "REGISTER" (the Register tab, with the agreement) or "FORGET".
 */
class RegisterFragment : BaseBindingFragment<FragmentRegisterBinding>() {

    private val vm: SendCodeViewModel by fragmentViewModel()

    /**
     * Read from the arguments on every access; without a "type" argument the screen behaves as
     * registration.
     */
    private val type get() = arguments?.getString("type") ?: "REGISTER"

    /**
     * Seconds left from the last CountMessage; it is 0 until the first one arrives, which leaves
     * the send button free.
     */
    private var count = 0

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRegisterBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.agreeBox.isVisible = type == "REGISTER"
        binding.agreeText.showAgreement()
    }

    override fun initClicks() {
        binding.btnCheck.setOnClickListener {
            it.isSelected = !it.isSelected
            vm.handle(SendCodeAction.AgreeAction(it.isSelected))
        }
        binding.btnSendCode.debouncedClicks {
            vm.handle(SendCodeAction.SendAction(requireContext(), account(), type))
        }
        binding.btnNext.debouncedClicks {
            // Agreement is required only when registering; withState reads the current state
            // synchronously, so the check sees the latest AgreeAction.
            if (type == "REGISTER" && !withState(vm) { it.isAgree }) {
                vm.handle(SendCodeAction.ToastAction(getString(R.string.login_agrees_tip)))
            } else {
                vm.handle(SendCodeAction.CheckVerifyCodeAction(binding.editCode.text.toString(), account(), type))
            }
        }
    }

    override fun initData() {
        // The account is trimmed here so the view model sees the same value that account() later
        // sends; the code goes as typed.
        binding.editAccount.onTextChange().observeOnEach { vm.handle(SendCodeAction.EmailChangeAction(it.trim())) }
        binding.editCode.onTextChange().observeOnEach { vm.handle(SendCodeAction.CodeChangeAction(it)) }
        vm.onEach { render(it) }
        observeViewEvents(vm) {
            when (it) {
                is SendCodeEvents.ToastMessage -> ToastUtils.showShort(it.message)
                is SendCodeEvents.CountMessage -> {
                    count = it.count
                    // count is not part of the state, so a new value only shows once render runs
                    // again with the current state.
                    render(withState(vm) { s -> s })
                }
                SendCodeEvents.CheckVerifySuccess -> ARouter.getInstance().build("/account/password")
                    .withString("type", type).withString("account", account())
                    .withString("code", binding.editCode.text.toString().trim()).navigation()
            }
        }
    }

    private fun account() = binding.editAccount.text.toString().trim()

    private fun render(state: SendCodeState) {
        binding.btnSendCode.showCount(count, state.accountValid && !state.isSending)
        // Next needs a valid account and a non-blank code, and stays off while isChecking is set,
        // so a second check cannot start before the first ends.
        binding.btnNext.isEnabled = state.accountValid && state.codeValid && !state.isChecking
    }

    override fun invalidate() {}

    companion object {
        fun newInstance(type: String) = RegisterFragment().apply { arguments = bundleOf("type" to type) }
    }
}

/** The send-code button: the seconds left while counting down, else "Send code" (enabled when [canSend]). */
internal fun TextView.showCount(count: Int, canSend: Boolean) {
    // A count of 42 shows register_phone_code formatted with 42 and disables the button; a count
    // of 0 or below shows send_code, so a negative count acts like 0.
    text = if (count > 0) context.getString(R.string.register_phone_code, count) else context.getString(R.string.send_code)
    isEnabled = canSend && count <= 0
}
