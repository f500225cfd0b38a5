package com.braradex.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.ConfirmPopupView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        val end = System.currentTimeMillis() + timeoutMs
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return shadowOf(app).nextStartedActivity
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
