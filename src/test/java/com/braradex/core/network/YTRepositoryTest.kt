/*
 * Tests the YT account API, the speed-limit check and play-time reporting through the Hilt entry
 * point and singletons the app uses. BackendServer answers the calls, and CloudStore holds the
 * accounts and bindings. Token calls return Retrofit responses, so bodies and status codes are
 * read directly. The other two tests work through a callback or a background report, so they idle
 * until the result shows. They also restore shared state, SpeedLimitManager and the default
 * locale, at the end.
 */
package com.braradex.core.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.method.PlayDurationReporter
import com.braradex.core.network.method.PlayDurationType
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.network.repository.YTRepositoryEntryPoint
import com.braradex.xcam.AppRule
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.cloud.CloudStore

/** The YT API and app-log API as the app reaches them: through its Hilt entry point, answered by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class YTRepositoryTest {
    @get:Rule
    val app = AppRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The repositories come from the application's Hilt component, the same way the app's own code
     * gets them.
     */
    private val entry = EntryPointAccessors.fromApplication(context, YTRepositoryEntryPoint::class.java)

    @Test
    fun userTokenIsIssuedForTheAccountAndRefreshed() = runBlocking {
        val acc = CloudStore.register("yt-${System.nanoTime()}@example.com", "secret")
        val yt = entry.ytAccountRepository()
        val token = yt.requestUserToken(acc.userId.toString(), null, acc.account, "secret").body()!!
        // CloudStore maps an access token back to its account, which shows the token belongs to
        // this user.
        assertEquals(acc.account, CloudStore.accountOf(token.accessToken))
        val refreshed = yt.refreshConnectToken(token.refreshToken).body()!!
        assertEquals(acc.account, CloudStore.accountOf(refreshed.accessToken))
        // A wrong password is a plain HTTP 400 response, read with code() because there is no body
        // to parse.
        assertEquals(400, yt.requestUserToken(acc.userId.toString(), null, acc.account, "wrong").code())
    }

    @Test
    fun speedLimitOfABoundDeviceReachesTheManager() {
        val acc = CloudStore.register("speed-${System.nanoTime()}", "x")
        CloudStore.bind(acc.account, "limited-cam")
        var checked = false
        // utilcode's first use builds its lifecycle helper, which needs the main thread (the app's
        // screens use it there long before any check).
        LogUtils.d("speed limit check")
        // The check answers through a callback, so the test idles until the callback has run.
        SpeedLimitManager.check(context, "limited-cam") { checked = true }
        assertTrue(app.idleUntil { checked })
        assertTrue(SpeedLimitManager.isLimit())
        assertTrue(SpeedLimitManager.getSpeedBagBuyUrl().contains("limited-cam"))
        // SpeedLimitManager keeps its result between calls, so it is reset for later tests.
        SpeedLimitManager.reset()
    }

    @Test
    fun playDurationIsReportedInChinese() {
        // The test sets the default locale to Simplified Chinese for the report, and the finally
        // block sets it back to US so other tests see that locale.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        try {
            PlayDurationReporter.startPlay("cam-9", PlayDurationType.LIVE)
            // A few milliseconds pass between start and stop, so there is a play span to report.
            Thread.sleep(5)
            PlayDurationReporter.stopPlayAndReport("cam-9", context)
            // The report reaches BackendServer as an app log whose path ends in
            // addipcplayvideostat and whose body names the camera.
            assertTrue(app.idleUntil { BackendServer.appLogs.any { it.first.endsWith("addipcplayvideostat") && "cam-9" in it.second } })
        } finally {
            Locale.setDefault(Locale.US)
        }
    }
}
