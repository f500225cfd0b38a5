/*
 * Robolectric tests for the web screens and the JavaScript bridge they expose to pages. Each test
 * opens WebActivity, NativeWebActivity or WebPageFragment through a route or a host activity. It
 * then checks the URL loaded by the shadow WebView and calls the bridge object registered as
 * "JsBridge" the way page script would. Bridge answers are written back as javascript: calls on
 * the main looper, so the tests idle before reading the last evaluated script. Shadow WebViews
 * load nothing, which is why the page-finished callback is fired by hand.
 */
package com.braradex.app.web

import android.os.Looper
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.braradex.app.Screens
import com.braradex.app.mine.setting.AppSettingActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    @get:Rule
    val app = AppRule()
    /**
     * Any https page works here; the web screens only need a url extra that is not blank.
     */
    private val url = "https://en.cloud.camvendor.example/ipc/about_us.html"

    /**
     * WebActivity adds its WebView as the first child of webContainer.
     */
    private fun WebActivity.page() = binding.webContainer.getChildAt(0) as WebView
    private fun WebView.bridge() = shadowOf(this).getJavascriptInterface("JsBridge") as WebPageDelegate.JsBridge
    /**
     * Runs every task queued on the main looper, which is where bridge replies are posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** From Mine: settings, then its delete-account row, a web page the backend stand-in serves. */
    @Test
    fun pageLoadsItsUrlAndClosePageFinishesIt() {
        Screens.tap(Screens.mine().binding.btnItemSetting)
        // Each step launches the activity from the intent the previous tap started, because
        // Robolectric does not start it by itself.
        Screens.tap(Screens.launch<AppSettingActivity>(Screens.started()!!).binding.itemSignOut)
        val web = Screens.launch<WebActivity>(Screens.started()!!)
        val page = shadowOf(web.page()).lastLoadedUrl
        assertEquals(UrlCommon.createAccountDeleteUrl(), page)
        // What the WebView would fetch: the backend stand-in serves the page.
        assertTrue(URL(page).readText().contains("<title>en.cloud.camvendor.example/ipc/pay/destory/</title>"))
        assertEquals(web.getString(com.braradex.app.device.R.string.sign_out_account), web.binding.titleBar.title.toString())
        web.page().bridge().getTgToken()
        idle()
        // The token goes back as a tgToken message through receiveDataFromNative, and its payload
        // equals the stored account token.
        assertEquals("""javascript:receiveDataFromNative({"type":"tgToken","payload":"${AccountPreference.token}"})""", shadowOf(web.page()).lastEvaluatedJavascript)
        // closePage finishes the activity directly, so no idling is needed.
        web.page().bridge().closePage()
        assertTrue(web.isFinishing)
    }

    /** Pay links open in the wallet app (a blank one is ignored); version and reward answers go back to the page. */
    @Test
    fun bridgeCallsFromThePage() {
        val web = Screens.open<WebActivity>("/web/main") { withString("url", url) }
        val bridge = web.page().bridge()
        // A blank payload starts nothing, so the only started activity is the one for the second
        // link.
        bridge.sendData("""{"type":"alipay","payload":""}""")
        bridge.sendData("""{"type":"alipay","payload":"alipays://platformapi/startapp?appId=1"}""")
        val pay = shadowOf(web).nextStartedActivity
        assertEquals("alipays://platformapi/startapp?appId=1", pay.dataString)
        assertEquals(null, shadowOf(web).nextStartedActivity)
        bridge.appVersionNumber()
        idle()
        assertTrue(shadowOf(web.page()).lastEvaluatedJavascript.contains(""""type":"appVersion","payload":"1.0.0""""))
        bridge.adsIncentives()
        // The reward result arrives later than the version answer, so the test idles until it
        // appears; a payload of false means no reward.
        assertTrue(app.idleUntil { shadowOf(web.page()).lastEvaluatedJavascript.contains(""""type":"adsRewardResult","payload":false""") })
    }

    @Test
    fun hiddenTitleAndBlankUrl() {
        val web = Screens.open<WebActivity>("/web/main") { withString("url", url).withBoolean("showTitle", false) }
        assertFalse(web.binding.titleBar.isVisible)
        // A url made only of a space finishes the screen at once, and so does a native page that
        // has a title but no url.
        assertTrue(Screens.open<WebActivity>("/web/main") { withString("url", " ") }.isFinishing)
        assertTrue(Screens.open<NativeWebActivity>("/web/nativeWeb") { withString("title", "x") }.isFinishing)
    }

    @Test
    fun deleteToLoginPageSignsOut() {
        AccountPreference.token = "tok-web"
        AccountPreference.customToken = "custom"
        val web = Screens.open<WebActivity>("/web/main") { withString("url", url) }
        web.page().bridge().deleteToLoginPage()
        // Both tokens are cleared to empty strings before the login route is asked for.
        assertEquals("" to "", AccountPreference.token to AccountPreference.customToken)
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
    }

    @Test
    fun nativePageLoadsWithTitleAndTurnsSelectionOffWhenLoaded() {
        val web = Screens.open<NativeWebActivity>("/web/nativeWeb") { withString("url", url).withString("title", "Agreement") }
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        assertEquals("Agreement", web.binding.titleBar.title.toString())
        // Firing onPageFinished by hand runs the script that turns text selection off.
        shadowOf(web.binding.webView).webViewClient.onPageFinished(web.binding.webView, url)
        assertTrue(shadowOf(web.binding.webView).lastEvaluatedJavascript.contains("userSelect='none'"))
    }

    @Test
    fun fragmentLoadsItsUrl() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WebPageFragment.newInstance(url)).commitNow()
        // The fragment's WebView is the second child of its root view.
        val page = (host.supportFragmentManager.fragments[0] as WebPageFragment).binding.root.getChildAt(1) as WebView
        assertEquals(url, shadowOf(page).lastLoadedUrl)
    }
}
