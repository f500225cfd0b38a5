/*
 * Checks the multi-lens play screen's basic behaviour under Robolectric: that the three lenses
 * play, that a screenshot is saved for the selected lens, that the SD-card page shows the day's
 * recordings on its ruler, and that a chosen quality comes back on a second visit. Each test
 * starts after porch() and takes a playing screen from playing(), waiting with until or
 * app.idleUntil. New files are found by comparing DCIM's contents before and after the action.
 */
package com.braradex.app.device.play

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.multi.SharedChannelPlayActivity
import com.braradex.core.ui.view.scheduletimeruler.ScheduleTimeRulerView
import com.braradex.core.ui.widget.channelplayer.player.ChannelPlayerContainerView
import java.io.File
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.media.Recordings

/** The multi-lens screen (/device/channel_player) as the device list opens it for a card with three lenses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")

class MultiLensPlayTest : MultiLensTestBase() {

    /**
     * Runs before each test, so every test starts from the same porch() setup.
     */
    @Before
    fun device() {
        porch()
    }

    @Test
    fun threeLensesPlay() {
        // Passes if playing() returns without failing.
        playing()
    }

    @Test
    fun screenshotOfLensTwoLeavesAFileForLensTwo() {
        val screen = playing()
        // Lens 2 is found as the ChannelPlayerContainerView whose cameraIndex is 2, not by its
        // position among the player's views.
        tap(screen.binding.playerView.all().filterIsInstance<ChannelPlayerContainerView>().first { it.cameraIndex == 2 })
        assertTrue(app.idleUntil { screen.binding.playerView.currentChannelIndex() == 2 })
        val dcim = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)
        // orEmpty covers a DCIM folder that does not exist yet, where listFiles returns null.
        val before = dcim.listFiles()?.toSet().orEmpty()
        screen.binding.portChannelControlView.findViewById<View>(R.id.btn_screen_shot).performClick()
        assertTrue(app.idleUntil { dcim.listFiles()?.any { it !in before } == true })
        val shot = dcim.listFiles()!!.single { it !in before }
        // The _2 suffix ties the picture to lens index 2; single fails if more than one new file
        // appeared.
        assertTrue(shot.name, shot.name.endsWith("_2.jpg") && shot.length() > 0)
    }

    @Test
    fun sdCardTabListsTheDaysRecordings() {
        val day = Recordings.day(System.currentTimeMillis())
        val start = recordingStart()
        // Two one-minute recordings, the second starting 600_000 ms after the first.
        Recordings.setSd("cam-tri", day, listOf(Recordings.Recording(start, start + 60_000), Recordings.Recording(start + 600_000, start + 660_000, 1)))
        val screen = playing()
        // The record tab opens on its cloud page; the SD-card page is the last one.
        val pages = screen.recordPages()
        pages.setCurrentItem(pages.adapter!!.itemCount - 1, false)
        // Looked up again on each call, because the ruler comes only after the SD page loads; only
        // a shown ruler counts.
        val ruler = { screen.window.decorView.all().filterIsInstance<ScheduleTimeRulerView>().firstOrNull { it.isShown } }
        val cards = { ruler()?.cards().orEmpty() }
        // Each recording is a segment on the ruler (with a short event mark at its start).
        assertTrue("no recordings on the ruler", until(15_000) { cards().map { it.start to it.end }.containsAll(listOf(start to start + 60_000, start + 600_000 to start + 660_000)) })
    }

    @Test
    fun aQualityChosenForALensIsChosenOnTheNextVisit() {
        val first = playing()
        val label = first.binding.portChannelControlView.findViewById<TextView>(R.id.btn_quality_text)
        // The label is empty until the screen fills in the current quality, so its first text is
        // read only after that.
        assertTrue(app.idleUntil { label.text.isNotEmpty() })
        val was = label.text.toString()
        first.binding.portChannelControlView.findViewById<View>(R.id.btn_quality).performClick()
        val items = { first.window.decorView.rootView.all().filterIsInstance<RecyclerView>().firstOrNull { it.id == android.R.id.list && it.isShown } }
        assertTrue(app.idleUntil { (items()?.childCount ?: 0) > 1 })
        // Any non-empty option other than the current one; first fails if the list offers none.
        val other = items()!!.all().filterIsInstance<TextView>().first { it.text.isNotEmpty() && it.text.toString() != was }
        // Climbs to the row that is a direct child of the list and clicks that row rather than the
        // text.
        generateSequence(other as View) { it.parent as? View }.first { it.parent == items() }.performClick()
        assertTrue(app.idleUntil { label.text.toString() != was })
        val chosen = label.text.toString()
        // The first screen is taken off screens and run through pause, stop and destroy, so the
        // second screen cannot take the quality from a live one.
        screens.removeLast().pause().stop().destroy()

        // A new activity is built from lastVisit and added to screens, so it is torn down like the
        // others.
        val again = Robolectric.buildActivity(SharedChannelPlayActivity::class.java, lastVisit).setup().also { screens += it }.get()
        // All three lenses, indexes 0 to 2, must play before the label is read.
        assertTrue(until(15_000) { (0..2).all { again.binding.playerView.isPlaying(it) } })
        val label2 = again.binding.portChannelControlView.findViewById<TextView>(R.id.btn_quality_text)
        assertTrue("quality not kept: ${label2.text}", until(10_000) { label2.text.toString() == chosen })
        // Guards against a pass where the option chosen has the same text as the original.
        assertNotEquals(was, chosen)
    }
}
