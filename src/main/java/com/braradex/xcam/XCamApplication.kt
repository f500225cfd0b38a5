/*
 * Hilt builds this application object, which starts MMKV, ARouter and Mavericks at launch, gives
 * Coil the injected image loader and registers with cloud push on request.
 */
package com.braradex.xcam

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.airbnb.mvrx.Mavericks
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.braradex.core.common.platform.PushServiceProxy
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class XCamApplication : Hilt_XCamApplication(), ImageLoaderFactory, PushServiceProxy {

    @Inject
    lateinit var loader: ImageLoader

    override fun onCreate() {
        // Hilt injects loader during super.onCreate, so it is set once this call returns.
        super.onCreate()
        MMKV.initialize(this)
        ARouter.init(this)
        Mavericks.initialize(this)
    }

    /**
     * Coil asks this factory for its app-wide loader, which here is the injected one.
     */
    override fun newImageLoader(): ImageLoader = loader

    /** Starts the cloud push service and registers this phone with it; [callback] runs once registered. */
    override fun initCloudChannel(callback: () -> Unit) {
        PushServiceFactory.init(this)
        PushServiceFactory.getCloudPushService().register(this, object : CommonCallback {
            override fun onSuccess(response: String) = callback()
            // A failed registration is dropped and callback never runs.
            override fun onFailed(errorCode: String, errorMessage: String) {}
        })
    }
}
