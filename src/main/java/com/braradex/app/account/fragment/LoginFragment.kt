/*
 * Runs the login screen: it prefills the last account on start, forwards the agreement toggle and
 * the login tap to LoginViewModel as actions, and reacts to what comes back. isLoading in the
 * state drives the loading dialog. One-off events either show a toast or, on success, open the
 * device list and close the host activity.
 */
package com.braradex.app.account.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.fragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.account.activity.goDeviceList
import com.braradex.app.account.activity.showAgreement
import com.braradex.app.account.databinding.FragmentLoginBinding
import com.braradex.app.account.vm.LoginAction
import com.braradex.app.account.vm.LoginEvents
import com.braradex.app.account.vm.LoginState
import com.braradex.app.account.vm.LoginViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.AccountPreference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The Log in tab: account and password, agreement, forgot password. */
@AndroidEntryPoint(BaseBindingFragment::class)
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding>() {

    /**
     * Injected dispatcher for the preference reads in initView, which keeps them off the main
     * thread.
     */
    @Dispatcher(LatteDispatchers.IO)
    @Inject
    lateinit var io: CoroutineDispatcher

    private val vm: LoginViewModel by fragmentViewModel()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.agreeText.showAgreement()
        // The last account and its remembered password, unless the user has begun typing.
        lifecycleScope.launch {
            val (account, password) = withContext(io) {
                AccountPreference.accountName.let { it to AccountPreference.getPasswordByAccount(it) }
            }
            // Checked only after the background read returns, since the user may have typed
            // meanwhile; text in either field leaves both untouched.
            if (binding.account.text.isNullOrEmpty() && binding.password.text.isNullOrEmpty()) {
                binding.account.setText(account)
                binding.password.setText(password)
            }
        }
    }

    override fun initClicks() {
        binding.btnCheck.setOnClickListener {
            // The view's selected flag and the view model's isAgree are separate copies; flipping
            // first and then sending the new value keeps them equal.
            it.isSelected = !it.isSelected
            vm.handle(LoginAction.AgreeAction(it.isSelected))
        }
        binding.btnForgot.debouncedClicks {
            // type "FORGET" is the value RegisterFragment and PasswordViewModel treat as a reset
            // rather than a registration.
            ARouter.getInstance().build("/account/verify").withString("type", "FORGET").navigation()
        }
        binding.btnLogin.debouncedClicks {
            // Raw text is sent; LoginViewModel trims the account but not the password.
            vm.handle(LoginAction.Login(binding.account.text.toString(), binding.password.text.toString()))
        }
    }

    override fun initData() {
        vm.onEach(LoginState::isLoading) { if (it) showLoading() else hideLoading() }
        observeViewEvents(vm) {
            when (it) {
                is LoginEvents.ToastMessage -> ToastUtils.showShort(it.message)
                LoginEvents.LoginSuccess -> {
                    goDeviceList()
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Left empty because rendering happens in the onEach and event subscriptions set up in
     * initData.
     */
    override fun invalidate() {}
}
