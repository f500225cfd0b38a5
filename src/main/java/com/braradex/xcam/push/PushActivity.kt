/*
 * Acts as a trampoline opened with notification extras. It copies "uuid", "tag", "image_path" and
 * "h5" from the launch bundle and posts them as a sticky OpenDeviceEvent when a uuid is present.
 * It then starts SplashActivity and finishes itself at once, so it leaves no screen behind.
 */
package com.braradex.xcam.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.xcam.SplashActivity
import org.greenrobot.eventbus.EventBus

class PushActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var uuid:String? = null
        var tag:String? = null
        var imagePath:String? =null
        val bundle = intent?.extras
        var h5:String? = null
        if(bundle!=null) {
            // getString returns null for keys whose value is not a String, so such extras end up
            // as null fields.
            for (key in bundle.keySet()) {
                if(key == "uuid")
                    uuid = bundle.getString(key)
                if(key == "tag")
                    tag = bundle.getString(key)
                if(key == "image_path")
                    imagePath = bundle.getString(key)
                if(key == "h5")
                    h5 = bundle.getString(key)
            }
        }

        if (!uuid.isNullOrEmpty()) {
            LogUtils.i("PushActivity", "OpenDeviceEvent uuid: $uuid, tag: $tag, imagePath: $imagePath")
            EventBus.getDefault().postSticky(OpenDeviceEvent(uuid, tag, imagePath, h5))
        }
        // 尝试拉起首页
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing straight away keeps this activity out of the back stack after the splash
        // screen opens.
        finish()
    }
}
