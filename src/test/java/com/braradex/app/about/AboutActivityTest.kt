/*
 * Robolectric tests of the About screen, reached through the Screens helpers. They cover the
 * version text and developer-mode dialog, the update popup driven by server config, and the policy
 * row's navigation. reset runs before each test so no update, developer mode or debug logging
 * carries over from another.
 */
package com.braradex.app.about

import androidx.core.view.isVisible
import com.braradex.app.Screens
import com.braradex.app.device.popup.CustomUpdatePopup
import com.braradex.app.web.NativeWebActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.xcam.AppRule
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val app = AppRule()

    @Before fun reset() {
        // An empty latest version keeps the update popup away unless a test sets one.
        AccountPreference.appServerConfig = AccountPreference.appServerConfig.copy(appLatestVersion = "")
        AccountPreference.isDeveloperMode = false
        RuntimeLogging.enableDebugMode(false)
    }

    @Test
    fun showsTheVersionAndTurnsDeveloperModeOnAfterTheLogoTaps() {
        // From Mine's version row, as a user goes.
        Screens.tap(Screens.mine().binding.btnItemVersion)
        val about = Screens.launch<AboutActivity>(Screens.started()!!)
        assertEquals("V1.0.0", about.binding.appVersion.text.toString())
        // Ten taps at the debounce gap bring no dialog yet.
        Screens.tap(about.binding.iconLogo, 10)
        assertNull(Screens.confirm(about))
        // Waits past the click debounce so the eleventh tap counts and the dialog appears.
        Thread.sleep(520)
        Screens.tap(about.binding.iconLogo)
        // Confirming turns on developer mode and debug logging and shows the SDK version.
        Screens.confirm(about)!!.confirmTextView.performClick()
        assertTrue(AccountPreference.isDeveloperMode)
        assertTrue(RuntimeLogging.debugMode)
        assertTrue(about.binding.sdkVersion.isVisible)
    }

    /** Past ten taps every tap asks again; cancelling leaves the mode as it is. */
    @Test
    fun cancellingTheDialogKeepsTheMode() {
        // Starting in developer mode makes the dialog offer to turn it off.
        AccountPreference.isDeveloperMode = true
        // Both /setting/about and /app/about open AboutActivity in these tests.
        val about = Screens.open<AboutActivity>("/setting/about")
        Screens.tap(about.binding.iconLogo, 11)
        val dialog = Screens.confirm(about)!!
        assertEquals(about.getString(com.braradex.app.account.R.string.off_developer_mode), dialog.titleTextView.text.toString())
        dialog.cancelTextView.performClick()
        assertTrue(AccountPreference.isDeveloperMode)
    }

    @Test
    fun newerVersionInTheConfigShowsTheUpdatePopup() {
        // 1.0.1 is above the V1.0.0 this build shows, so the popup should come up.
        AccountPreference.appServerConfig = AccountPreference.appServerConfig.copy(appLatestVersion = "1.0.1", appUpdateDescription = "Faster live view")
        val about = Screens.open<AboutActivity>("/app/about")
        assertTrue(Screens.texts(Screens.shown<CustomUpdatePopup>(about)!!).containsAll(listOf("1.0.1", "Faster live view")))
        assertEquals(about.getString(com.braradex.app.account.R.string.new_version_found), Screens.texts(about.binding.itemVersionUpdate).last())
    }

    @Test
    fun policyRowOpensThePolicyPage() {
        val about = Screens.open<AboutActivity>("/setting/about")
        // The contact row stays hidden on this screen.
        assertFalse(about.binding.itemContactUs.isVisible)
        Screens.tap(about.binding.itemPolicy)
        val page = Screens.started()!!
        assertEquals(NativeWebActivity::class.java.name, page.component?.className)
        // The policy address travels in the "url" extra.
        assertEquals(UrlCommon.createPolicyUrl(), page.getStringExtra("url"))
    }
}
