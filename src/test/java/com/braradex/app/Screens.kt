package com.braradex.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.fragment.MainFragment
import com.braradex.app.mine.MineFragment
import com.braradex.xcam.SplashActivity
import com.braradex.xcam.idleUntil
import com.braradex.xcam.issueTokensFor
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.impl.ConfirmPopupView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/** Test host helpers: start screens as the app's routing does, and read what they started or show. */
object Screens {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Navigates [path] through ARouter and launches the activity it started. */
    fun <T : Activity> open(path: String, extras: Postcard.() -> Postcard = { this }): T {
        ARouter.getInstance().build(path).extras().navigation()
        return launch(started()!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The next activity intent the app started; ARouter's interceptors run off the main thread, so it waits a little. */
    fun started(timeoutMs: Long = 5_000): Intent? {
        idleUntil(timeoutMs) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** The Me tab as a user reaches it: a new account with one camera signed in, the app's start, its device list, then the tab. */
    fun mine(): MineFragment {
        val account = "me-${System.nanoTime()}@example.com"
        CloudStore.register(account, "secret")
        issueTokensFor(account)
        SimulatedDevices.registerBound(account, "cam-${account.substringBefore('@')}")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return launch<DeviceBoundListActivity>(started()!!).mine()
    }

    /** Selects the device list's Me tab and returns its fragment. */
    fun DeviceBoundListActivity.mine(): MineFragment {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        val tab = { title: String -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.customView!!.findViewById<TextView>(android.R.id.title).text.toString() == title } }
        val main = supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The Service tab comes in once the list is loaded and rebuilds the tabs (and Mine with them).
        check(idleUntil { tab(getString(R.string.nav_service)) != null })
        check(idleUntil { tab("Me")!!.select(); main.childFragmentManager.fragments.any { it is MineFragment && it.isResumed } })
        return main.childFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /** The confirm dialog an XPopup builder put on [activity]'s window. */
    fun confirm(activity: Activity): ConfirmPopupView? = shown(activity)

    /** The first view of type [T] on [activity]'s window (popups included). */
    inline fun <reified T : View> shown(activity: Activity): T? = views(activity.window.decorView).filterIsInstance<T>().firstOrNull()

    fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The texts a row (a SettingBar ...) shows, in order. */
    fun texts(row: View): List<String> = views(row).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()

    /** Clicks [view] [times] times, past the screens' 500 ms click debounce. */
    fun tap(view: View, times: Int = 1, gapMs: Long = 520) = repeat(times) {
        if (it > 0) Thread.sleep(gapMs)
        view.performClick()
    }
}
