/*
 * Checks ChannelVideoPlayerView on simulated multi-lens devices under Robolectric. open()
 * registers a device with a given lens count, wires a DeviceFacade, a controller and a recording
 * control component into the player, and can connect and play once the connection succeeds. The
 * tests then move the main looper's clock in 50 ms steps until frames, playback, screenshots or
 * recordings show up in the lists the callbacks fill. A last test leaves the device unconnected
 * and only checks where each layout style places the lens containers and how a tap swaps them.
 */
package com.braradex.core.ui.widget

import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.braradex.core.ui.R
import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.ChannelPlayerContainerView
import com.braradex.core.ui.widget.channelplayer.player.ChannelVideoPlayerView
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.ControlVideoNoPlayException
import com.braradex.core.ui.widget.videoplayer.exception.PlayerException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.xcam.AppRule
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
class ChannelVideoPlayerViewTest {
    @get:Rule
    val app = AppRule()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val player = ChannelVideoPlayerView(activity).also { activity.setContentView(it) }
    /**
     * Lens indexes passed to the first-frame observer.
     */
    private val firstFrames = mutableListOf<Int>()
    /**
     * Errors, screenshots and recordings reach these lists only through the component added to the
     * controller in open().
     */
    private val errors = mutableListOf<PlayerException>()
    private val shots = mutableListOf<File>()
    private val records = mutableListOf<File>()

    /** What a control component of the play screen hears. */
    private val component = object : IControlChannelComponent {
        override fun getComponentView(): View? = null
        override fun attach(videoPlayer: IVideoPlayerControl) {}
        override fun onError(e: PlayerException) { errors += e }
        override fun onScreenShotSuccess(cameraIndex: Int, file: File) { shots += file }
        override fun onScreenRecordSuccess(cameraIndex: Int, file: File) { records += file }
    }

    /** Runs the main looper on simulated time until [done] holds. */
    private fun until(maxMs: Long = 5000, done: () -> Boolean): Boolean {
        // Each round moves simulated time 50 ms, so the default 5000 ms allows at most 100 rounds;
        // the last check after the loop still counts a condition met on the final round.
        var t = 0L
        while (!done() && t < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            t += 50
        }
        return done()
    }

    /**
     * Maps lens 0 to 2 onto its container id; index 3 or more throws, and the !! fails if the
     * player holds no view with that id.
     */
    private fun lens(i: Int): ChannelPlayerContainerView = player.findViewById(listOf(R.id.channel_0, R.id.channel_1, R.id.channel_2)[i])!!

    /** Joins the player as SharedChannelPlayActivity does; [connect] also plays on connection. */
    private fun open(deviceId: String, lenses: Int, connect: Boolean = true) {
        // The lens count goes in as a string under "multiChannels".
        SimulatedDevices.register(deviceId, capabilities = mapOf("multiChannels" to "$lenses"))
        val facade = DeviceFacade(deviceId)
        val controller = object : BaseChannelVideoController(activity) {}
        controller.addControlComponent(component, false)
        player.initDeviceFacade(facade, lenses, -1)
        player.setVideoController(controller)
        player.setObserveFirstFrameRendered { firstFrames += it }
        // Without a connection no renders are created, which is all the layout test needs.
        if (!connect) return
        // A render is made for each of the three types before switching to LIVE.
        listOf(MediaRenderType.LIVE, MediaRenderType.CLOUD, MediaRenderType.CARD).forEach(player::createRender)
        player.updateLayoutStyle(LayoutStyle.COLLAPSE)
        player.switch(MediaRenderType.LIVE)
        // The observer is registered before connect(), so the status changes connect() produces
        // reach it; play() runs only on SUCCESS.
        facade.observeConnectStatus {
            player.onUpdateConnectStatus(it.status)
            if (it.status == Status.SUCCESS) player.play()
        }
        facade.connect()
    }

    @Test
    fun liveOnSimulatedCameraReportsFirstFramesAndPlays() {
        open("cam-two-lens", 2)
        // Both lenses of the two-lens device must be playing within 5000 ms of simulated time.
        assertTrue(until { player.isPlaying(0) && player.isPlaying(1) })
        assertTrue(player.isRendered())
        // Compared as a set because the order in which the lenses report their first frame is not
        // fixed.
        assertEquals(setOf(0, 1), firstFrames.toSet())
        // The render of each lens sits in its container once the switch has settled.
        assertTrue(until { lens(0).playContainer.childCount == 1 && lens(1).playContainer.childCount == 1 })
        assertEquals(MediaRenderType.LIVE, player.currentRenderType())
    }

    @Test
    fun screenshotAndRecordingAreRealFiles() {
        open("cam-shot", 2)
        // Asked before playback has started, so this screenshot is expected to fail.
        player.screenshot(1)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that exactly one error was reported, and that it is the not-playing
        // kind.
        assertTrue(errors.single() is ControlVideoNoPlayException)

        assertTrue(until { player.isPlaying(1) })
        player.screenshot(1)
        assertTrue(until { shots.isNotEmpty() })
        val shot = shots.single()
        // The "_1" in the name matches the lens index passed to screenshot.
        assertTrue(shot.name.matches(Regex("TG-\\d+_1\\.jpg")))
        // Decoding proves the file holds an image, not just a file with the right name.
        assertTrue(BitmapFactory.decodeFile(shot.path) != null)

        player.startScreenRecord(0)
        assertTrue(player.isScreenRecording(0))
        // A condition that never holds just moves the clock 1000 ms, giving the recording content
        // before it stops.
        until(1000) { false }
        player.stopScreenRecord(0)
        assertTrue(until { records.isNotEmpty() })
        assertFalse(player.isScreenRecording(0))
        // The recording must be an mp4 with bytes in it.
        assertTrue(records.single().name.endsWith(".mp4") && records.single().length() > 0)
    }

    @Test
    fun layoutStylesMoveTheLensContainers() {
        // Three lenses, not connected: only the containers and their layout are under test.
        open("cam-three-lens", 3, connect = false)
        fun layout() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val (a, b, c) = (0..2).map(::lens)

        player.updateLayoutStyle(LayoutStyle.EXPAND)
        layout()
        assertTrue(player.width > 0 && a.height > 0)
        // EXPAND stacks the lenses: a sits directly above b and b directly above c, each as wide
        // as the player.
        assertEquals(listOf(a.bottom, b.bottom), listOf(b.top, c.top))
        assertTrue(listOf(a, b, c).all { it.width == player.width })

        player.updateLayoutStyle(LayoutStyle.COLLAPSE)
        layout()
        // COLLAPSE puts a on top, with b and c side by side below it, each half the player's
        // width.
        assertEquals(a.bottom, b.top)
        assertEquals(b.top, c.top)
        assertEquals(b.right, c.left)
        assertEquals(player.width / 2, b.width)

        player.updateLayoutStyle(LayoutStyle.PIP)
        layout()
        // PIP makes b a fifth of the width, inside a's vertical span and raised above it by
        // elevation.
        assertEquals(player.width / 5, b.width)
        assertTrue(b.top > a.top && b.bottom <= a.bottom && b.elevation > a.elevation)

        // A tap on a small lens makes it the big one and selects it.
        val t = SystemClock.uptimeMillis()
        // The tap at (5, 5) is in b's own coordinates, so it lands inside the small lens.
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        layout()
        // After the tap b takes the full width and a becomes the small one, b is the current
        // channel, and the style stays PIP.
        assertEquals(player.width, b.width)
        assertEquals(player.width / 5, a.width)
        assertEquals(1, player.currentChannelIndex())
        assertEquals(LayoutStyle.PIP, player.currentLayoutStyle())
    }
}
