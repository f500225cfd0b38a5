/*
 * Collects the new password twice and hands it, with the routed type, account and code, to
 * PasswordViewModel. View events come back as an inline error or a toast. They can also be one of
 * two endings: logged in, which leaves for the device list, or password reset, which returns to
 * log in.
 */
package com.braradex.app.account.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.account.R
import com.braradex.app.account.databinding.ActivityPasswordBinding
import com.braradex.app.account.vm.PasswordAction
import com.braradex.app.account.vm.PasswordEvents
import com.braradex.app.account.vm.PasswordViewModel
import com.braradex.core.common.base.BaseBindingActivity

/** `/account/password`: sets the password of an account whose e-mailed code was verified. */
class PasswordActivity : BaseBindingActivity<ActivityPasswordBinding>() {

    /** "REGISTER" (a new account, then logged in) or "FORGET" (reset, then back to log in). */
    @Autowired(name = "type")
    @JvmField
    var type = "REGISTER"

    /**
     * Injected from the extras; the account is also shown above the fields, and the code is sent
     * back unchanged with the submit.
     */
    @Autowired(name = "account")
    @JvmField
    var account = ""

    @Autowired(name = "code")
    @JvmField
    var code = ""

    private val vm: PasswordViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater) = ActivityPasswordBinding.inflate(inflater)

    override fun initView() {
        binding.tvTitle.setText(if (type == "REGISTER") R.string.set_password else R.string.forgot_password_normal)
        binding.verifyTip.text = account
    }

    override fun initClicks() {
        binding.btnFinish.debouncedClicks {
            // Both password entries are sent untrimmed, exactly as typed.
            vm.handle(PasswordAction.Submit(type, account, code, binding.password.text.toString(), binding.passwordAgain.text.toString()))
        }
    }

    override fun initObserve() {
        observeViewEvents(vm) {
            when (it) {
                is PasswordEvents.ErrorTip -> binding.tvErrorTip.showError(it.message)
                is PasswordEvents.ToastMessage -> ToastUtils.showShort(it.message)
                PasswordEvents.LoggedIn -> {
                    goDeviceList()
                    finish()
                }
                PasswordEvents.PasswordReset -> {
                    ToastUtils.showShort(R.string.change_password_success)
                    // CLEAR_TOP with SINGLE_TOP returns to a login screen already in the stack,
                    // closing the screens above it and reusing it instead of stacking a new one.
                    ARouter.getInstance().build("/account/login")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation()
                    finish()
                }
            }
        }
    }
}

/**
 * Shows a view-model error in the tip view and turns its text to a fixed error color, which any
 * later text in that view keeps.
 */
internal fun android.widget.TextView.showError(message: String) {
    text = message
    setTextColor(Color.parseColor("#E53935"))
}
