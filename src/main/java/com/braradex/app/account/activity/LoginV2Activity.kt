/*
 * Builds the login screen. On entry it can wipe a dead session, then it shows a two-page pager,
 * log in first and register second, kept in step with a two-button tab group and a sliding
 * background.
 */
package com.braradex.app.account.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.braradex.app.account.R
import com.braradex.app.account.databinding.ActivityLoginV2Binding
import com.braradex.app.account.fragment.LoginFragment
import com.braradex.app.account.fragment.RegisterFragment
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import com.brirolin.core.access.token.Authentication
import dagger.hilt.android.AndroidEntryPoint

/** `/account/login`: the Log in and Register tabs. */
@AndroidEntryPoint(BaseBindingActivity::class)
class LoginV2Activity : Hilt_LoginV2Activity<ActivityLoginV2Binding>() {

    /** Set when the session was ended elsewhere (SingleLoginUtils); its token is no longer good. */
    @Autowired(name = "tokenFailed")
    @JvmField
    var tokenFailed = false

    override fun getBinding(inflater: LayoutInflater) = ActivityLoginV2Binding.inflate(inflater)

    override fun initView() {
        // Clears both stored tokens and the authentication state before the pages are built.
        if (tokenFailed) {
            AccountPreference.token = ""
            AccountPreference.customToken = ""
            Authentication.clear()
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Position 0 is always LoginFragment and position 1 a RegisterFragment in REGISTER
            // mode; the tab and background logic below depends on this order.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) LoginFragment() else RegisterFragment.newInstance("REGISTER")
        }
        // Tab to page: the register button selects page 1, and any other checked id selects page
        // 0.
        binding.menuGroup.setOnCheckedChangeListener { _, id ->
            binding.viewPager.currentItem = if (id == R.id.menu_register) 1 else 0
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Page to tab: this fires for swipes as well as tab taps, checking the matching button
            // and swapping between the left and right background.
            override fun onPageSelected(position: Int) {
                (if (position == 0) binding.menuLogin else binding.menuRegister).isChecked = true
                binding.changeSelectedBg.setBackgroundResource(
                    if (position == 0) R.mipmap.bg_login_select_left else R.mipmap.bg_login_select_right)
            }
        })
    }
}
