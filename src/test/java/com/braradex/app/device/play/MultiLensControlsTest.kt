/*
 * Drives the multi-lens play screen through its own controls under Robolectric on a tall portrait
 * screen, one behaviour per test: layout toggles and full screen, lens selection, clip recording,
 * mute, talk, hiding the operation bar and SD playback speed. Each test starts after porch() in
 * the @Before method and gets a playing screen from playing(). The port, inner and land helpers
 * find buttons in the portrait bar, in the inner portrait controls inside the player, or in the
 * landscape control view. Effects are awaited with until rather than asserted at once, and tests
 * of what is kept open the screen a second time with reopen().
 */
package com.braradex.app.device.play

import android.content.pm.ActivityInfo
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.multi.SharedChannelPlayActivity
import com.braradex.app.device.view.channelcontroller.component.InnerPortChannelControlView
import com.braradex.app.device.view.channelcontroller.component.LandChannelControlView
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.brirolin.core.media.source.impl.Speed
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.media.Recordings
import standin.sdk.SimulatedDevices

/** The multi-lens screen's controls, through its own buttons, on a three-lens device opened from the device list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class MultiLensControlsTest : MultiLensTestBase() {
    /**
     * Runs before each test, so every test starts from the same porch() setup.
     */
    @Before
    fun device() {
        porch()
    }

    /**
     * Looks up a button by id in the portrait control bar under the player.
     */
    private fun SharedChannelPlayActivity.port(id: Int) = binding.portChannelControlView.findViewById<View>(id)
    /**
     * single() fails the lookup unless the player holds exactly one InnerPortChannelControlView,
     * so a missing or doubled inner bar shows up as an error rather than a wrong button.
     */
    private fun SharedChannelPlayActivity.inner(id: Int) = binding.playerView.all().filterIsInstance<InnerPortChannelControlView>().single().findViewById<View>(id)
    /**
     * The landscape bar is looked up the same way; the full-screen test checks its visibility to
     * tell full screen from portrait.
     */
    private fun SharedChannelPlayActivity.land() = binding.playerView.all().filterIsInstance<LandChannelControlView>().single()
    /** The talk button acts once the screen has made its captor from the device's attributes, which may come after the lenses play. */
    private fun SharedChannelPlayActivity.captorReady() = SharedChannelPlayActivity::class.java.getDeclaredField("renderCaptor").apply { isAccessible = true }.get(this) != null

    @Test
    fun lensesExpandCollapseAndGoFullScreenWithPictureInPictureAndBack() {
        val s = playing()
        val player = s.binding.playerView
        assertEquals(LayoutStyle.COLLAPSE, player.currentLayoutStyle())
        s.port(R.id.btn_show_toggle).performClick()
        assertTrue(until { player.currentLayoutStyle() == LayoutStyle.EXPAND })
        // Expanded, the bottom area gives way to the placeholder view.
        assertTrue(!s.binding.bottomLayout.isVisible && s.binding.placeholderView.isVisible)
        s.port(R.id.btn_show_toggle).performClick()
        assertTrue(until { player.currentLayoutStyle() == LayoutStyle.COLLAPSE && s.binding.bottomLayout.isVisible })

        // The inner bar's screen-change button enters full screen: layout style NONE, landscape
        // orientation requested, the landscape bar shown and the bottom area hidden.
        s.inner(R.id.btn_screen_change).performClick()
        assertTrue(until { player.currentLayoutStyle() == LayoutStyle.NONE })
        assertTrue(player.isScreenFull() && s.land().isVisible && !s.binding.bottomLayout.isVisible)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, s.requestedOrientation)
        s.land().findViewById<View>(R.id.btn_pip).performClick()
        assertTrue(until { player.currentLayoutStyle() == LayoutStyle.PIP })
        // In picture-in-picture a tap on a small lens puts it into the big picture.
        tap(s.lens(2))
        // Selection moves to lens 2 and lens 2 is drawn wider than lens 0, which shows it took the
        // big picture.
        assertTrue(until { player.currentChannelIndex() == 2 && s.lens(2).width > s.lens(0).width })
        // A second press of the same button leaves picture-in-picture for the plain full-screen
        // layout.
        s.land().findViewById<View>(R.id.btn_pip).performClick()
        assertTrue(until { player.currentLayoutStyle() == LayoutStyle.NONE })

        // Back first leaves full screen instead of closing the screen, so portrait orientation and
        // the collapsed layout return and the activity must not be finishing.
        s.onBackPressedDispatcher.onBackPressed()
        assertTrue(until { !player.isScreenFull() && player.currentLayoutStyle() == LayoutStyle.COLLAPSE && s.binding.bottomLayout.isVisible })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, s.requestedOrientation)
        assertFalse(s.land().isVisible || s.isFinishing)
    }

    @Test
    fun aTappedLensIsSelectedAndFramed() {
        val s = playing()
        tap(s.lens(1))
        // The selection frame is a single view inside the player; it counts as framing lens 1 only
        // when it is selected and matches that lens's left, top and width.
        val frame = s.binding.playerView.findViewById<View>(com.braradex.core.ui.R.id.select_state_view)
        assertTrue(until { s.binding.playerView.currentChannelIndex() == 1 })
        assertTrue("frame not on lens 1", until { frame.isSelected && frame.left == s.lens(1).left && frame.top == s.lens(1).top && frame.width == s.lens(1).width })
    }

    @Test
    fun aClipRecordedFromTheSelectedLensIsNamedForIt() {
        val s = playing()
        tap(s.lens(1))
        assertTrue(until { s.binding.playerView.currentChannelIndex() == 1 })
        // Files already in DCIM are noted so the new clip can be picked out by difference; orEmpty
        // covers a DCIM folder that does not exist yet, where listFiles returns null.
        val dcim = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)
        val before = dcim.listFiles()?.toSet().orEmpty()
        val record = s.port(R.id.btn_screen_record)
        record.performClick()
        // Recording must be running for lens 1, the selected lens, and the button stays selected
        // while it runs.
        assertTrue(until { s.binding.playerView.isScreenRecording(1) && record.isSelected })
        // The condition never holds, so this call only lets 2_500 ms pass, giving the clip some
        // length before the second click stops it.
        until(2_500) { false }
        record.performClick()
        assertTrue(until { !record.isSelected && dcim.listFiles()?.any { it !in before } == true })
        // single fails if more than one new file appeared.
        val clip = dcim.listFiles()!!.single { it !in before }
        // The _1 suffix ties the file to lens index 1; the file name is the assertion message.
        assertTrue(clip.name, clip.name.endsWith("_1.mp4") && clip.length() > 0)
    }

    @Test
    fun muteOfTheSoundLensIsKeptOnTheNextVisit() {
        val s = playing()
        // Only lens 0 carries sound; the others stay muted.
        assertTrue(!s.binding.playerView.isMute(0) && s.binding.playerView.isMute(1) && s.binding.playerView.isMute(2))
        // Mute in the portrait bar applies to lens 0, the sound lens, and marks the button
        // selected.
        s.port(R.id.btn_mute).performClick()
        assertTrue(until { s.binding.playerView.isMute(0) && s.port(R.id.btn_mute).isSelected })
        // The second visit comes from reopen(); both the player and the button there must show
        // lens 0 muted.
        val again = reopen()
        assertTrue("mute not kept", until { again.binding.playerView.isMute(0) && again.port(R.id.btn_mute).isSelected })
    }

    @Test
    fun talkStartsAndStopsThroughTheCaptor() {
        val s = playing()
        val talk = s.port(R.id.btn_talk)
        assertTrue(until { s.captorReady() })
        // Each click toggles talk, and the button's selected state is the sign of each change.
        talk.performClick()
        assertTrue("talk not started", until { talk.isSelected })
        talk.performClick()
        assertTrue("talk not stopped", until { !talk.isSelected })
    }

    @Test
    fun withoutEchoCancellationTalkIsHeldAndSilencesTheLensMeanwhile() {
        // Set on the simulated device before playing(), so the screen reads this microphone
        // capability when it opens.
        SimulatedDevices.get("cam-tri")!!.capabilities["microphone"] = "muteable"
        val s = playing()
        val talk = s.port(R.id.btn_talk)
        assertTrue(until { s.captorReady() })
        val t = SystemClock.uptimeMillis()
        // Talk is press-and-hold here: a raw touch down at (5, 5) starts it, with no click
        // involved.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue("talk not started", until { talk.isSelected && s.binding.playerView.isMute(0) })
        // The up event 50 ms after the down ends the hold; lens 0's sound must come back with it.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue("talk not stopped", until { !talk.isSelected && !s.binding.playerView.isMute(0) })
    }

    @Test
    fun hiddenOperationBarStaysHiddenOnTheNextVisit() {
        val s = playing()
        assertTrue(s.binding.portChannelControlView.isVisible)
        // The inner bar's controller button hides the portrait operation bar.
        s.inner(R.id.btn_port_controller).performClick()
        assertTrue(until { !s.binding.portChannelControlView.isVisible })
        val again = reopen()
        // assertFalse passes only if the bar never shows during the 2_000 ms wait, so it must stay
        // hidden on the next visit.
        assertFalse(until(2_000) { again.binding.portChannelControlView.isVisible })
    }

    @Test
    fun sdPlaybackSpeedIsChosenFromThePortControls() {
        val day = Recordings.day(System.currentTimeMillis())
        val start = recordingStart()
        // A ten-minute SD recording (600_000 ms) from recordingStart() is put on cam-tri for today
        // before the screen opens.
        Recordings.setSd("cam-tri", day, listOf(Recordings.Recording(start, start + 600_000)))
        val s = playing()
        val pages = s.recordPages()
        // The SD page is the pager's last page; false jumps there without a smooth scroll.
        pages.setCurrentItem(pages.adapter!!.itemCount - 1, false)
        // The SD page plays the day's recording at once.
        assertTrue("SD playback does not play", until(15_000) { s.port(R.id.btn_speed).isShown && s.binding.playerView.isPlaying(0) })
        s.port(R.id.btn_speed).performClick()
        // Looked for from the window's root view and found again on each call, since the speed
        // list appears only after the click; only a shown list with id android.R.id.list counts.
        val rows = { s.window.decorView.rootView.all().filterIsInstance<RecyclerView>().firstOrNull { it.id == android.R.id.list && it.isShown } }
        assertTrue(until { (rows()?.childCount ?: 0) > 2 })
        // The x2 row is found by its text, the name of the Speed constant.
        val x2 = rows()!!.all().filterIsInstance<TextView>().first { it.text == Speed.x2.name }
        // Climbs from the text view through its parents to the row that is a direct child of the
        // list, and clicks that row rather than the text.
        generateSequence(x2 as View) { it.parent as? View }.first { it.parent == rows() }.performClick()
        // The label must read 2X and the player must report Speed.x2 for lens 0.
        assertTrue(until { (s.port(R.id.btn_speed_text) as TextView).text == "2X" })
        assertEquals(Speed.x2, s.binding.playerView.currentSpeed(0))
    }
}
