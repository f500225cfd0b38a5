/*
 * Covers the multi-lens screen's tabs and buttons against a simulated three-lens camera: the PTZ
 * pad, presets, the watch point and cruise, the record tab's cloud page and its ruler, the cloud
 * page's absence for unpaid devices, turning a closed device on, and opening settings. Each test
 * first calls device(), which hands its PTZ capability string to porch(), then opens the screen
 * with playing() or open(). Effects are checked on the SimulatedCamera's values through get and
 * put, or in the app's database. The shown and text helpers find popups and views by type or exact
 * text; shown waits with until for them to appear, text does not.
 */
package com.braradex.app.device.play

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.multi.SharedChannelPlayActivity
import com.braradex.app.device.activity.play.multi.fragment.CloudChannelFragment
import com.braradex.app.device.activity.play.multi.fragment.PtzFragment
import com.braradex.app.device.activity.play.popup.CustomCruisePopup
import com.braradex.app.device.popup.CustomPresetPointAddPopup
import com.braradex.app.device.popup.CustomPresetPointPopup
import com.braradex.app.device.popup.CustomPresetPointPopupV2
import com.braradex.core.data.database.LatteDataBase
import com.braradex.core.ui.view.pan.PanView
import com.braradex.core.ui.view.scheduletimeruler.ScheduleTimeRulerView
import com.braradex.xcam.Routes
import com.braradex.xcam.nudgeLeft
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PresetInstruction.PresetPoint
import com.brirolin.core.universal.instructions.PresetInstruction.PresetType
import com.brirolin.core.universal.instructions.WatchPointInstruction.WatchPoint
import com.hjq.bar.TitleBar
import com.lxj.xpopup.impl.ConfirmPopupView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import standin.cloud.CloudStore
import standin.sdk.SimulatedCamera

/** The multi-lens screen's tabs and buttons: PTZ, the record tab's cloud page, turning a closed device on, settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class MultiLensTabsTest : MultiLensTestBase() {
    /** Three lenses; lens 1 has the pan/tilt head. */
    private fun device(ptz: String = "yes,lens=1,PresetPos,Cruise,watchpos"): SimulatedCamera = porch("supportPTZ" to ptz)

    /**
     * Waits until a shown view of type T is in the window, keeps the last match in decor()'s
     * order, and fails with the type's name if none comes.
     */
    private inline fun <reified T : View> SharedChannelPlayActivity.shown(): T {
        var found: T? = null
        assertTrue("no ${T::class.simpleName}", until { decor().filterIsInstance<T>().lastOrNull { it.isShown }?.also { found = it } != null })
        return found!!
    }

    /**
     * first throws if no text view under this view has exactly the text s; there is no waiting.
     */
    private fun View.text(s: String) = all().filterIsInstance<TextView>().first { it.text.toString() == s }

    /** The live tab's PTZ page once lens 1, the lens with the head, is on screen (the player picks it when the attributes come). */
    private fun ptzOfLensOne(screen: SharedChannelPlayActivity): PtzFragment {
        // single fails unless exactly one PtzFragment is attached to the activity.
        val ptz = screen.supportFragmentManager.fragments.filterIsInstance<PtzFragment>().single()
        assertTrue("no pad for lens 1", until { screen.binding.playerView.currentChannelIndex() == 1 && ptz.binding.ptzContainer.isShown })
        return ptz
    }

    @Test
    fun padTapsMoveTheHeadOfLensOne() {
        val cam = device()
        val screen = playing()
        val ptz = ptzOfLensOne(screen)
        // Lens 0 has no head, so selecting it must hide the pad.
        tap(screen.lens(0))
        assertTrue("a pad for lens 0, which has no head", until { !ptz.binding.ptzContainer.isShown })
        tap(screen.lens(1))
        assertTrue(until { ptz.binding.ptzContainer.isShown })
        val pad = ptz.binding.panView.all().filterIsInstance<PanView>().single()
        // A tap at 10% of the width, halfway down, pans left: the position becomes
        // Coordinate(-1f); get's default Coordinate(9f) differs from that, so an unset position
        // cannot pass.
        tap(pad, pad.width * 0.1f, pad.height / 2f)
        assertTrue(until { cam.get("ptz.position", Coordinate(9f)) == Coordinate(-1f) })
        // A tap at mid-width, 10% from the top, tilts up: the position becomes (-1, 1), so the
        // earlier pan is kept.
        tap(pad, pad.width / 2f, pad.height * 0.1f)
        assertTrue(until { cam.get("ptz.position", Coordinate()) == Coordinate(-1f, 1f) })
    }

    @Test
    fun presetAddedTurnedToMadeTheWatchPointAndDeleted() {
        val cam = device()
        // The head is set to (30, 10) before the screen opens, so the preset made below records
        // that position.
        cam.put("ptz.position", Coordinate(30f, 10f))
        val screen = playing()
        val ptz = ptzOfLensOne(screen)
        ptz.binding.btnLookLocal.performClick()
        val panel = screen.shown<CustomPresetPointPopupV2>()
        val tiles = { panel.all().filterIsInstance<RecyclerView>().first() }
        // At first the panel holds a single tile, the add tile.
        assertTrue(until { tiles().childCount == 1 })
        // The add tile: a picture is taken and the add dialog opens with it.
        tiles().getChildAt(0).performClick()
        screen.shown<CustomPresetPointAddPopup>().text(screen.getString(R.string.confirm)).performClick()
        // The new preset is stored on the camera under number 1 with the head's position.
        assertTrue("not added", until { cam.get("ptz.presets", emptyMap<Int, PresetPoint>())[1]?.coordinate == Coordinate(30f, 10f) })
        assertTrue(until { tiles().childCount == 2 })

        // The head is set back to Coordinate(), so reaching (30, 10) again can only come from
        // turning to the preset, which is now tile 0.
        cam.put("ptz.position", Coordinate())
        tiles().getChildAt(0).performClick()
        assertTrue("not turned", until { cam.get("ptz.position", Coordinate()) == Coordinate(30f, 10f) })

        tiles().getChildAt(0).findViewById<View>(R.id.btn_more).performClick()
        // The single checkbox in the preset's menu makes it the watch point; the camera's watch
        // entry must then name preset 1.
        screen.shown<CustomPresetPointPopup>().all().filterIsInstance<CheckBox>().single().performClick()
        assertTrue("no watch point", until { cam.get<WatchPoint?>("watch", null)?.presetPointNum == 1 })

        // The app's Room database is opened by its name to read the presets the screen stored for
        // cam-tri.
        val db = androidx.room.Room.databaseBuilder(application, LatteDataBase::class.java, LatteDataBase.NAME).build()
        fun stored() = kotlinx.coroutines.runBlocking { db.devicePspDao().getPspList("cam-tri") }.map { it.pspIndex }
        assertEquals(listOf(1), stored())
        // Deleting takes three steps: delete mode, selecting tile 0 and confirming, then
        // confirming again in the ConfirmPopupView; afterwards the database has no preset and only
        // the add tile is left.
        panel.text(screen.getString(R.string.action_delete)).performClick()
        tiles().getChildAt(0).performClick()
        panel.text(screen.getString(R.string.confirm)).performClick()
        screen.shown<ConfirmPopupView>().confirmTextView!!.performClick()
        assertTrue("not deleted", until { stored().isEmpty() && tiles().childCount == 1 })
        db.close()
    }

    @Test
    fun cruiseAlongTwoPresetsStarts() {
        val cam = device()
        // Two presets are placed on the camera before the screen opens, so the cruise popup can
        // offer a cruise along them.
        cam.put("ptz.presets", sortedMapOf(0 to PresetPoint(PresetType.BY_POSITION, 0, "door", Coordinate(10f)), 1 to PresetPoint(PresetType.BY_POSITION, 1, "gate", Coordinate(-20f))))
        val ptz = ptzOfLensOne(playing())
        ptz.binding.btnCruise.performClick()
        (ptz.requireActivity() as SharedChannelPlayActivity).shown<CustomCruisePopup>().text("presets").performClick()
        // Starting is read as the camera's cruise value becoming -1 instead of the default 0.
        assertTrue("cruise not started", until { cam.get("cruise", 0.toShort()) == (-1).toShort() })
    }

    /**
     * Today's local midnight in milliseconds, computed once per test-class instance; JUnit creates
     * a new instance for each test.
     */
    private val midnight = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The record tab (tab 2); its pager opens on the cloud page. */
    private fun cloudPage(screen: SharedChannelPlayActivity): CloudChannelFragment {
        screen.binding.camTab.getTabAt(2)!!.select()
        var page: CloudChannelFragment? = null
        // The cloud page is a child fragment of one of the activity's fragments, so each one's
        // children are searched; only a resumed page counts.
        assertTrue(until { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CloudChannelFragment>().firstOrNull { it.isResumed }?.also { page = it } != null })
        return page!!
    }

    @Test
    fun cloudPageShowsTheDaysCloudRecordsOnTheRuler() {
        device()
        // Storage is marked paid for cam-tri; without that the record tab has no cloud page, as
        // the unpaid test shows.
        CloudStore.markPaid("cam-tri", "storage")
        val t0 = midnight + 60_000
        // Two motion events with video, each 20_000 ms long, at t0 and t0 + 600_000, that is one
        // and eleven minutes after midnight.
        for (i in 0 until 2) CloudStore.addEvent("cam-tri", "motion", t0 + i * 600_000L, 20_000, containsVideo = true)
        val screen = playing()
        val ruler = cloudPage(screen).binding.timeRuler
        // Record cards are told apart by the custom_time_ruler_card colour; other cards on the
        // ruler are not counted.
        assertTrue("no records on the ruler", until(15_000) { ruler.cards().count { it.color == R.color.custom_time_ruler_card } == 2 })
        assertEquals(listOf(t0, t0 + 600_000), ruler.cards().filter { it.color == R.color.custom_time_ruler_card }.map { it.start })
        // The first record plays on the lenses from its start.
        assertTrue("cloud record not playing", until(15_000) { screen.binding.playerView.currentRenderType() == MediaRenderType.CLOUD && screen.binding.playerView.isPlaying(0) })
        // The cursor starts exactly at the first record's start, t0.
        assertEquals(t0, ruler.cursorTimeValue)
        // The cursor follows the clip; a drag into the gap between the records stops it and says there is no video there.
        assertTrue("cursor stays put", until { ruler.cursorTimeValue in (t0 + 1)..(t0 + 20_000) })
        // t0 + 200_000 lies in the gap between the first record's end (t0 + 20_000) and the
        // second's start (t0 + 600_000).
        ruler.cursorTimeValue = t0 + 200_000
        ruler.nudgeLeft()
        val gap = screen.getString(R.string.no_video_please_to_scroll)
        assertTrue("no gap message", until { screen.decor().any { it is TextView && it.isShown && it.text == gap } })
        assertFalse(screen.binding.playerView.isPlaying(0))
        // The same drag onto the second record plays it, and the message goes.
        val step = ruler.cursorTimeValue - (t0 + 200_000)
        ruler.cursorTimeValue = t0 + 605_000 - step
        ruler.nudgeLeft()
        assertTrue("record does not play again", until(15_000) { screen.binding.playerView.isPlaying(0) })
        assertTrue("gap message stays", until { screen.decor().none { it is TextView && it.isShown && it.text == gap } })
    }

    /** The backend's cloud strategy for an unpaid device leaves the cloud page out: the record tab has the SD-card page only. */
    @Test
    fun unpaidDevicesRecordTabHasNoCloudPage() {
        device()
        val screen = playing()
        // The pager has a single page, the SD-card one.
        assertEquals(1, screen.recordPages().adapter!!.itemCount)
        // The SD-card tab's label, play_nav_card, must be on screen.
        assertTrue(screen.decor().any { it is TextView && it.isShown && it.text == screen.getString(R.string.play_nav_card) })
        assertTrue(screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is CloudChannelFragment })
    }

    @Test
    fun closedDeviceShowsTurnOnAndTheButtonTurnsItOn() {
        val cam = device()
        // The device reports itself as off before the screen opens.
        cam.put("device.on", false)
        val screen = open()
        val button = { screen.decor().firstOrNull { it.id == R.id.btn_error && it.isShown } as TextView? }
        // The error button's text must be the turn-on string, and the device_close message must be
        // shown with it; the wait is up to 15_000 ms.
        assertTrue("no turn-on button", until(15_000) { button()?.text == screen.getString(R.string.device_turn_on) })
        assertTrue(screen.decor().any { it is TextView && it.isShown && it.text == screen.getString(R.string.device_close) })
        button()!!.performClick()
        assertTrue("not turned on", until { cam.get("device.on", false) })
    }

    @Test
    fun settingsButtonOpensTheDeviceSettings() {
        device()
        val screen = open()
        // The settings button is the right view of the first shown TitleBar.
        screen.decor().filterIsInstance<TitleBar>().first { it.isShown }.rightView.performClick()
        // The route is noted on the router's interceptor thread, before the main thread starts the screen.
        assertTrue(app.idleUntil { "/device/settings" in Routes.asked && shadowOf(application).peekNextStartedActivity() != null })
        // The started activity's intent carries cam-tri under the deviceId extra.
        assertEquals("cam-tri", shadowOf(application).nextStartedActivity.getStringExtra("deviceId"))
    }
}
