/*
 * Robolectric tests that drive the settings screens through Screens and check what each tap leads
 * to: a log upload recorded by CloudStore, the next activity started, a dialog shown, or a URL
 * handed to a web screen. The device-log test is the longest path. It binds a camera in
 * SimulatedDevices, grants location, and walks the screen through two trips to the system Wi-Fi
 * settings, using backFromWifi to set the SSID the app sees on each return. Several tests depend
 * on the timing between taps, so their sleeps and tap gaps are part of what is being checked.
 */
package com.braradex.app.mine.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import com.braradex.app.Screens
import com.braradex.app.web.NativeWebActivity
import com.braradex.app.web.WebActivity
import com.braradex.core.common.utils.UrlCommon
import com.braradex.xcam.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowWifiInfo
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun appLogsAreReportedAndDeviceLogsOpenTheirScreen() {
        val logs = Screens.open<LogReportActivity>("/setting/log_report")
        // Counting before and after means logs reported by earlier tests do not matter; one tap on
        // the app-logs row must add exactly one report.
        val before = CloudStore.reportedLogs.size
        Screens.tap(logs.binding.itemAppLogs)
        assertEquals(before + 1, CloudStore.reportedLogs.size)
        Screens.tap(logs.binding.itemDeviceLogs)
        assertEquals(ReportingDeviceLogsActivity::class.java.name, Screens.started()?.component?.className)
    }

    /** On the camera's own Wi-Fi the logs are fetched; back on the home Wi-Fi they are reported. */
    @Test
    fun deviceLogsAreFetchedOnTheCameraWifiAndReportedAfter() {
        SimulatedDevices.registerBound("logs@example.com", "cam-logs", "camera", emptyMap())
        shadowOf(Screens.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Screens.open<ReportingDeviceLogsActivity>("/setting/reporting_device_logs")
        // The next button starts disabled, and checking the sound box below is what lets the flow
        // go on.
        assertFalse(screen.binding.btnNext.isEnabled)
        screen.binding.soundCheck.isChecked = true
        Screens.tap(screen.binding.btnNext)
        // After the first tap, the button asks the user to connect to the camera's access-point
        // Wi-Fi instead of moving on.
        assertEquals(screen.getString(com.braradex.app.device.R.string.to_connect_ap_wifi), screen.binding.btnNext.text.toString())
        // The SSIDs carry quotes because WifiInfo reports a UTF-8 SSID wrapped in double quotes,
        // and the screen reads the name from there.
        backFromWifi(screen, "\"AICAM-1234\"") { Screens.tap(screen.binding.btnNext) }
        // Fetching from the camera is asynchronous, so the test idles until the screen reports
        // that it holds a log file.
        assertTrue(app.idleUntil { screen.hasLogFile })
        val before = CloudStore.reportedLogs.size
        // Back on an ordinary network, the connected-state button uploads the logs; gapMs = 0
        // sends that tap with no extra wait.
        backFromWifi(screen, "\"Home\"") { Screens.tap(screen.binding.connectedBtnNext, gapMs = 0) }
        assertEquals(before + 1, CloudStore.reportedLogs.size)
    }

    /**
     * Waits 520 ms, runs the tap, and expects the tap to have started the system Wi-Fi settings
     * for a result. It then sets the SSID that WifiManager reports and delivers RESULT_OK, so the
     * screen re-checks its connection as if the user had come back.
     */
    private fun backFromWifi(screen: Activity, ssid: String, go: () -> Unit) {
        Thread.sleep(520)
        go()
        val wifi = shadowOf(screen).nextStartedActivityForResult
        // The intent itself is the failure message, so a wrong screen shows what was started
        // instead.
        assertEquals(wifi.intent.toString(), Settings.ACTION_WIFI_SETTINGS, wifi.intent.action)
        val wm = screen.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        shadowOf(screen).receiveResult(wifi.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun refusingTheLocationPermissionClosesTheDeviceLogsScreen() {
        val screen = Screens.open<ReportingDeviceLogsActivity>("/setting/reporting_device_logs")
        screen.binding.soundCheck.isChecked = true
        // Two taps on next lead to a confirm dialog because location was never granted in this
        // test; cancelling the dialog must finish the screen.
        Screens.tap(screen.binding.btnNext, 2)
        Screens.confirm(screen)!!.cancelTextView.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fiveQuickFeedbackTapsShowTheDebugQrCode() {
        val feedback = Screens.open<FeedbackActivity>("/setting/feedback")
        Screens.tap(feedback.binding.icon, 5, gapMs = 600)
        // Five taps 600 ms apart show no dialog; a sixth tap 600 ms after the last one does, so
        // the count carries across those gaps.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        Thread.sleep(600)
        Screens.tap(feedback.binding.icon)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun slowFeedbackTapsStartTheCountAgain() {
        val feedback = Screens.open<FeedbackActivity>("/setting/feedback")
        Screens.tap(feedback.binding.icon, 4, gapMs = 600)
        // A 1100 ms pause after four taps starts the count again, so the two later taps, six in
        // all, show nothing.
        Thread.sleep(1100)
        Screens.tap(feedback.binding.icon, 2, gapMs = 600)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun notificationPageShowsTheStateAndOpensTheBrandGuide() {
        // The brand decides which guide the banner row opens, so it is set before the page is
        // built.
        ShadowBuild.setBrand("Xiaomi")
        Screens.mine()
        // With notifications off, the last text in the switch row is the action asking the user to
        // turn them on.
        shadowOf(Screens.app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val page = Screens.open<MessageNotificationSettingsActivity>("/setting/message_notification")
        assertEquals(page.getString(com.braradex.app.device.R.string.action_to_open), Screens.texts(page.binding.notifySwitch).last())
        Screens.tap(page.binding.itemBanner)
        val guide = Screens.started()!!
        assertEquals(WebActivity::class.java.name, guide.component?.className)
        assertEquals("https://docs.example/docx/doxcnOjcdhLUyVGH0wvqpDyB4Rf", guide.getStringExtra("url"))
    }

    @Test
    fun privacyRowsOpenTheirDocuments() {
        val page = Screens.open<PrivacyContentActivity>("/setting/privacy_content")
        Screens.tap(page.binding.itemPersonalWa)
        val doc = Screens.started()!!
        assertEquals(NativeWebActivity::class.java.name, doc.component?.className)
        // The personal-info row opens the native web screen with the URL that UrlCommon builds,
        // not a fixed string.
        assertEquals(UrlCommon.createCollectInfoUrl(), doc.getStringExtra("url"))
    }
}
