/*
 * Each test signs in a new account owning two bound devices, seeds events in the cloud store, then
 * reaches the Message tab through the splash and the device list and acts on it with clicks,
 * swipes and popups. openMessageTab returns the resumed MessageListFragment, and rows reads the
 * adapter's current messages, which most assertions poll through app.idleUntil or runUntil. Popups
 * are found among the activity's decor view children, and started screens are built from the
 * intents Robolectric recorded. The tests cover the day list, the device and type filters, 30-row
 * paging, deletion, the calendar and the detail screen's image, video, screenshot, record and
 * download.
 */
package com.braradex.app.message

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import com.blankj.utilcode.util.PathUtils
import org.robolectric.shadows.ShadowEnvironment
import standin.backend.BackendServer
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.message.activity.AlertMessageDetailActivity
import com.braradex.app.message.adapter.AlertMessageAdapter
import com.braradex.app.message.fragment.MessageListFragment
import com.braradex.app.message.popup.FilterDevicePopup
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.app.message.popup.CalendarPopup
import com.braradex.app.Screens
import android.graphics.Rect
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import com.brirolin.core.cloud.message.MessageCategory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.impl.ConfirmPopupView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/** The Message tab of the home screen, reached from the start as a user does: splash, device list, tab 2. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    @get:Rule
    val app = AppRule()

    /**
     * nanoTime gives each test instance an account name of its own.
     */
    private val account = "msg-${System.nanoTime()}@example.com"
    /**
     * One reference time per test; events are placed at fixed offsets before it.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun signIn() {
        // Cleared before registering, so accounts, events and devices of earlier tests do not leak
        // in.
        CloudStore.reset()
        SimulatedDevices.clear()
        CloudStore.register(account, "secret")
        SimulatedDevices.registerBound(account, "cam-a", name = "Front door")
        SimulatedDevices.registerBound(account, "cam-b", name = "Garden")
        AccountPreference.token = CloudStore.issueToken(account)
        AccountPreference.accountName = account
    }

    @Test
    fun dayListsBothDevicesAndDeviceFilterListsOne() {
        // Two events one and two minutes old, one per device, so today's list holds both.
        CloudStore.addEvent("cam-a", "motion", now - 60_000)
        CloudStore.addEvent("cam-b", "sound", now - 120_000)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 2 })
        assertEquals(setOf("cam-a", "cam-b"), rows(tab).map { it.deviceId }.toSet())

        tab.binding.llDeviceFilter.performClick()
        var filter: FilterDevicePopup? = null
        // The popup joins the decor view asynchronously, so it is polled; the last match is taken.
        assertTrue(app.idleUntil { filter = decor(tab.requireActivity()).children.filterIsInstance<FilterDevicePopup>().lastOrNull(); filter != null })
        val popupList = filter!!.findViewById<RecyclerView>(android.R.id.list)
        // The row index is looked up by device id rather than assumed from the popup's order.
        clickRow(popupList, (popupList.adapter as FilterDevicePopup.DeviceFilterAdapter).items.indexOfFirst { it.deviceId == "cam-b" })
        // button2 applies the choice; the list must reload with cam-b alone and the device button
        // must show its name.
        filter!!.findViewById<View>(android.R.id.button2).performClick()
        assertTrue(app.idleUntil { rows(tab).map { it.deviceId } == listOf("cam-b") })
        assertEquals("Garden", tab.binding.btnAllDevice.text.toString())
    }

    @Test
    fun pagingLoadsThe31stMessage() {
        // 31 events from 1 s to 31 s old, newest first, one more than the 30 rows the first load
        // shows.
        repeat(31) { CloudStore.addEvent("cam-a", "motion", now - 1000L * (it + 1)) }
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 30 })
        // Waits for the refresh indicator to stop, so the swipes reach load-more rather than a
        // refresh in progress.
        assertTrue(runUntil { !tab.binding.smartRefresh.isRefreshing })
        // The user swipes up through the 30 rows; at their end the footer pulls in and loads the next page.
        repeat(30) { if (rows(tab).size < 31) swipeUp(tab.binding.smartRefresh) }
        assertTrue(runUntil { rows(tab).size == 31 })
    }

    /** A message deleted from the first page does not make the next page skip one. */
    @Test
    fun pagingAfterADeleteLoadsEveryRemainingMessage() {
        // 32 events, e.g. 30 shown, one deleted leaves 29 shown and 31 in the cloud; the next page
        // must add the 2 not yet shown to reach 31, which fails if paging skips one.
        repeat(32) { CloudStore.addEvent("cam-a", "motion", now - 1000L * (it + 1)) }
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 30 })
        assertTrue(runUntil { !tab.binding.smartRefresh.isRefreshing })
        // The row's delete button opens a confirm popup; its confirm button sends the delete.
        clickChild(tab.binding.list, 0, com.braradex.app.device.R.id.btn_delete)
        decor(tab.requireActivity()).children.filterIsInstance<ConfirmPopupView>().last().confirmTextView.performClick()
        assertTrue(app.idleUntil { rows(tab).size == 29 })
        repeat(30) { if (rows(tab).size < 31) swipeUp(tab.binding.smartRefresh) }
        assertTrue(runUntil { rows(tab).size == 31 })
    }

    @Test
    fun deletedMessageIsGoneAfterRefresh() {
        // The newer event sorts first; its position is still looked up by id.
        val kept = CloudStore.addEvent("cam-a", "motion", now - 60_000)
        val gone = CloudStore.addEvent("cam-b", "body", now - 30_000)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 2 })

        val position = rows(tab).indexOfFirst { it.id == gone.id }
        clickChild(tab.binding.list, position, com.braradex.app.device.R.id.btn_delete)
        decor(tab.requireActivity()).children.filterIsInstance<ConfirmPopupView>().last().confirmTextView.performClick()
        assertTrue(app.idleUntil { rows(tab).none { it.id == gone.id } })

        // autoRefresh reloads from the cloud; only kept may come back, and the store must no
        // longer hold the deleted event.
        tab.binding.smartRefresh.autoRefresh()
        assertTrue(runUntil { rows(tab).map { it.id } == listOf(kept.id) && !tab.binding.smartRefresh.isRefreshing })
        assertEquals(null, CloudStore.event(gone.id))
    }

    @Test
    fun openedMessageShowsItsImageAndPlaysItsVideo() {
        // The user has let the app save to the album before; the album lies on mounted storage.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Only cam-a is paid for storage; the test of cam-b below expects play and record hidden
        // without it.
        CloudStore.markPaid("cam-a", "storage")
        // The cloud keeps the event's picture at a URL of its own (served by the backend stand-in).
        val event = CloudStore.addEvent("cam-a", "motion", now - 60_000, 5_000, "https://cloud.camvendor.example/ipc/event/e1.jpg", true)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 1 })

        clickChild(tab.binding.list, 0, com.braradex.app.device.R.id.container)
        // The row click only records an intent; launchStarted builds the detail screen from it.
        val detail = launchStarted(AlertMessageDetailActivity::class.java)
        assertEquals(event.id, detail.message?.id)
        assertTrue(app.idleUntil { detail.binding.videoImage.drawable != null })
        // The picture must have been fetched: its host and path appear among the requests the
        // backend recorded.
        assertTrue("cloud.camvendor.example/ipc/event/e1.jpg" in BackendServer.requests)

        detail.binding.btnPlay.performClick()
        // Playback hides both the still image and the play button.
        assertTrue(runUntil { !detail.binding.videoImage.isVisible && !detail.binding.btnPlay.isVisible })
        assertTrue(detail.binding.videoContent.childCount > 0)
        detail.binding.btnMute.performClick()
        assertTrue(detail.binding.btnMute.isSelected)
        detail.binding.btnScreenShot.performClick()
        val album = File(PathUtils.getExternalDcimPath())
        // The screenshot lands in the DCIM path as a non-empty file named with a TG- prefix.
        assertTrue(album.listFiles().orEmpty().any { it.name.startsWith("TG-") && it.length() > 0 })

        // Full screen requests landscape and swaps the title bar for the landscape record control.
        detail.binding.btnScreenChange.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.requestedOrientation)
        assertTrue(detail.binding.btnControlScreenRecord.isVisible && !detail.binding.titleBar.isVisible)
        // Record replays the clip from its start and saves it when the 5 s clip ends.
        detail.binding.btnControlScreenRecord.performClick()
        assertTrue(runUntil { detail.binding.llRecordStatus.isVisible })
        // 10 s of simulated time covers the 5 s clip and its saving; the saved file starts with
        // MV-.
        assertTrue(runUntil(10_000) { album.listFiles().orEmpty().any { it.name.startsWith("MV-") && it.length() > 0 } })
        // The play button shows again once the clip has ended.
        assertTrue(detail.binding.btnPlay.isVisible)
    }

    @Test
    fun aDayPickedOnTheStripListsItsMessagesAndATypeFilterListsOneType() {
        // Two events about a day old, one per device, and one a minute old; today's list starts
        // with only the latest.
        CloudStore.addEvent("cam-a", "motion", now - 86_400_000L)
        CloudStore.addEvent("cam-b", "sound", now - 86_400_000L - 60_000)
        CloudStore.addEvent("cam-a", "motion", now - 60_000)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 1 })
        assertTrue(runUntil { !tab.binding.smartRefresh.isRefreshing })

        // The strip ends with today; the cell before it is yesterday.
        val strip = tab.binding.calenderList
        // Scrolled first so position 29 gets a bound holder; clickRow fails on a position that is
        // not laid out.
        strip.scrollToPosition(29)
        // A false predicate makes runUntil idle the full 200 ms for the scroll to settle.
        runUntil(200) { false }
        clickRow(strip, 29)
        assertTrue(app.idleUntil { rows(tab).size == 2 })

        tab.binding.llTypeFilter.performClick()
        var filter: FilterTypePopup? = null
        assertTrue(app.idleUntil { filter = decor(tab.requireActivity()).children.filterIsInstance<FilterTypePopup>().lastOrNull(); filter != null })
        val popupList = filter!!.findViewById<RecyclerView>(android.R.id.list)
        @Suppress("UNCHECKED_CAST")
        clickRow(popupList, (popupList.adapter as BaseQuickAdapter<MessageCategory, *>).items.indexOfFirst { it.categoryLabel == "sound" })
        filter!!.findViewById<View>(android.R.id.button2).performClick()
        assertTrue(app.idleUntil { rows(tab).map { it.deviceId } == listOf("cam-b") })
    }

    @Test
    fun aDayPickedInTheCalendarBeforeTheStripListsItsMessages() {
        // A day of the 60-day calendar that the 31-day strip no longer holds.
        val day = (32L..60L).map { LocalDate.now().minusDays(it) }.first { it.dayOfMonth in 10..20 }
        // Placed at noon local time so the event falls on that calendar day in the system zone.
        CloudStore.addEvent("cam-a", "motion", day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        val tab = openMessageTab()
        // Today has no events, so the empty view shows first.
        assertTrue(app.idleUntil { tab.binding.llEmpty.isVisible })
        assertTrue(runUntil { !tab.binding.smartRefresh.isRefreshing })

        tab.binding.btnShowCalender.performClick()
        var popup: CalendarPopup? = null
        assertTrue(app.idleUntil { popup = decor(tab.requireActivity()).children.filterIsInstance<CalendarPopup>().lastOrNull(); popup != null })
        runUntil(500) { false }
        // One press of previous per month between the day's month and now, e.g. a day in March
        // seen in May gives two presses, each given 500 ms to redraw.
        repeat(YearMonth.from(day).until(YearMonth.now(), ChronoUnit.MONTHS).toInt()) {
            popup!!.findViewById<View>(com.braradex.app.device.R.id.btn_prev).performClick()
            runUntil(500) { false }
        }
        // The cell must match by id and text and be visible on screen, so a same-numbered cell
        // that is not shown is skipped.
        val cell = Screens.views(popup!!).filterIsInstance<TextView>().first {
            it.id == com.braradex.app.device.R.id.calendarDayText && it.text == "${day.dayOfMonth}" && it.getGlobalVisibleRect(Rect())
        }
        (cell.parent as View).performClick()
        assertTrue(app.idleUntil { rows(tab).size == 1 })
    }

    @Test
    fun aVideoOfAnUnpaidDeviceIsNotOfferedAndDownloadSavesThePicture() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // cam-b is never marked paid.
        CloudStore.addEvent("cam-b", "body", now - 60_000, 5_000, "https://cloud.camvendor.example/ipc/event/e2.jpg", true)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 1 })
        clickChild(tab.binding.list, 0, com.braradex.app.device.R.id.container)
        val detail = launchStarted(AlertMessageDetailActivity::class.java)
        assertTrue(app.idleUntil { detail.binding.videoImage.drawable != null })
        assertTrue(!detail.binding.btnPlay.isVisible && !detail.binding.btnScreenRecord.isVisible)

        detail.binding.btnDownload.performClick()
        // Download saves the picture as a non-empty file with an IMG- prefix.
        assertTrue(File(PathUtils.getExternalDcimPath()).listFiles().orEmpty().any { it.name.startsWith("IMG-") && it.length() > 0 })
    }

    private fun swipeUp(view: View) {
        // Drags a finger up from 90% of the view's height in 20 moves of 4% each, one per 16 ms
        // frame, and lifts at 10% of the height; the looper idles between moves so the view sees a
        // real drag, then a second passes for the load to start.
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height * 0.9f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x, y - i * view.height * 0.04f, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 340, MotionEvent.ACTION_UP, x, y - view.height * 0.8f, 0))
        runUntil(1_000) { false }
    }

    // ---- helpers: the app's own start, then the Message tab ----

    private fun openMessageTab(): MessageListFragment {
        // The splash runs first as on a real start and records the next screen, which
        // launchStarted then builds.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = launchStarted(DeviceBoundListActivity::class.java)
        val tabs = home.findViewById<TabLayout>(com.braradex.app.device.R.id.tab_layout)
        var tab: MessageListFragment? = null
        // Messages opens once the list's first load shows its cards: each write to the cached device list makes the
        // tab load again (the next page once one is shown).
        val list = home.findViewById<RecyclerView>(android.R.id.list)
        // Waits for a device card with a name view to be laid out in the device list.
        assertTrue(app.idleUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(com.braradex.app.device.R.id.device_name) != null } })
        // The Service tab may come in and rebuild the tabs, so Messages is selected until its fragment is resumed.
        assertTrue(app.idleUntil {
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
                .firstOrNull { it.customView?.findViewById<TextView>(android.R.id.title)?.text == "Messages" }?.select()
            tab = find(home.supportFragmentManager.fragments); tab?.isResumed == true
        })
        return tab!!
    }

    /**
     * Searches depth first through child fragment managers, so the tab fragment is found at any
     * nesting depth.
     */
    private fun find(fragments: List<Fragment>): MessageListFragment? = fragments.firstNotNullOfOrNull {
        it as? MessageListFragment ?: find(it.childFragmentManager.fragments)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> launchStarted(cls: Class<A>): A {
        var intent: Intent? = null
        assertTrue(app.idleUntil {
            intent = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }
            intent != null
        })
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Reads the adapter's items, not the views on screen, so rows outside the visible area count
     * too.
     */
    private fun rows(tab: MessageListFragment) = (tab.binding.list.adapter as AlertMessageAdapter).items.map { it.message }

    private fun decor(activity: Activity) = activity.window.decorView as ViewGroup

    /**
     * The row must be bound; the !! fails the test if it is not laid out.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun clickChild(list: RecyclerView, position: Int, id: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    /** Lets the simulated clock run (animations, delayed posts, the media ticks) until [done]. */
    private fun runUntil(maxMs: Long = 5_000, done: () -> Boolean): Boolean {
        var t = 0L
        while (t < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            t += 50
        }
        return done()
    }

}
