package com.braradex.app.device.play

import android.Manifest
import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.R
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.activity.play.DoorbellPlayActivity
import com.braradex.core.ui.view.pan.PanView
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.frames
import com.braradex.xcam.issueTokensFor
import com.braradex.xcam.showsAFrame
import com.braradex.xcam.SplashActivity
import com.brirolin.core.universal.instructions.Coordinate
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/** Doorbell live, as a doorbell's card on the device list opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class DoorbellPlayTest {
    @get:Rule
    val app = AppRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clear() = SimulatedDevices.clear()

    /** From the start as the app runs: splash, the device list, then a tap on the doorbell's card, until live plays. */
    private fun playing(id: String, caps: Map<String, String> = emptyMap()): DoorbellPlayActivity {
        val account = "bell-${System.nanoTime()}@example.com"
        CloudStore.reset()
        SimulatedDevices.clear()
        CloudStore.register(account, "secret")
        issueTokensFor(account)
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        SimulatedDevices.registerBound(account, id, "doorbell", caps, name = id)

        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        assertTrue(app.idleUntil(10_000) { shadowOf(application).peekNextStartedActivity() != null })
        val home = Robolectric.buildActivity(DeviceBoundListActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
        val list = home.findViewById<RecyclerView>(android.R.id.list)
        fun card() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.device_name)?.text == id }
        assertTrue(app.idleUntil(10_000) { card() != null })

        card()!!.performClick()
        assertTrue(app.idleUntil { "/device/doorbell_player" in Routes.asked && shadowOf(application).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(DoorbellPlayActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
        assertTrue("doorbell live does not play", app.idleUntil(15_000) { screen.binding.playerView.isPlaying })
        return screen
    }

    @Test
    fun aDoorbellsCardOpensDoorbellLiveAndItPlays() {
        assertTrue("no frame shows", playing("bell-1").binding.playerView.showsAFrame())
    }

    /**
     * A PTZ doorbell's landscape pad moves the head. Nothing in the screen enters landscape, so the test calls its own
     * switchFullScreen(true) once live plays.
     */
    @Test
    fun aPtzDoorbellsLandscapePadMovesTheHead() {
        val screen = playing("bell-2", mapOf("supportPTZ" to "yes,PresetPos,Reset"))
        DoorbellPlayActivity::class.java.getDeclaredMethod("switchFullScreen", Boolean::class.java).apply { isAccessible = true }.invoke(screen, true)
        val bar = screen.findViewById<View>(R.id.yun_pan)
        val pad = bar.findViewById<PanView>(R.id.pan)
        assertTrue("pad not shown", frames { bar.isVisible })
        screen.findViewById<View>(R.id.btn_yun).performClick()
        assertTrue("pad not opened", frames { pad.isShown && pad.width > 0 })
        // A tap on the left arrow: one short step left.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pad.width * 0.1f, pad.height / 2f, 0))
        assertTrue(app.idleUntil { SimulatedDevices.get("bell-2")!!.get("ptz.position", Coordinate()) == Coordinate(-1f) })
    }
}
