package com.braradex.app.device.play

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.R
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.activity.play.DoorbellPlayActivity
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.issueTokensFor
import com.braradex.xcam.showsAFrame
import com.braradex.xcam.SplashActivity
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

    @Test
    fun aDoorbellsCardOpensDoorbellLiveAndItPlays() {
        val account = "bell-${System.nanoTime()}@example.com"
        CloudStore.reset()
        SimulatedDevices.clear()
        CloudStore.register(account, "secret")
        issueTokensFor(account)
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        SimulatedDevices.registerBound(account, "bell-1", "doorbell", name = "bell-1")

        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        assertTrue(app.idleUntil(10_000) { shadowOf(application).peekNextStartedActivity() != null })
        val home = Robolectric.buildActivity(DeviceBoundListActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
        val list = home.findViewById<RecyclerView>(android.R.id.list)
        fun card() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.device_name)?.text == "bell-1" }
        assertTrue(app.idleUntil(10_000) { card() != null })

        card()!!.performClick()
        assertTrue(app.idleUntil { "/device/doorbell_player" in Routes.asked && shadowOf(application).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(DoorbellPlayActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
        assertTrue("doorbell live does not play", app.idleUntil(15_000) { screen.binding.playerView.isPlaying })
        assertTrue("no frame shows", screen.binding.playerView.showsAFrame())
    }
}
