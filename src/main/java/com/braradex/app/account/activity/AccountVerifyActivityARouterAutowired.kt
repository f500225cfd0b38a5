/*
 * Copies the "type" string extra into AccountVerifyActivity, keeping its default when the extras,
 * the key or its value are absent.
 */
package com.braradex.app.account.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `AccountVerifyActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as AccountVerifyActivity
        substitute.type = substitute.intent.extras?.getString("type", substitute.type) ?: substitute.type
    }
}
