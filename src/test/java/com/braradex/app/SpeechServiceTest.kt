package com.braradex.app

import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.manager.SpeechService
import com.braradex.xcam.AppRule
import com.iflytek.cloud.SpeechUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device list opens `/speech/service` once; the provider starts the speech SDK with the app id. */
@RunWith(RobolectricTestRunner::class)
class SpeechServiceTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun speechServiceRouteStartsTheSpeechSdk() {
        assertTrue(ARouter.getInstance().build("/speech/service").navigation() is SpeechService)
        assertEquals("YOUR_SPEECH_APP_ID", SpeechUtility.getUtility().getParameter("appid"))
    }
}
