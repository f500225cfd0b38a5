package com.braradex.xcam

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.airbnb.mvrx.Mavericks
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class XCamApplication : Hilt_XCamApplication(), ImageLoaderFactory {

    @Inject
    lateinit var loader: ImageLoader

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        ARouter.init(this)
        Mavericks.initialize(this)
    }

    override fun newImageLoader(): ImageLoader = loader
}
