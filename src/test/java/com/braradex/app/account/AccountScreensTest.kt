/*
 * Drives the account screens end to end under Robolectric: each test starts from a real screen
 * (Splash, Mine, or the login screen a forced logout opens), types into views and taps them, then
 * idles the main looper through AppRule until the expected toast, route or started activity
 * appears. CloudStore and BackendServer back sign-up, codes and tokens, and the assertions read
 * AccountPreference, Authentication and CloudStore to check the state a login or password change
 * leaves. Screens are chained by next, which consumes the intent the last screen started, so each
 * step must call it before touching the following screen.
 */
package com.braradex.app.account

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.Screens
import com.braradex.app.account.activity.AccountVerifyActivity
import com.braradex.app.account.activity.LoginV2Activity
import com.braradex.app.account.activity.PasswordActivity
import com.braradex.app.account.activity.UpdatePasswordActivity
import com.braradex.app.account.fragment.RegisterFragment
import com.braradex.core.common.popup.CustomSingleLoginPopup
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.SingleLoginUtils
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import com.brirolin.core.access.token.Authentication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import standin.backend.BackendServer
import standin.cloud.CloudStore

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, not a stored value, so each use returns the application Robolectric set up for the
     * running test.
     */
    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before every test, so no token is left over from an earlier test and Splash routes to
     * the login screen, as loginScreen expects.
     */
    @Before
    fun clean() {
        CloudStore.reset()
        AccountPreference.token = ""
        AccountPreference.accountName = ""
        AccountPreference.yTAccessToken = ""
    }

    @Test
    fun logInWithGoodAccountLandsOnDeviceList() {
        CloudStore.register("ann@example.com", "secret1")
        val login = loginScreen()
        login.logIn("ann@example.com", "secret1")
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        assertEquals("ann@example.com", Authentication.account())
        assertEquals("ann@example.com", CloudStore.accountOf(AccountPreference.token))
        assertEquals("ann@example.com", AccountPreference.accountName)
        // The access token is stored with a "Bearer " prefix, so the prefix is stripped before the
        // cloud maps the token back to its account.
        assertEquals("ann@example.com", CloudStore.accountOf(AccountPreference.yTAccessToken.removePrefix("Bearer ")))
        assertTrue(login.isFinishing)
    }

    @Test
    fun emptyFieldUnagreedAndWrongPasswordShowTheirErrorAndStay() {
        CloudStore.register("ann@example.com", "secret1")
        val login = loginScreen()
        // Four bad attempts on one screen, checked in turn. An empty password is reported first.
        // An empty account is reported even with the terms unticked, so the account check comes
        // before the terms check. Only a complete, agreed form reaches the cloud's wrong-password
        // answer.
        login.logIn("ann@example.com", "", agree = true)
        assertTrue(app.idleUntil { toast() == login.getString(R.string.login_password_hint) })
        login.logIn("", "secret1", agree = false)
        assertTrue(app.idleUntil { toast() == login.getString(R.string.login_account_hint) })
        login.logIn("ann@example.com", "secret1", agree = false)
        assertTrue(app.idleUntil { toast() == login.getString(R.string.login_agrees_tip) })
        login.logIn("ann@example.com", "wrong-one", agree = true)
        assertTrue(app.idleUntil { toast() == "wrong account or password" })
        // None of the failures may finish the screen, ask any device route or store a token.
        assertFalse(login.isFinishing)
        assertTrue(Routes.asked.none { it.startsWith("/device") })
        assertEquals("", AccountPreference.token)
    }

    @Test
    fun registerWithCodeReachesLoggedInState() {
        val login = loginScreen()
        login.click(R.id.menu_register)
        // The register form is a fragment added to the login screen, and its view can attach a few
        // looper turns after the tap, so the wait is for a RegisterFragment that has a view.
        app.idleUntil { login.supportFragmentManager.fragments.any { it is RegisterFragment && it.view != null } }
        val form = login.supportFragmentManager.fragments.first { it is RegisterFragment }.requireView()
        // sendCode returns the code the backend recorded for the REGISTER scene. A wrong code is
        // tried first and must start no activity.
        val code = form.sendCode("new@example.com", agree = true, scene = "REGISTER")
        form.type(R.id.edit_code, "000000")
        form.click(R.id.btn_next)
        assertTrue(app.idleUntil { toast() == "wrong code" })
        assertTrue(shadowOf(application).peekNextStartedActivity() == null)
        form.type(R.id.edit_code, code)
        form.click(R.id.btn_next)
        val password = next(PasswordActivity::class.java)
        // Mismatched passwords keep the user on this screen with the not-equal tip in
        // tv_error_tip. The second attempt, with matching passwords, finishes the sign-up and logs
        // in.
        password.type(R.id.password, "brand-new1")
        password.type(R.id.password_again, "brand-new2")
        password.click(R.id.btn_finish)
        assertTrue(app.idleUntil { password.text(R.id.tv_error_tip) == password.getString(R.string.password_not_equals_repassword) })
        password.type(R.id.password_again, "brand-new1")
        password.click(R.id.btn_finish)
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        assertTrue(CloudStore.checkPassword("new@example.com", "brand-new1"))
        assertEquals("new@example.com", Authentication.account())
        assertEquals("new@example.com", CloudStore.accountOf(AccountPreference.token))
    }

    @Test
    fun resetPasswordLetsTheNewPasswordLogIn() {
        CloudStore.register("bob@example.com", "old-pass1")
        // The forgot-password path reuses the code form inside AccountVerifyActivity's input_box,
        // with the FORGET scene and the terms box left alone.
        loginScreen().click(R.id.btn_forgot)
        val verify = next(AccountVerifyActivity::class.java)
        val form = verify.findViewById<View>(R.id.input_box)
        form.type(R.id.edit_code, form.sendCode("bob@example.com", agree = false, scene = "FORGET"))
        form.click(R.id.btn_next)
        val password = next(PasswordActivity::class.java)
        password.type(R.id.password, "new-pass1")
        password.type(R.id.password_again, "new-pass1")
        password.click(R.id.btn_finish)
        // Finishing the reset opens a fresh login screen with the account field already filled,
        // and logging in with the new password then works.
        val login = next(LoginV2Activity::class.java)
        assertEquals("bob@example.com", login.text(R.id.account))
        login.logIn("bob@example.com", "new-pass1")
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        assertEquals("bob@example.com", Authentication.account())
        // The old password must no longer pass the cloud's check.
        assertFalse(CloudStore.checkPassword("bob@example.com", "old-pass1"))
    }

    @Test
    fun updatePasswordFromMineWithAnEmailedCode() {
        // Mine's account row, as a user goes.
        Screens.tap(Screens.mine().binding.btnItemAccount)
        val account = AccountPreference.accountName
        val update = next(UpdatePasswordActivity::class.java)
        update.click(R.id.btn_send_code)
        // Once the code request succeeds, the send button shows the 60-second countdown text. Only
        // after that is the FORGET code for the account read from BackendServer.
        assertTrue(app.idleUntil { update.text(R.id.btn_send_code) == update.getString(R.string.register_phone_code, 60) })
        update.type(R.id.edit_code, BackendServer.lastCode(account, "FORGET")!!)
        update.type(R.id.password, "new-pass1")
        update.type(R.id.password_again, "new-pass1")
        update.click(R.id.btn_finish)
        // Saving finishes the screen, and the success toast and the cloud's password check are
        // then asserted.
        assertTrue(app.idleUntil { update.isFinishing })
        assertEquals(update.getString(R.string.modify_password_success), toast())
        assertTrue(CloudStore.checkPassword(account, "new-pass1"))
    }

    @Test
    fun forcedLogoutShowsThePopupOverTheLoginScreen() {
        CloudStore.register("dan@example.com", "secret1")
        AccountPreference.token = CloudStore.issueToken("dan@example.com")
        // The single-login state is reset before and after this test, so the popup's state does
        // not carry into other tests.
        SingleLoginUtils.reset()
        // Reporting a login elsewhere clears the stored token and starts the login screen, which
        // next picks up.
        SingleLoginUtils.showOtherLoginTips("Logged in on another phone")
        val login = next(LoginV2Activity::class.java)
        // 600 ms of main-looper time lets the popup appear. It is attached to the decor view
        // directly, so it is looked up among the decor's children and must be the only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val decor = login.window.decorView as ViewGroup
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CustomSingleLoginPopup>().single()
        assertEquals("Logged in on another phone", popup.findViewById<TextView>(com.braradex.core.common.R.id.passive_exit_message).text.toString())
        assertEquals("", AccountPreference.token)
        SingleLoginUtils.reset()
    }

    /** The app's own start: Splash without a token opens the login screen. */
    private fun loginScreen(): LoginV2Activity {
        // setup runs create, start and resume, so Splash picks its route at once, and next then
        // takes the login intent it started.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return next(LoginV2Activity::class.java)
    }

    /**
     * Waits for a started intent, checks that it targets cls and builds that activity from it, so
     * extras put by the previous screen reach the new one. The intent is consumed, so a later call
     * waits for a new start.
     */
    private fun <T : Activity> next(cls: Class<T>): T {
        assertTrue(app.idleUntil { shadowOf(application).peekNextStartedActivity() != null })
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // The 300 ms idle with a never-true condition only runs the looper, letting the new
        // screen's first posted work settle.
        return Robolectric.buildActivity(cls, intent).setup().get().also { app.idleUntil(300) { false } }
    }

    /**
     * The terms box is a selected-state toggle, so it is clicked only when its state differs from
     * agree. An unconditional click would untick a box that an earlier attempt left ticked.
     */
    private fun FragmentActivity.logIn(account: String, password: String, agree: Boolean = true) {
        type(R.id.account, account)
        type(R.id.password, password)
        if (findViewById<View>(R.id.btn_check).isSelected != agree) click(R.id.btn_check)
        click(R.id.btn_login)
    }

    /** Fills the code form's account, sends the code and returns the one e-mailed. */
    private fun View.sendCode(account: String, agree: Boolean, scene: String): String {
        type(R.id.edit_account, account)
        // Unlike logIn, the box is clicked only when agree is true, so the form is taken to start
        // unticked.
        if (agree) click(R.id.btn_check)
        // Send stays disabled until the form accepts the account, so the tap waits for it to
        // enable.
        assertTrue(app.idleUntil { findViewById<View>(R.id.btn_send_code).isEnabled })
        click(R.id.btn_send_code)
        assertTrue(app.idleUntil { text(R.id.btn_send_code) == context.getString(R.string.register_phone_code, 60) })
        // During the countdown the button is disabled, so a second send cannot be tapped.
        assertFalse(findViewById<View>(R.id.btn_send_code).isEnabled)
        return BackendServer.lastCode(account, scene)!!
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    @Suppress("DEPRECATION")
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /**
     * The Activity helpers forward to the window's decor view, so one set of view helpers serves
     * both activities and fragment views.
     */
    private fun Activity.type(id: Int, text: String) = window.decorView.type(id, text)
    private fun Activity.click(id: Int) = window.decorView.click(id)
    private fun Activity.text(id: Int) = window.decorView.text(id)
    /**
     * Setting the text directly fires the field's watchers, and the 100 ms idle lets their posted
     * work, such as enabling a button, run before the next step.
     */
    private fun View.type(id: Int, text: String) { findViewById<TextView>(id).text = text; app.idleUntil(100) { false } }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Wall-clock time of the previous tap, shared by every click in the test. It starts at zero,
     * so the first tap does not wait.
     */
    private var lastClick = 0L

    /** A tap, as a user makes it: not within the screens' 500 ms debounce of the one before. */
    private fun View.click(id: Int) {
        // The gap is measured with System.currentTimeMillis, in real time rather than the looper's
        // clock. 550 ms leaves a margin above the 500 ms debounce, and 600 ms caps the wait.
        app.idleUntil(600) { System.currentTimeMillis() - lastClick > 550 }
        findViewById<View>(id).performClick()
        // Recorded right after the click so the next tap measures its gap from this one. The short
        // idle then runs what the click posted.
        lastClick = System.currentTimeMillis()
        app.idleUntil(100) { false }
    }
}
