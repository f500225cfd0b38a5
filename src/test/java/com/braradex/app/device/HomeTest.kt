package com.braradex.app.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.fragment.DeviceBoundListFragment
import com.braradex.app.device.fragment.MainFragment
import com.braradex.app.mine.MineFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.core.common.Postcards
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import com.brirolin.core.access.token.Authentication
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class HomeTest {
    @get:Rule
    val app = AppRule()

    private val account = "home-${System.nanoTime()}@example.com"
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        EventBus.getDefault().removeAllStickyEvents()
        SimulatedDevices.clear()
        CloudStore.reset()
        CloudStore.register(account, "secret", "Ann")
        AccountPreference.token = CloudStore.issueToken(account)
        AccountPreference.customToken = CloudStore.issueToken(account)
        AccountPreference.yTAccessToken = "Bearer " + CloudStore.issueToken(account)
        AccountPreference.accountName = account
        SimulatedDevices.registerBound(account, "cam-front", name = "Front door")
        SimulatedDevices.registerBound(account, "cam-yard", name = "Yard")
        SimulatedDevices.setOnline("cam-yard", false)
    }

    /** Launches the app from its launcher screen and follows its navigation to the device list. */
    private fun start(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)): DeviceBoundListActivity {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        screens += Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        assertTrue(app.idleUntil { shadowOf(application).peekNextStartedActivity() != null })
        val next = shadowOf(application).nextStartedActivity
        assertEquals(DeviceBoundListActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(DeviceBoundListActivity::class.java, next).setup().also { screens += it }.get()
    }

    /** Screens left open would still take events and broadcasts in the next test. */
    @After
    fun closeScreens() = screens.forEach { runCatching { it.pause().stop().destroy() } }

    private fun FragmentActivity.main() = supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    private inline fun <reified F : Fragment> FragmentActivity.tab(): F =
        main().childFragmentManager.fragments.filterIsInstance<F>().single()

    private fun Activity.list(): RecyclerView = findViewById(android.R.id.list)

    /** The device cards on screen: name to card view. */
    private fun Activity.cards(): Map<String, View> = list().let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.mapNotNull { v ->
            v.findViewById<TextView>(R.id.device_name)?.let { it.text.toString() to v }
        }.toMap()
    }

    @Test
    fun loggedInUserSeesBoundDevicesWithOnlineState() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        val cards = home.cards()
        assertEquals(setOf("Front door", "Yard"), cards.keys)
        assertEquals(View.GONE, cards.getValue("Front door").findViewById<View>(R.id.device_offline_status).visibility)
        assertEquals(View.VISIBLE, cards.getValue("Yard").findViewById<View>(R.id.device_offline_status).visibility)
    }

    @Test
    fun tappingACardOpensItsLiveView() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        home.cards().getValue("Front door").performClick()
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        assertEquals("cam-front", Postcards.asked.last { it.path == "/device/cam_player" }.extras.getString("deviceId"))
    }

    @Test
    fun pullToRefreshShowsANewlyAddedDevice() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        SimulatedDevices.registerBound(account, "cam-new", name = "Garage")
        home.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        assertTrue(app.idleUntil { home.cards().size == 3 })
        assertTrue("Garage" in home.cards())
    }

    @Test
    fun pushWithADeviceIdOpensItOnceTheListIsLoaded() {
        start(splashIntent().putExtra("uuid", "cam-yard"))
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        assertEquals("cam-yard", Postcards.asked.last { it.path == "/device/cam_player" }.extras.getString("deviceId"))
    }

    @Test
    fun doorbellPushShowsTheCallPopupAndAnsweringOpensTheCall() {
        val home = start(splashIntent().putExtra("uuid", "cam-front").putExtra("tag", "doorbell").putExtra("image_path", "ring.jpg"))
        assertTrue(app.idleUntil { home.popupButton(R.id.btn_accept) != null })
        home.popupButton(R.id.btn_accept)!!.performClick()
        assertTrue(app.idleUntil { "/device/doorbell_call" in Routes.asked })
        val call = Postcards.asked.last { it.path == "/device/doorbell_call" }.extras
        assertEquals("cam-front", call.getString("deviceId"))
        assertEquals("ring.jpg", call.getString("deviceThumbnail"))
        assertTrue(app.idleUntil { SimulatedDevices.get("cam-front")!!.get("call.state", "") == "answered" })
    }

    @Test
    fun ringBroadcastShowsTheCallPopupAndRejectingTellsTheDoorbell() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent(DeviceBoundListFragment.INTENT_ACTION_RING)
            .putExtra(DeviceBoundListFragment.PARAM_DEVICE_ID, "cam-front").putExtra(DeviceBoundListFragment.PARAM_DEVICE_IMAGE, "ring.jpg"))
        assertTrue(app.idleUntil { home.popupButton(R.id.btn_reject) != null })
        home.popupButton(R.id.btn_reject)!!.performClick()
        assertTrue(app.idleUntil { SimulatedDevices.get("cam-front")!!.get("call.state", "") == "rejected" })
        assertTrue("/device/doorbell_call" !in Routes.asked)
    }

    @Test
    fun mineShowsTheNicknameAndTheDeviceCountFromTheDatabase() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        // The Service tab may come in meanwhile and rebuild the tabs, so Me is selected until it shows.
        assertTrue(app.idleUntil {
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.customView!!.findViewById<TextView>(android.R.id.title).text == "Me" }.select()
            home.main().childFragmentManager.fragments.any { it is MineFragment && it.isResumed }
        })
        val mine = home.tab<MineFragment>()
        assertTrue(app.idleUntil { mine.binding.userNick.text == "Ann" })
        assertTrue(app.idleUntil { mine.binding.btnItemDeviceCount.findViewsWithText("2 devices") })
    }

    @Test
    fun anEmptyListLeadsToAddingADevice() {
        CloudStore.reset()
        CloudStore.register(account, "secret")
        AccountPreference.token = CloudStore.issueToken(account)
        val home = start()
        val empty = home.findViewById<View>(R.id.ll_empty)
        assertTrue(app.idleUntil { empty.visibility == View.VISIBLE })
        home.findViewById<View>(R.id.btn_empty_add).performClick()
        assertTrue(app.idleUntil { "/device_bind/quit_scan" in Routes.asked })
    }

    @Test
    fun aNewerVersionInTheConfigShowsTheUpdatePopupOverTheTabs() {
        AccountPreference.appServerConfig = AccountPreference.appServerConfig.copy(appLatestVersion = "9.0", appUpdateDescription = "Faster live view")
        val home = openList()
        assertTrue(app.idleUntil { home.window.decorView.findViewsWithText("Faster live view") })
    }

    /** Without the cloud (the SDK signed out), the list comes from the Room cache, and only for its own user. */
    @Test
    fun withoutTheCloudTheListComesFromThisUsersCache() {
        start().also { home -> assertTrue(app.idleUntil { home.cards().size == 2 }) }
        Authentication.clear()
        val cached = openList()
        assertTrue(app.idleUntil { cached.cards().size == 2 })
        AccountPreference.accountName = "someone-else@example.com"
        val other = openList()
        assertTrue(app.idleUntil { other.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE })
        assertEquals(0, other.cards().size)
    }

    /** The device list as the app's routing opens it. */
    private fun openList(): DeviceBoundListActivity {
        ARouter.getInstance().build("/device/bound_list").navigation()
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        return Robolectric.buildActivity(DeviceBoundListActivity::class.java, next).setup().also { screens += it }.get()
    }

    private fun splashIntent() = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)

    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** A button of the popup shown over the top screen, if one is shown. */
    private fun Activity.popupButton(id: Int): View? = window.decorView.findViewById(id)
}
