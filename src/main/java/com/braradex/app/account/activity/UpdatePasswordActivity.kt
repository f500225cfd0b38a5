/*
 * Changes the logged-in account's password on one screen: it sends a code to the stored account
 * name, then submits that code with the new password twice. Two view models work side by side,
 * SendCodeViewModel for sending and its countdown and PasswordViewModel for the submit. Each has
 * its own event stream.
 */
package com.braradex.app.account.activity

import android.view.LayoutInflater
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.account.R
import com.braradex.app.account.databinding.ActivityUpdatePasswordBinding
import com.braradex.app.account.fragment.showCount
import com.braradex.app.account.vm.PasswordAction
import com.braradex.app.account.vm.PasswordEvents
import com.braradex.app.account.vm.PasswordViewModel
import com.braradex.app.account.vm.SendCodeAction
import com.braradex.app.account.vm.SendCodeEvents
import com.braradex.app.account.vm.SendCodeViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference

/** `/account/update_password` (from Mine): a new password for the logged-in account, proven by an e-mailed code. */
class UpdatePasswordActivity : BaseBindingActivity<ActivityUpdatePasswordBinding>() {

    private val codeVm: SendCodeViewModel by viewModel()
    private val vm: PasswordViewModel by viewModel()
    /**
     * Read from AccountPreference on every access rather than cached in the activity.
     */
    private val account get() = AccountPreference.accountName

    override fun getBinding(inflater: LayoutInflater) = ActivityUpdatePasswordBinding.inflate(inflater)

    override fun initView() {
        binding.verifyTip.text = getString(R.string.account_verify_tip, account)
        // Tells the code view model which e-mail is in use before any send tap.
        codeVm.handle(SendCodeAction.EmailChangeAction(account))
    }

    override fun initClicks() {
        // Sent as "FORGET", the same type the submit below uses.
        binding.btnSendCode.debouncedClicks { codeVm.handle(SendCodeAction.SendAction(this, account, "FORGET")) }
        binding.btnFinish.debouncedClicks {
            // Only the code is trimmed; the two password entries are sent as typed.
            vm.handle(PasswordAction.Submit("FORGET", account, binding.editCode.text.toString().trim(),
                binding.password.text.toString(), binding.passwordAgain.text.toString()))
        }
    }

    override fun initObserve() {
        observeViewEvents(codeVm) {
            when (it) {
                is SendCodeEvents.ToastMessage -> ToastUtils.showShort(it.message)
                is SendCodeEvents.CountMessage -> binding.btnSendCode.showCount(it.count, true)
                SendCodeEvents.CheckVerifySuccess -> {}
            }
        }
        observeViewEvents(vm) {
            when (it) {
                is PasswordEvents.ErrorTip -> binding.tvErrorTip.showError(it.message)
                is PasswordEvents.ToastMessage -> ToastUtils.showShort(it.message)
                PasswordEvents.PasswordReset -> {
                    ToastUtils.showShort(R.string.modify_password_success)
                    finish()
                }
                // LoggedIn needs no action here; only PasswordReset closes this screen.
                PasswordEvents.LoggedIn -> {}
            }
        }
    }
}
