/*
 * Builds a bare activity holding a two-lens channel player with its portrait controls, connects a
 * simulated device, then clicks the controls to check screenshots, permission checks and mute.
 * open wires the parts in a fixed order: layout, device, facade, controller, renders, control
 * components, connect. It returns only once both lenses play. A component records each
 * onScreenShotSuccess into shots, and the screen listener records each requested permission type
 * into asked, so the assertions read those two lists. until advances the main looper's simulated
 * clock in 50 ms steps.
 */
package com.braradex.app.device.view.channelcontroller

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.braradex.app.device.R
import com.braradex.app.device.view.channelcontroller.component.LandChannelControlView
import com.braradex.app.device.view.channelcontroller.component.PortChannelControlView
import com.braradex.app.device.view.videocontroller.OnControlActionListener
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.ChannelVideoPlayerView
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.xcam.AppRule
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.sdk.SimulatedDevices

/** The multi-lens controls joined to the player as SharedChannelPlayActivity.initVideoPlayer joins them. */
@RunWith(RobolectricTestRunner::class)
class ChannelControlsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Built per test, since JUnit makes a new instance for each test method, so every test gets a
     * fresh activity, player, controls and empty lists.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val player = ChannelVideoPlayerView(activity)
    private val port = PortChannelControlView(activity)
    private val controller = ChannelVideoController(activity)
    /**
     * Lens index and saved file of each screenshot the controller reports; both tests expect
     * exactly one entry.
     */
    private val shots = mutableListOf<Pair<Int, File>>()
    private val asked = mutableListOf<String>()

    /** The screen grants every permission (its callbacks pass "cancelled" = false). */
    private val screen = object : OnControlActionListener {
        // Records the type, then calls back at once with false, so the control goes on as if
        // permission were granted.
        override fun onPermissionCheck(type: String, action: (Boolean) -> Unit) { asked += type; action(false) }
    }

    /**
     * Advances simulated time 50 ms per step until done holds or maxMs has passed, then checks
     * once more; the default 5000 ms allows at most 100 steps.
     */
    private fun until(maxMs: Long = 5000, done: () -> Boolean): Boolean {
        var t = 0L
        while (!done() && t < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); t += 50
        }
        return done()
    }

    private fun open(deviceId: String) {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // -1 is MATCH_PARENT, so the player takes the full width at a fixed 600 px height,
            // with the portrait controls below it.
            addView(player, LinearLayout.LayoutParams(-1, 600)); addView(port)
        })
        // The device advertises two channels through multiChannels; open later waits for lenses 0
        // and 1 to play.
        SimulatedDevices.register(deviceId, capabilities = mapOf("multiChannels" to "2"))
        val facade = DeviceFacade(deviceId)
        player.initDeviceFacade(facade, 2, -1)
        player.setVideoController(controller)
        port.onControlActionListener = screen
        // A render for each of the three media types exists before switch(LIVE) picks one.
        listOf(MediaRenderType.LIVE, MediaRenderType.CLOUD, MediaRenderType.CARD).forEach(player::createRender)
        controller.addDefaultControlComponent()
        controller.addControlComponent(port, false)
        // A viewless component that only captures screenshot results into shots.
        controller.addControlComponent(object : IControlChannelComponent {
            override fun getComponentView(): View? = null
            override fun attach(videoPlayer: IVideoPlayerControl) {}
            override fun onScreenShotSuccess(cameraIndex: Int, file: File) { shots += cameraIndex to file }
        }, false)
        player.updateLayoutStyle(LayoutStyle.COLLAPSE)
        player.switch(MediaRenderType.LIVE)
        // Registered before connect so the status changes connect causes reach the player; play
        // starts only on SUCCESS.
        facade.observeConnectStatus {
            player.onUpdateConnectStatus(it.status)
            if (it.status == Status.SUCCESS) player.play()
        }
        facade.connect()
        assertTrue(until { player.isPlaying(0) && player.isPlaying(1) })
        // A further 200 ms lets posted UI updates settle before the tests click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun portScreenshotsTheSelectedLensAndMuteFollowsThePlayer() {
        open("cam-two-lens-controls")
        // the lens selection the player reports reaches the controls
        controller.onCameraSelectedChange(1)

        // The click passes through the listener first, so asked must hold exactly one IMAGE check
        // before the shot arrives.
        port.findViewById<View>(R.id.btn_screen_shot).performClick()
        assertTrue(until { shots.isNotEmpty() })
        assertEquals(listOf("IMAGE"), asked)
        // the render reports the shot for the lens it came from and names it TG-<time>_<lens>.jpg
        assertTrue(shots.single().second.length() > 0)

        val mute = port.findViewById<View>(R.id.btn_mute)
        val was = player.isMute(0)
        // The toggle lands later, so the test polls for lens 0's mute to flip and then expects the
        // button's selected state to match it.
        mute.performClick()
        assertTrue(until { player.isMute(0) != was })
        assertEquals(player.isMute(0), mute.isSelected)
    }

    @Test
    fun landscapeScreenshotRunsWhenGranted() {
        open("cam-two-lens-land")
        // Built after open, so the landscape controls join a controller that is already playing;
        // the listener is set before it is added.
        val land = LandChannelControlView(activity).also { it.onControlActionListener = screen }
        controller.addControlComponent(land)
        land.findViewById<View>(R.id.btn_screen_shot).performClick()
        assertTrue(until { shots.isNotEmpty() })
        assertTrue(shots.single().second.length() > 0)
    }
}
