/*
 * Copies the "type", "account" and "code" strings into PasswordActivity. With no extras at all it
 * returns at once, and a missing key keeps that field's default.
 */
package com.braradex.app.account.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `PasswordActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as PasswordActivity
        val extras = substitute.intent.extras ?: return
        substitute.type = extras.getString("type", substitute.type)
        substitute.account = extras.getString("account", substitute.account)
        substitute.code = extras.getString("code", substitute.code)
    }
}
