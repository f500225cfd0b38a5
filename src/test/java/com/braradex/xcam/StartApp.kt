package com.braradex.xcam

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/**
 * The README's start command: Robolectric creates XCamApplication from the manifest and launches
 * the launcher activity; each screen the app's own navigation opens is launched in turn. Prints
 * the routes taken and the screen reached, and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        System.getProperty("start.account")?.let { signIn(it, System.getProperty("start.devices").orEmpty()) }
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        fun follow() = repeat(5) {
            app.idleUntil(8_000) { shadowOf(application).peekNextStartedActivity() != null || (screen.isFinishing && Routes.asked.isNotEmpty()) }
            // A navigation from another thread starts its screen a moment after the route is asked.
            app.idleUntil(1_000) { shadowOf(application).peekNextStartedActivity() != null }
            val next = shadowOf(application).nextStartedActivity ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
        }
        follow()
        // -Dstart.open=<device name>: scrolls the list to that device's card and taps it, as a user does, and follows where it leads.
        System.getProperty("start.open")?.let { name ->
            fun card() = screen.window.decorView.findViewsWithText(name).firstOrNull()?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { (it.parent as? View)?.id == android.R.id.list } }
            fun list() = screen.findViewById<View>(android.R.id.list)
            app.idleUntil(10_000) { card() != null || list()?.canScrollVertically(1) == true }
            while (card() == null && list()?.canScrollVertically(1) == true) { list().scrollBy(0, list().height / 2); app.idleUntil(500) { card() != null } }
            card()?.performClick() ?: println("No device named $name is on the list")
            follow()
        }
        // Two seconds of the app's clock, so players render frames before the picture is taken.
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(5) }
        println("Routes asked for: ${Routes.asked}" + if (Routes.lost.isEmpty()) "" else " (no screen yet for ${Routes.lost})")
        println("Screen reached: ${screen.javaClass.name}")
        val out = File("target/start.png")
        save(screen.window.decorView, out)
        println("Saved a picture of it: ${out.absolutePath}")
    }

    /**
     * Optional start signed in: -Dstart.account=a@example.com -Dstart.devices=id:name[:kind[:lenses]],...
     * registers the account in the cloud stand-in, binds those simulated devices and saves its tokens as a log-in does.
     */
    private fun signIn(account: String, devices: String) {
        if (CloudStore.account(account) == null) CloudStore.register(account, "secret")
        issueTokensFor(account)
        devices.split(',').filter { it.isNotBlank() }.map { it.split(':') }.forEach {
            val lenses = it.getOrNull(3)?.let { n -> mapOf("multiChannels" to n) } ?: emptyMap()
            SimulatedDevices.registerBound(account, it[0], it.getOrElse(2) { "camera" }, lenses, name = it.getOrNull(1))
        }
    }

    private fun View.findViewsWithText(text: String): List<View> = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    private fun save(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
