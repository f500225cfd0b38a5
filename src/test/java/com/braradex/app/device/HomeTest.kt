/*
 * Tests the home device list and the screens it leads to. Each test starts from Splash with an
 * account that signIn has signed in with two bound cameras, one of them offline. start follows
 * Splash's route to DeviceBoundListActivity and records every ActivityController in screens, so
 * closeScreens can tear them down afterwards. Cards are found by reading device_name in each
 * RecyclerView child, so only rows that are laid out count. Navigation is checked through
 * Routes.asked and Postcards.asked, which keep the routed paths and their extras, and device or
 * account state is checked in CloudStore and SimulatedDevices.
 */
package com.braradex.app.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.activity.settings.CameraSettingActivity
import com.braradex.app.mine.setting.UserInfoActivity
import com.braradex.app.Screens
import com.braradex.app.Screens.mine
import com.lxj.xpopup.impl.ListPopupView
import com.braradex.app.device.activity.binding.SplitScreenActivity
import com.braradex.app.device.fragment.DeviceBoundListFragment
import com.braradex.app.device.fragment.MainFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.core.common.Postcards
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.issueTokensFor
import com.braradex.xcam.showsAFrame
import com.braradex.xcam.frames
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import com.blankj.utilcode.util.ClipboardUtils
import org.junit.Assert.assertFalse
import android.os.Looper
import java.time.Duration
import com.braradex.app.device.view.PlayerView
import com.braradex.app.device.activity.play.DoorbellCallActivity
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
import org.robolectric.shadows.ShadowBuild
import com.google.android.material.tabs.TabLayout
import com.brirolin.core.access.token.Authentication
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class HomeTest {
    @get:Rule
    val app = AppRule()

    /**
     * A fresh account name per test instance, built from nanoTime, so nothing stored under an
     * earlier test's account matches this one.
     */
    private val account = "home-${System.nanoTime()}@example.com"
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        // Sticky events from earlier tests are dropped so that a screen registering here does not
        // receive them.
        EventBus.getDefault().removeAllStickyEvents()
        SimulatedDevices.clear()
        CloudStore.reset()
        CloudStore.register(account, "secret", "Ann")
        // With tokens issued, Splash routes straight to the device list, which start asserts.
        issueTokensFor(account)
        SimulatedDevices.registerBound(account, "cam-front", name = "Front door")
        SimulatedDevices.registerBound(account, "cam-yard", name = "Yard")
        // Yard is set offline, so the list shows one online and one offline card.
        SimulatedDevices.setOnline("cam-yard", false)
    }

    /** Launches the app from its launcher screen and follows its navigation to the device list. */
    private fun start(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)): DeviceBoundListActivity {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Each controller is kept in screens, and the intent Splash started is handed on to the
        // list screen, so extras put on the Splash intent, such as a push uuid or tag, reach the
        // list.
        screens += Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        assertTrue(app.idleUntil { shadowOf(application).peekNextStartedActivity() != null })
        val next = shadowOf(application).nextStartedActivity
        assertEquals(DeviceBoundListActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(DeviceBoundListActivity::class.java, next).setup().also { screens += it }.get()
    }

    /** Screens left open would still take events and broadcasts in the next test. */
    @After
    fun closeScreens() = screens.forEach { runCatching { it.pause().stop().destroy() } }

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
        // The offline badge is hidden for the online camera and shown for the offline one.
        assertEquals(View.GONE, cards.getValue("Front door").findViewById<View>(R.id.device_offline_status).visibility)
        assertEquals(View.VISIBLE, cards.getValue("Yard").findViewById<View>(R.id.device_offline_status).visibility)
    }

    @Test
    fun theFirstListAfterSignInRegistersThePhoneForPush() {
        start()
        // Registration happens after the list loads, so the test waits until the cloud holds a
        // registration for this account that carries the expected prefix.
        assertTrue(app.idleUntil { CloudStore.pushRegistrations[account]?.startsWith("ALI:") == true })
    }

    @Test
    fun tappingACardOpensItsLiveView() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        home.cards().getValue("Front door").performClick()
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        // Postcards.asked keeps every routed request, and last picks the newest one for the path.
        assertEquals("cam-front", Postcards.asked.last { it.path == "/device/cam_player" }.extras.getString("deviceId"))
        // Its playback button opens the same player on the playback tab; its id copies the id.
        home.cards().getValue("Yard").findViewById<View>(R.id.btn_playback).performClick()
        // Counting two player requests tells this second request apart from the first tap's. The
        // playback button sends openIndex 2 with the other device's id.
        assertTrue(app.idleUntil { Postcards.asked.count { it.path == "/device/cam_player" } == 2 })
        Postcards.asked.last { it.path == "/device/cam_player" }.extras.let {
            assertEquals("cam-yard", it.getString("deviceId"))
            assertEquals(2, it.getInt("openIndex"))
        }
        home.cards().getValue("Yard").findViewById<View>(R.id.device_id).performClick()
        // Tapping the id on a card puts the device id on the clipboard.
        assertEquals("cam-yard", ClipboardUtils.getText().toString())
    }

    @Test
    fun pullToRefreshShowsANewlyAddedDevice() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        SimulatedDevices.registerBound(account, "cam-new", name = "Garage")
        // The new device exists only in the cloud. autoRefresh starts a pull-to-refresh from code,
        // and only that new load can show the third card.
        home.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        assertTrue(app.idleUntil { home.cards().size == 3 })
        assertTrue("Garage" in home.cards())
    }

    /** Each refresh removes a device, adds one and turns Yard on or off: the list shows what the cloud holds after every one. */
    @Test
    fun refreshesThatRemoveAndAddDevicesShowTheNewListEachTime() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        var gone = "cam-front"
        repeat(30) { round ->
            CloudStore.unbind(gone)
            gone = "cam-r$round"
            SimulatedDevices.registerBound(account, gone, name = "Round $round")
            // Yard is online on odd rounds, so its offline badge must show on even rounds, as the
            // final condition checks.
            SimulatedDevices.setOnline("cam-yard", round % 2 == 1)
            // The list can show the page before the view model's IO thread reports the refresh
            // done, and the header takes a pull only once it has finished.
            val refresh = home.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            // Waits until the header is idle before pulling again. autoRefresh is asserted true so
            // that a refused pull fails here rather than as a timeout below.
            assertTrue(frames { refresh.state == RefreshState.None })
            assertTrue(refresh.autoRefresh())
            // The round number is the assertion message, naming which of the 30 rounds failed.
            assertTrue("round $round", app.idleUntil {
                home.cards().keys == setOf("Yard", "Round $round") && home.cards().getValue("Yard").findViewById<View>(R.id.device_offline_status).isShown == (round % 2 == 0)
            })
        }
    }

    /** Me and back to Home, again and again: the list page's view goes while its list may still be being applied. */
    @Test
    fun switchingBetweenMeAndHomeKeepsTheList() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        // The tab pages live in MainFragment's child fragment manager, where the list fragment
        // comes and goes.
        val pages = home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().childFragmentManager
        repeat(30) {
            home.mine()
            home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
            // Each round waits for the list page to be resumed before switching away again, so the
            // switches overlap the list's loading.
            assertTrue(app.idleUntil { pages.fragments.any { it is DeviceBoundListFragment && it.isResumed } })
        }
        // After all the switches, the list must still show the two original cards.
        assertTrue(app.idleUntil { home.cards().keys == setOf("Front door", "Yard") })
    }

    @Test
    fun pushWithADeviceIdOpensItOnceTheListIsLoaded() {
        // The uuid extra on the Splash intent reaches the list, which opens that device's player
        // once it has loaded.
        start(splashIntent().putExtra("uuid", "cam-yard"))
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        assertEquals("cam-yard", Postcards.asked.last { it.path == "/device/cam_player" }.extras.getString("deviceId"))
    }

    @Test
    fun aServicePushOpensItsOfferPageOnceTheListIsLoaded() {
        // With a tag and an h5 URL, the push opens the web page instead of the player. The URL
        // gains a token query and the device id, and no player route may be asked.
        start(splashIntent().putExtra("uuid", "cam-yard").putExtra("tag", "norvetec").putExtra("h5", "https://cloud.camvendor.example/ipc/offer.html"))
        assertTrue(app.idleUntil { "/web/main" in Routes.asked })
        val url = Postcards.asked.last { it.path == "/web/main" }.extras.getString("url")!!
        assertTrue(url, url.startsWith("https://cloud.camvendor.example/ipc/offer.html?token=") && "cam-yard" in url)
        assertTrue("/device/cam_player" !in Routes.asked)
    }

    @Test
    fun doorbellPushShowsTheCallPopupAndAnsweringOpensTheCall() {
        // A doorbell tag shows the call popup over the list. Answering routes to the doorbell call
        // with the image_path as its thumbnail and sets the simulated device's call.state to
        // answered, and the call screen's player must show a frame.
        val home = start(splashIntent().putExtra("uuid", "cam-front").putExtra("tag", "doorbell").putExtra("image_path", "ring.jpg"))
        assertTrue(app.idleUntil { home.popupButton(R.id.btn_accept) != null })
        home.popupButton(R.id.btn_accept)!!.performClick()
        assertTrue(app.idleUntil { "/device/doorbell_call" in Routes.asked })
        val call = Postcards.asked.last { it.path == "/device/doorbell_call" }.extras
        assertEquals("cam-front", call.getString("deviceId"))
        assertEquals("ring.jpg", call.getString("deviceThumbnail"))
        assertTrue(app.idleUntil { SimulatedDevices.get("cam-front")!!.get("call.state", "") == "answered" })
        assertTrue(next(DoorbellCallActivity::class.java).binding.playerView.showsAFrame())
    }

    @Test
    fun ringBroadcastShowsTheCallPopupAndRejectingTellsTheDoorbell() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        // The same popup can come from a local ring broadcast carrying the device id and image.
        // Rejecting tells the device "rejected", and the call screen is never routed to.
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent(DeviceBoundListFragment.INTENT_ACTION_RING)
            .putExtra(DeviceBoundListFragment.PARAM_DEVICE_ID, "cam-front").putExtra(DeviceBoundListFragment.PARAM_DEVICE_IMAGE, "ring.jpg"))
        assertTrue(app.idleUntil { home.popupButton(R.id.btn_reject) != null })
        home.popupButton(R.id.btn_reject)!!.performClick()
        assertTrue(app.idleUntil { SimulatedDevices.get("cam-front")!!.get("call.state", "") == "rejected" })
        assertTrue("/device/doorbell_call" !in Routes.asked)
    }

    @Test
    @Config(qualifiers = "+zh")
    fun aPhoneBrandTheConfigDoesNotRestrictGetsThePointsMallTabAndMinesMallRow() {
        // The brand is set before start so the tabs are built for it. The mall tab is found by the
        // title text in its custom view.
        ShadowBuild.setBrand("Xiaomi")
        val home = start()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        val mall = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.customView!!.findViewById<TextView>(android.R.id.title).text == "Points mall" } }
        assertTrue(app.idleUntil { mall() != null })
        mall()!!.select()
        // Selecting the mall tab starts a screen rather than switching pages, and that screen's
        // url extra carries the mall path with a serial query.
        assertTrue(Screens.started()!!.getStringExtra("url")!!.contains("/mall?sn="))
        val mine = home.mine()
        assertTrue(app.idleUntil { mine.binding.btnItemMall.visibility == View.VISIBLE })
    }

    @Test
    fun mineShowsTheNicknameAndTheDeviceCountFromTheDatabase() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        val mine = home.mine()
        // The nickname and the device count come from what signIn registered.
        assertTrue(app.idleUntil { mine.binding.userNick.text == "Ann" })
        assertTrue(app.idleUntil { mine.binding.btnItemDeviceCount.findViewsWithText("2 devices") })
    }

    @Test
    fun aNicknameChangedFromMineShowsOnMine() {
        val home = start()
        val mine = home.mine()
        assertTrue(app.idleUntil { mine.binding.userNick.text == "Ann" })
        // Saving in UserInfoActivity finishes it. Mine must then show the new nickname without
        // being reopened, and the cloud account must hold it too.
        mine.binding.userInfo.performClick()
        val info = next(UserInfoActivity::class.java)
        assertEquals("Ann", info.binding.nickEdit.text.toString())
        info.binding.nickEdit.setText("Annie")
        info.binding.btnSave.performClick()
        assertTrue(app.idleUntil { info.isFinishing })
        assertTrue(app.idleUntil { mine.binding.userNick.text == "Annie" })
        assertEquals("Annie", CloudStore.account(account)!!.nickName)
    }

    @Test
    fun theCustomerServicePickerOpensThePickedDevicesPage() {
        val home = start()
        val icon = home.findViewById<View>(R.id.customer_service_icon)
        // The icon shows only after the list has loaded, so both are awaited before the tap.
        assertTrue(app.idleUntil { home.cards().size == 2 && icon.visibility == View.VISIBLE })
        // Splash counts a phone not in Chinese as overseas, and overseas users get one web chat instead.
        AccountPreference.isOversea = false
        icon.performClick()
        assertTrue(app.idleUntil { Screens.shown<ListPopupView>(home) != null })
        // Screens.views lists the picker's views, and the entry whose text is a device name is
        // tapped.
        Screens.views(Screens.shown<ListPopupView>(home)!!).filterIsInstance<TextView>().first { it.text == "Yard" }.performClick()
        assertTrue(app.idleUntil { "/web/main" in Routes.asked })
        // The web page opened for the picked device ends with its serial.
        assertTrue(Postcards.asked.last { it.path == "/web/main" }.extras.getString("url")!!.endsWith("sn=cam-yard"))
    }

    @Test
    fun aCameraFoundClosedIsTurnedOnFromItsCard() {
        // The camera starts switched off, so the card can show it closed only after something
        // reads its switch.
        SimulatedDevices.get("cam-front")!!.put("device.on", false)
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        // Its settings read the camera's switch; the list then shows it closed.
        home.cards().getValue("Front door").findViewById<View>(R.id.btn_settings).performClick()
        next(CameraSettingActivity::class.java)
        assertTrue(app.idleUntil { home.cards()["Front door"]?.findViewById<View>(R.id.ll_device_close_state)?.visibility == View.VISIBLE })
        // Open on the closed card turns the device on and routes to the player, and the
        // closed-state panel then hides.
        home.cards().getValue("Front door").findViewById<View>(R.id.btn_open).performClick()
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        assertEquals(true, SimulatedDevices.get("cam-front")!!.get("device.on", false))
        assertTrue(app.idleUntil { home.cards().getValue("Front door").findViewById<View>(R.id.ll_device_close_state).visibility == View.GONE })
    }

    @Test
    fun quittingASharedDeviceDropsItFromTheList() {
        // A device owned by another account and shared with this one shows as a third card.
        CloudStore.register("owner@example.com", "secret")
        SimulatedDevices.registerBound("owner@example.com", "cam-lent", name = "Lent")
        CloudStore.share("cam-lent", account)
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 3 })
        // The share button asks to quit the share. Confirming removes the card and the cloud's
        // share.
        home.cards().getValue("Lent").findViewById<View>(R.id.btn_share).performClick()
        assertTrue(app.idleUntil { Screens.confirm(home) != null })
        Screens.confirm(home)!!.confirmTextView.performClick()
        assertTrue(app.idleUntil { home.cards().keys == setOf("Front door", "Yard") })
        assertTrue(CloudStore.sharesOf("cam-lent").isEmpty())
    }

    @Test
    fun anEmptyListLeadsToAddingADevice() {
        // The data is rebuilt without any bound devices, and the token is set directly instead of
        // through issueTokensFor.
        CloudStore.reset()
        CloudStore.register(account, "secret")
        AccountPreference.token = CloudStore.issueToken(account)
        val home = start()
        val empty = home.findViewById<View>(R.id.ll_empty)
        assertTrue(app.idleUntil { empty.visibility == View.VISIBLE })
        home.findViewById<View>(R.id.btn_empty_add).performClick()
        // The empty view's add button routes to the add-device hub.
        assertTrue(app.idleUntil { "/device_bind/quit_scan" in Routes.asked })
    }

    @Test
    fun fourScreensShowsAPlayerPerListedDevice() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        home.findViewById<View>(R.id.four_screen_icon).performClick()
        val split = next(SplitScreenActivity::class.java)
        val pager = split.findViewById<ViewPager2>(R.id.viewPager)
        // Two devices fill one page of four cells, so the pager has one page. The page is ready
        // once the Yard name is on screen.
        assertTrue(app.idleUntil { pager.adapter?.itemCount == 1 && split.window.decorView.findViewsWithText("Yard") })
        val grid = split.findViewById<GridLayout>(R.id.gridLayout)
        // The grid always has four cells, even with two devices.
        assertEquals(4, grid.childCount)
        val yard = (0 until 4).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.deviceName).text == "Yard" }
        // The offline camera's cell shows the error hint, while the online one plays and shows a
        // frame.
        assertEquals(View.VISIBLE, yard.findViewById<View>(R.id.errorHint).visibility)
        val front = (0 until 4).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.deviceName).text == "Front door" }
        val player = front.findViewById<PlayerView>(R.id.playerView)
        assertEquals("cam-front", player.deviceFacade?.deviceId)
        assertTrue(player.isPlaying)
        assertTrue(player.showsAFrame())
        // Leaving the screen stops its players; coming back plays them again.
        screens.last().pause()
        assertFalse(player.isPlaying)
        screens.last().resume()
        assertTrue(player.isPlaying)
    }

    /** The cloud's play limit (300 s for these 4G-unpaid devices) closes four screens when ads are off, also after the user left and came back. */
    @Test
    fun thePlayLimitClosesFourScreensAlsoAfterTheUserCameBack() {
        val home = start()
        assertTrue(app.idleUntil { home.cards().size == 2 })
        home.findViewById<View>(R.id.four_screen_icon).performClick()
        val split = next(SplitScreenActivity::class.java)
        // The screen is paused, stopped, started and resumed before the clock runs, so the limit
        // must hold across the user leaving and coming back.
        screens.last().pause().stop().start().resume()
        // 299 s of virtual time stays under the 300 s limit. Two more seconds pass it, and the
        // screen must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299))
        assertFalse(split.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(split.isFinishing)
    }

    @Test
    fun fourScreensWithoutDevicesOpensEmpty() {
        // Routed directly with no list loaded, so the screen gets no devices and its pager has no
        // pages.
        ARouter.getInstance().build("/device/split_screen").navigation()
        val split = next(SplitScreenActivity::class.java)
        // A full second of idling with a never-true condition only runs the looper, so any late
        // load would have arrived.
        app.idleUntil(1_000) { false }
        assertEquals(0, split.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount)
    }

    @Test
    fun aNewerVersionInTheConfigShowsTheUpdatePopupOverTheTabs() {
        // copy keeps the rest of the stored config and changes only the latest version and its
        // description.
        AccountPreference.appServerConfig = AccountPreference.appServerConfig.copy(appLatestVersion = "9.0", appUpdateDescription = "Faster live view")
        val home = openList()
        assertTrue(app.idleUntil { home.window.decorView.findViewsWithText("Faster live view") })
    }

    /** Without the cloud (the SDK signed out), the list comes from the Room cache, and only for its own user. */
    @Test
    fun withoutTheCloudTheListComesFromThisUsersCache() {
        start().also { home -> assertTrue(app.idleUntil { home.cards().size == 2 }) }
        // Clearing Authentication cuts off the cloud. The list opened next must still show the two
        // devices cached by the first load.
        Authentication.clear()
        val cached = openList()
        assertTrue(app.idleUntil { cached.cards().size == 2 })
        // Changing the stored account name makes the cache belong to another user, so the third
        // list is empty.
        AccountPreference.accountName = "someone-else@example.com"
        val other = openList()
        assertTrue(app.idleUntil { other.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE })
        assertEquals(0, other.cards().size)
    }

    /** The screen the app's navigation started last. */
    private fun <A : Activity> next(cls: Class<A>): A {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app.idleUntil { shadowOf(application).peekNextStartedActivity() != null })
        // Unlike start, it does not check which activity was started, and builds cls from whatever
        // intent comes next.
        return Robolectric.buildActivity(cls, shadowOf(application).nextStartedActivity).setup().also { screens += it }.get()
    }

    /** The device list as the app's routing opens it. */
    private fun openList(): DeviceBoundListActivity {
        ARouter.getInstance().build("/device/bound_list").navigation()
        // The started intent is taken at once, with no wait, unlike next.
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        return Robolectric.buildActivity(DeviceBoundListActivity::class.java, next).setup().also { screens += it }.get()
    }

    private fun splashIntent() = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)

    /**
     * Returns whether any view under this one matches the text, not the matches themselves.
     */
    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** A button of the popup shown over the top screen, if one is shown. */
    private fun Activity.popupButton(id: Int): View? = window.decorView.findViewById(id)
}
