/*
 * Tests the app settings screen: logging out after a success, a refused and an unanswered request,
 * the rows opening their screens, the overlay permission dialog and the ads switch. Screens
 * supplies navigation helpers, Routes lists the routes the app asked for, and CloudStore holds
 * accounts and tokens. signIn sets every account preference a logout reads and returns the account
 * name. logOut taps the exit button and confirms its popup, returning the screen so a test can
 * check that it stays open.
 */
package com.braradex.app.mine.setting

import android.net.Uri
import android.provider.Settings
import androidx.core.view.isVisible
import com.braradex.app.Screens
import com.braradex.app.about.AboutActivity
import com.braradex.app.account.activity.UpdatePasswordActivity
import com.braradex.app.web.WebActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {
    @get:Rule
    val app = AppRule()

    private fun signIn(): String {
        // nanoTime gives each call an account name of its own.
        val account = "settings-${System.nanoTime()}@example.com"
        CloudStore.register(account, "secret")
        AccountPreference.accountName = account
        AccountPreference.accountId = CloudStore.account(account)!!.userId
        AccountPreference.token = CloudStore.issueToken(account)
        AccountPreference.customToken = CloudStore.issueToken(account)
        return account
    }

    /**
     * With no screen passed, the default opens the settings route itself.
     */
    private fun logOut(settings: AppSettingActivity = Screens.open("/setting/main")): AppSettingActivity {
        Screens.tap(settings.binding.btnExitApp)
        Screens.confirm(settings)!!.confirmTextView.performClick()
        return settings
    }

    @Test
    fun logoutReturnsToLoginAndARestartStaysThere() {
        // From Mine's settings row, as a user goes.
        Screens.tap(Screens.mine().binding.btnItemSetting)
        val token = AccountPreference.token
        // The settings row only records an intent; launch builds that screen, which logOut then
        // uses.
        logOut(Screens.launch(Screens.started()!!))
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        // Both tokens become empty and the account id becomes -1.
        assertEquals(listOf("", "", -1), listOf(AccountPreference.token, AccountPreference.customToken, AccountPreference.accountId))
        // The cloud no longer maps the old token to an account.
        assertNull(CloudStore.accountOf(token))
        // Cleared so the check below sees only what the restart asks: login, never the device
        // list.
        Routes.clear()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        assertFalse("/device/bound_list" in Routes.asked)
    }

    /** The server refuses a stale session with 400: the app signs out locally all the same. */
    @Test
    fun refusedLogoutStillSignsOut() {
        signIn()
        // A custom token the cloud store never issued.
        AccountPreference.customToken = "stale"
        logOut()
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        assertEquals("", AccountPreference.token)
    }

    /** A logout that gets no answer keeps the session and says why. */
    @Test
    fun failedLogoutKeepsTheSession() {
        signIn()
        // A newline is not allowed in an HTTP header value, so the request cannot be sent.
        AccountPreference.customToken = "bad\nheader"
        val token = AccountPreference.token
        val settings = logOut()
        assertTrue(app.idleUntil { ShadowToast.getLatestToast() != null })
        assertEquals(token, AccountPreference.token)
        // The settings screen stays open and no login route is asked for.
        assertFalse(settings.isFinishing)
        assertFalse("/account/login" in Routes.asked)
    }

    @Test
    fun rowsOpenTheirScreens() {
        val settings = Screens.open<AppSettingActivity>("/setting/main")
        // The privacy row is hidden.
        assertFalse(settings.binding.itemPrivacy.isVisible)
        Screens.tap(settings.binding.itemSignOut)
        // The sign-out row opens the account-deletion page in a web screen with the URL UrlCommon
        // builds.
        val delete = Screens.started()!!
        assertEquals(WebActivity::class.java.name, delete.component?.className)
        assertEquals(UrlCommon.createAccountDeleteUrl(), delete.getStringExtra("url"))
        for ((row, screen) in listOf(settings.binding.itemAboutUs to AboutActivity::class.java,
                settings.binding.itemLogReport to LogReportActivity::class.java,
                settings.binding.itemChangePassword to UpdatePasswordActivity::class.java,
                settings.binding.itemNotifySwitch to MessageNotificationSettingsActivity::class.java)) {
            // Each row must start exactly its paired screen.
            Screens.tap(row)
            assertEquals(screen.name, Screens.started()?.component?.className)
        }
    }

    @Test
    fun overlayDialogOpensTheSystemPermissionPage() {
        // Without overlay permission the floating row asks through a confirm dialog first.
        ShadowSettings.setCanDrawOverlays(false)
        val settings = Screens.open<AppSettingActivity>("/setting/main")
        Screens.tap(settings.binding.itemFloating)
        Screens.confirm(settings)!!.confirmTextView.performClick()
        val page = org.robolectric.Shadows.shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.action)
        // The intent opens the overlay permission page for this app's own package.
        assertEquals(Uri.parse("package:" + settings.packageName), page.data)
    }

    @Test
    fun adsSwitchIsSaved() {
        AccountPreference.originalityAds = true
        val settings = Screens.open<AppSettingActivity>("/setting/main")
        // The switch's listener must write the preference at once, with no save step.
        settings.binding.originalityAdsSwitch.isChecked = false
        assertFalse(AccountPreference.originalityAds)
    }
}
