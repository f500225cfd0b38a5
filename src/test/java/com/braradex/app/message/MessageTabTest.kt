package com.braradex.app.message

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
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
import standin.media.SolidJpeg
import standin.sdk.SimulatedDevices

/** The Message tab of the home screen, reached from the start as a user does: splash, device list, tab 2. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    @get:Rule
    val app = AppRule()

    private val account = "msg-${System.nanoTime()}@example.com"
    private val now = System.currentTimeMillis()

    @Before
    fun signIn() {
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
        CloudStore.addEvent("cam-a", "motion", now - 60_000)
        CloudStore.addEvent("cam-b", "sound", now - 120_000)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 2 })
        assertEquals(setOf("cam-a", "cam-b"), rows(tab).map { it.deviceId }.toSet())

        tab.binding.llDeviceFilter.performClick()
        var filter: FilterDevicePopup? = null
        assertTrue(app.idleUntil { filter = decor(tab.requireActivity()).children.filterIsInstance<FilterDevicePopup>().lastOrNull(); filter != null })
        val popupList = filter!!.findViewById<RecyclerView>(android.R.id.list)
        clickRow(popupList, (popupList.adapter as FilterDevicePopup.DeviceFilterAdapter).items.indexOfFirst { it.deviceId == "cam-b" })
        filter!!.findViewById<View>(android.R.id.button2).performClick()
        assertTrue(app.idleUntil { rows(tab).map { it.deviceId } == listOf("cam-b") })
        assertEquals("Garden", tab.binding.btnAllDevice.text.toString())
    }

    @Test
    fun pagingLoadsThe31stMessage() {
        repeat(31) { CloudStore.addEvent("cam-a", "motion", now - 1000L * (it + 1)) }
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 30 })
        assertTrue(runUntil { !tab.binding.smartRefresh.isRefreshing })
        assertTrue(tab.binding.smartRefresh.autoLoadMore())
        assertTrue(runUntil { rows(tab).size == 31 })
    }

    @Test
    fun deletedMessageIsGoneAfterRefresh() {
        val kept = CloudStore.addEvent("cam-a", "motion", now - 60_000)
        val gone = CloudStore.addEvent("cam-b", "body", now - 30_000)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 2 })

        val position = rows(tab).indexOfFirst { it.id == gone.id }
        clickChild(tab.binding.list, position, com.braradex.app.device.R.id.btn_delete)
        decor(tab.requireActivity()).children.filterIsInstance<ConfirmPopupView>().last().confirmTextView.performClick()
        assertTrue(app.idleUntil { rows(tab).none { it.id == gone.id } })

        tab.binding.smartRefresh.autoRefresh()
        assertTrue(runUntil { rows(tab).map { it.id } == listOf(kept.id) && !tab.binding.smartRefresh.isRefreshing })
        assertEquals(null, CloudStore.event(gone.id))
    }

    @Test
    fun openedMessageShowsItsImageAndPlaysItsVideo() {
        val image = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "event.jpg")
            .apply { writeBytes(SolidJpeg.encode(64, 36, 0xFF3366CC.toInt())) }
        CloudStore.markPaid("cam-a", "storage")
        val event = CloudStore.addEvent("cam-a", "motion", now - 60_000, 5_000, image.absolutePath, true)
        val tab = openMessageTab()
        assertTrue(app.idleUntil { rows(tab).size == 1 })

        clickChild(tab.binding.list, 0, com.braradex.app.device.R.id.container)
        assertTrue(app.idleUntil { "/message/detail" in Routes.asked })
        val detail = launchStarted(AlertMessageDetailActivity::class.java)
        assertEquals(event.id, detail.message?.id)
        assertTrue(runUntil { detail.binding.videoImage.drawable != null })
        assertTrue(detail.binding.btnPlay.isVisible)

        detail.binding.btnPlay.performClick()
        assertTrue(runUntil { !detail.binding.videoImage.isVisible && !detail.binding.btnPlay.isVisible })
        assertTrue(detail.binding.videoContent.childCount > 0)
        // The 5 s clip plays to its end and the play button comes back.
        assertTrue(runUntil(10_000) { detail.binding.btnPlay.isVisible })
    }

    // ---- helpers: the app's own start, then the Message tab ----

    private fun openMessageTab(): MessageListFragment {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/main").navigation()
        val home = launchStarted(com.braradex.app.message.activity.MessageListActivity::class.java)
        var tab: MessageListFragment? = null
        assertTrue(app.idleUntil { tab = find(home.supportFragmentManager.fragments); tab?.view != null })
        return tab!!
    }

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

    private fun rows(tab: MessageListFragment) = (tab.binding.list.adapter as AlertMessageAdapter).items.map { it.message }

    private fun decor(activity: Activity) = activity.window.decorView as ViewGroup

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun clickChild(list: RecyclerView, position: Int, id: Int) {
        layOut(list)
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

    private fun allViews(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap { allViews(it) } ?: emptySequence())
}
