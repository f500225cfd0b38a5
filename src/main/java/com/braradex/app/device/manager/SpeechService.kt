/*
 * Acts as an ARouter provider whose init passes a non-null context to the speech SDK setup. A null
 * context skips the setup. The flag lives in the companion object, so it is shared across
 * instances, and setup runs at most once however many providers are initialized.
 */
package com.braradex.app.device.manager

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.blankj.utilcode.util.LogUtils
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import java.util.concurrent.atomic.AtomicBoolean

class SpeechService : IProvider {

    companion object {
        private val mscInitialize = AtomicBoolean(false)

        // Initializes the speech SDK only once per process
        private fun initializeMsc(context: Context) {
            // compareAndSet sets the flag before the SDK is created, so concurrent init calls
            // cannot both enter.
            if (mscInitialize.compareAndSet(false, true)) {
                LogUtils.e("------ initializeMsc ------")
                SpeechUtility.createUtility(context, "appid=YOUR_SPEECH_APP_ID")
                Setting.setShowLog(false)
            }
        }
    }

    override fun init(context: Context?) {
        if (context != null) {
            initializeMsc(context)
        }
    }
}
