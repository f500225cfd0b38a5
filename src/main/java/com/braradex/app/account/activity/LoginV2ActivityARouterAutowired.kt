/*
 * Copies the "tokenFailed" boolean extra into LoginV2Activity, keeping the current value, false by
 * default, when the extra is absent.
 */
package com.braradex.app.account.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `LoginV2Activity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as LoginV2Activity
        substitute.tokenFailed = substitute.intent.getBooleanExtra("tokenFailed", substitute.tokenFailed)
    }
}
