/*
 * Checks that MediaRenderDelegate switches between live, SD-card and cloud rendering for one
 * simulated camera. The device gets a one-minute SD recording, the delegate creates all three
 * renders, attaches to a FrameLayout, and connects through a DeviceFacade. After each switch the
 * test moves the main looper's clock in 50 ms steps until the parent shows a single child whose
 * background colour is the one Picture assigns to that source. The controller records every render
 * change, and the last step checks that asking for the current type again adds none.
 */
package com.braradex.core.ui.widget

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.braradex.core.ui.widget.videoplayer.controller.BaseVideoController
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderDelegate
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.xcam.AppRule
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.media.Picture
import standin.media.Recordings
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
class MediaRenderDelegateTest {
    @get:Rule
    val app = AppRule()

    /**
     * Moves simulated time 50 ms per round, at most 100 rounds by default, and reports the
     * condition as it stands at the end.
     */
    private fun until(maxMs: Long = 5000, done: () -> Boolean): Boolean {
        var t = 0L
        while (!done() && t < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            t += 50
        }
        return done()
    }

    @Test
    fun switchingRenderTypeShowsLiveThenCardThenCloud() {
        val id = "cam-single"
        SimulatedDevices.register(id)
        val t0 = 1_700_000_000_000L
        // One recording from t0 to t0 + 60,000 ms, stored on the SD card under the day of t0.
        Recordings.setSd(id, Recordings.day(t0), listOf(Recordings.Recording(t0, t0 + 60_000)))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val changes = mutableListOf<MediaRenderType>()
        val controller = object : BaseVideoController(activity) {
            override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) { changes += type }
        }
        val delegate = MediaRenderDelegate(activity)
        // The controller is given the delegate, so render changes come back to onRenderChange.
        controller.setMediaPlayer(delegate)
        listOf(MediaRenderType.LIVE, MediaRenderType.CLOUD, MediaRenderType.CARD).forEach { delegate.createRender(it) }
        val facade = DeviceFacade(id)
        delegate.initRender(facade)
        // Match-parent layout params; the delegate puts its view into parent.
        delegate.attach(parent, FrameLayout.LayoutParams(-1, -1))
        facade.connect()
        // Passes only when playing with exactly one child whose colour matches this device, lens 0
        // and the given kind, so a stale view from the previous source fails it.
        fun shows(kind: Int) = delegate.isPlaying() && parent.childCount == 1 &&
            (parent.getChildAt(0).background as? ColorDrawable)?.color == Picture.color(id, 0, kind)

        delegate.switch(MediaRenderType.LIVE)
        assertTrue(until { shows(Picture.LIVE) })

        delegate.switch(MediaRenderType.CARD)
        // Seeks 10 s into the recording, inside its 60 s span.
        delegate.seekTo(t0 + 10_000)
        assertTrue(until { shows(Picture.SD) })

        delegate.switch(MediaRenderType.CLOUD)
        // A cloud record covering the same minute as the SD recording.
        delegate.setRecordDataSource(0, CloudVideoIndex.Record(id, t0, t0 + 60_000))
        assertTrue(until { shows(Picture.CLOUD) })

        // A type asked again changes nothing.
        delegate.switch(MediaRenderType.CLOUD)
        // Three changes, one per distinct switch; the repeated CLOUD request added nothing.
        assertEquals(listOf(MediaRenderType.LIVE, MediaRenderType.CARD, MediaRenderType.CLOUD), changes)
        assertEquals(MediaRenderType.CLOUD, delegate.currentRenderType())
    }
}
