/*
 * Shows the verify screen: it picks a title from the routed type and places a RegisterFragment for
 * that type in the input box.
 */
package com.braradex.app.account.activity

import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.braradex.app.account.R
import com.braradex.app.account.databinding.ActivityAccountVerifyBinding
import com.braradex.app.account.fragment.RegisterFragment
import com.braradex.core.common.base.BaseBindingActivity

/** `/account/verify`: proves an account by an e-mailed code ("FORGET": before its password is reset). */
class AccountVerifyActivity : BaseBindingActivity<ActivityAccountVerifyBinding>() {

    /**
     * The generated injector fills this from the "type" extra, and it stays "FORGET" when none is
     * sent. Only "REGISTER" switches the title.
     */
    @Autowired(name = "type")
    @JvmField
    var type = "FORGET"

    override fun getBinding(inflater: LayoutInflater) = ActivityAccountVerifyBinding.inflate(inflater)

    override fun initView() {
        binding.tvTitle.setText(if (type == "REGISTER") R.string.register_title else R.string.forgot_password_normal)
        // After recreation the fragment manager restores the earlier fragment into the box, so
        // adding one only when the box is empty keeps a single form.
        if (supportFragmentManager.findFragmentById(R.id.input_box) == null) {
            supportFragmentManager.beginTransaction().add(R.id.input_box, RegisterFragment.newInstance(type)).commit()
        }
    }
}
