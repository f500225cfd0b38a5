/*
 * Checks where SplashActivity routes, through the paths Routes records from ARouter. Token state
 * is set in AccountPreference before launch, and the test idles the main looper until the expected
 * path is asked for, since the config fetch and token check complete on other threads. Further
 * cases cover a pause and resume during those checks, the Chinese locale with a splash ad step,
 * fetching and storing the server config for each locale, and turning push extras into a sticky
 * OpenDeviceEvent.
 */
package com.braradex.xcam

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.utils.AccountPreference
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import standin.cloud.CloudStore

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val app = AppRule()

    /**
     * setup() runs create, start and resume, so the splash's checks begin at launch.
     */
    private fun launch(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun withoutTokenRoutesToLogin() {
        // An empty token means nobody is signed in.
        AccountPreference.token = ""
        val splash = launch()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        // The splash finishes once it has routed on.
        assertTrue(splash.isFinishing)
    }

    /** A pause and resume while the config fetch and token check are pending does not skip sign-in. */
    @Test
    fun pauseAndResumeBeforeTheTokenCheckStillRoutesToLogin() {
        AccountPreference.token = ""
        Robolectric.buildActivity(SplashActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)).setup().pause().resume()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        // Checked after login is reached, so a late route to the device list would already have
        // been recorded.
        assertFalse("/device/bound_list" in Routes.asked)
    }

    @Test
    fun acceptedTokenRoutesToDeviceList() {
        AccountPreference.token = token()
        launch()
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        // Exactly one route among the device and account screens, so login is never asked for as
        // well.
        assertEquals(listOf("/device/bound_list"), Routes.asked.filter { it.startsWith("/device") || it.startsWith("/account") })
    }

    @Test
    fun refusedTokenRoutesToLogin() {
        // A token the cloud store never issued, so the token check refuses it.
        AccountPreference.token = "not-issued"
        launch()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
    }

    /** In China with devices, the splash ad is loaded first; the ad SDK shows none, so it routes on once. */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun splashAdWithoutAdRoutesToDeviceListOnce() {
        AccountPreference.token = token()
        // Having a device is what brings in the splash ad step.
        AccountPreference.deviceList = listOf("cam-1")
        launch()
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        // Waits a further 500 ms with a condition that never holds, so a second route to the
        // device list has time to be recorded.
        app.idleUntil(500) { false }
        // The zh-rCN qualifier makes the app count as not overseas.
        assertEquals(false, AccountPreference.isOversea)
        assertEquals(1, Routes.asked.count { it == "/device/bound_list" })
    }

    /** The config host is the backend stand-in: overseas (here: en-US) the English document is fetched and stored. */
    @Test
    fun fetchesServerConfigFromConfigHost() {
        AccountPreference.token = ""
        // The title is cleared first, so the value checked below can only have come from the
        // fetch.
        AccountPreference.appServerConfig = AccountPreference.appServerConfig.copy(cloudTipsTitle = "")
        launch()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        // The backend logs each request it answers, which proves the English config document was
        // fetched.
        assertTrue("ipcconfig.camvendor.example/en.config.json" in BackendServer.requests)
        assertEquals("Cloud storage", AccountPreference.appServerConfig.cloudTipsTitle)
        assertEquals("https://en.cloud.camvendor.example/ipc/cloud", AccountPreference.appServerConfig.cloudCZUrl)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun fetchesChineseServerConfigInChina() {
        AccountPreference.token = ""
        launch()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        // With the zh-rCN qualifier the Chinese document is fetched, and its title is stored.
        assertEquals("云存储", AccountPreference.appServerConfig.cloudTipsTitle)
    }

    private fun token(): String {
        // System.nanoTime gives each call its own account name.
        val account = "splash-${System.nanoTime()}@example.com"
        CloudStore.register(account, "secret")
        return CloudStore.issueToken(account)
    }

    @Test
    fun pushExtrasPostStickyOpenDeviceEvent() {
        // The default EventBus is process-wide, so a sticky event left by an earlier test would
        // otherwise satisfy the assertion below.
        EventBus.getDefault().removeAllStickyEvents()
        AccountPreference.token = ""
        val intent = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)
            .putExtra("uuid", "cam-1").putExtra("tag", "call").putExtra("image_path", "a.jpg").putExtra("h5", "https://h5")
        launch(intent)
        // Checked right after launch, without idling: the sticky event has to exist once setup has
        // returned.
        assertEquals(OpenDeviceEvent("cam-1", "call", "a.jpg", "https://h5"),
            EventBus.getDefault().getStickyEvent(OpenDeviceEvent::class.java))
        // The config host answers at once: the splash routes on before the next test starts.
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
    }
}
