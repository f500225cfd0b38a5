/*
 * Drives the push entry points (MiPushReceiver clicks, CamPushMessageReceive notification and open
 * callbacks, ThirdPushPopupActivity, PushActivity and the FcmErrorReceiver broadcast) through
 * PushStandIn or Robolectric. It then checks what each one leaves behind: the sticky
 * OpenDeviceEvent read by sticky(), the events Catcher recorded, the id kept in
 * AccountPreference.willOpenNotifyDeviceId, and the next started activity. setUp clears sticky
 * events, registers Catcher on the shared default EventBus and empties the kept id, and tearDown
 * unregisters Catcher, so every test starts from the same state. The MiPush test follows the event
 * further: Splash routes to the bound device list, which opens the player once, even after it is
 * recreated.
 */
package com.braradex.xcam.push

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.Screens
import com.braradex.app.device.R
import com.braradex.app.about.AboutActivity
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.core.common.Postcards
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import com.norvetec.ipc.ThirdPushPopupActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices
import standin.push.PushStandIn

/** Each push entry point turns a vendor push into an OpenDeviceEvent for the device list and starts Splash. */
@RunWith(RobolectricTestRunner::class)
class PushEntryTest {
    @get:Rule
    val app = AppRule()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val posted = Catcher()

    /**
     * Keeps events in arrival order, so a test can compare the whole list and prove that no extra
     * event was posted.
     */
    class Catcher {
        val events = mutableListOf<OpenDeviceEvent>()
        @Subscribe fun on(e: OpenDeviceEvent) { events += e }
    }

    @Before fun setUp() {
        // Cleared before the test runs so that sticky() can only return an event that this test
        // produced.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().register(posted)
        // Reset so the tests that expect no id to be kept all start from the same empty value.
        AccountPreference.willOpenNotifyDeviceId = ""
    }

    /**
     * EventBus.getDefault() is shared by the whole process, so without this a Catcher from one
     * test would keep collecting events posted in later tests.
     */
    @After fun tearDown() = EventBus.getDefault().unregister(posted)

    private fun sticky() = EventBus.getDefault().getStickyEvent(OpenDeviceEvent::class.java)
    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call looks at a
     * different start; the result is kept only when that start was SplashActivity.
     */
    private fun startedSplash() = shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == SplashActivity::class.java.name }

    @Test
    fun miPushOpensTheDeviceThroughSplash() {
        // nanoTime makes the account name unique on each run.
        val account = "push-${System.nanoTime()}@example.com"
        CloudStore.register(account, "secret")
        AccountPreference.token = CloudStore.issueToken(account)
        SimulatedDevices.registerBound(account, "cam-8")
        // The JSON content's uuid, tag, image_path and h5 must become, in that order, the four
        // fields of the sticky event checked next.
        PushStandIn.miClickNotification(context, MiPushReceiver(), "Motion", "cam-8",
            """{"uuid":"cam-8","tag":"call","image_path":"p.jpg","h5":"https://h5"}""")
        assertEquals(OpenDeviceEvent("cam-8", "call", "p.jpg", "https://h5"), sticky())
        val splash = startedSplash()!!
        // The flags must equal exactly NEW_TASK or CLEAR_TOP, with nothing else set; an activity
        // started from a non-activity context needs NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.flags)
        // Running Splash with the pushed intent lets the app route onward; idleUntil then waits
        // for the bound-list route to be requested.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        assertTrue(app.idleUntil { "/device/bound_list" in Routes.asked })
        // The device list, once loaded, opens that device.
        val list = Robolectric.buildActivity(DeviceBoundListActivity::class.java, Screens.started()).setup()
        assertTrue(app.idleUntil { "/device/cam_player" in Routes.asked })
        // Takes the newest cam_player request, and its deviceId extra must be the pushed uuid.
        assertEquals("cam-8", Postcards.asked.last { it.path == "/device/cam_player" }.extras.getString("deviceId"))
        // A list made again (a rotation) shows the devices and does not open that device a second time.
        list.recreate()
        val cards = list.get().findViewById<RecyclerView>(android.R.id.list)
        // Waits until a card shows a device_name, so the recreated list has loaded its devices
        // before routes are counted; counting any earlier could pass before a second open had the
        // chance to happen.
        assertTrue(app.idleUntil { (0 until cards.childCount).any { cards.getChildAt(it).findViewById<View>(R.id.device_name) != null } })
        // The count is still one after the reload, so the recreated list did not act on the event
        // again.
        assertEquals(1, Routes.asked.count { it == "/device/cam_player" })
        list.pause().stop().destroy()
    }

    @Test
    fun pushActivityCopiesExtrasAndFinishes() {
        // Only uuid and tag are given, so the image path and h5 fields of the expected event are
        // null.
        val intent = Intent(context, PushActivity::class.java).putExtra("uuid", "cam-7").putExtra("tag", "share")
        val activity = Robolectric.buildActivity(PushActivity::class.java, intent).setup().get()
        assertEquals(OpenDeviceEvent("cam-7", "share", null, null), sticky())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aliNotificationPostsTheDevice() {
        // The second notification has a tag but no device_id and posts nothing, so only one event
        // remains; it equals an event built from the id alone.
        PushStandIn.aliNotification(context, CamPushMessageReceive(), "Motion", "s", mapOf("device_id" to "cam-9", "tag" to "alarm"))
        PushStandIn.aliNotification(context, CamPushMessageReceive(), "Motion", "s", mapOf("tag" to "alarm"))
        assertEquals(listOf(OpenDeviceEvent("cam-9")), posted.events)
    }

    @Test
    fun aliOpenedWithNoAppScreenKeepsTheDeviceForLater() {
        // With no app screen open, opening the notification stores the uuid for later and posts
        // nothing.
        PushStandIn.aliNotificationOpened(context, CamPushMessageReceive(), "Motion", "s", mapOf("uuid" to "cam-11"))
        assertEquals("cam-11", AccountPreference.willOpenNotifyDeviceId)
        assertTrue(posted.events.isEmpty())
    }

    @Test
    fun aliOpenedWhileAnAppScreenIsOpenPostsTheDevice() {
        // Opening an app screen first changes the outcome: the uuid is posted at once and is not
        // kept.
        Screens.open<AboutActivity>("/app/about")
        PushStandIn.aliNotificationOpened(context, CamPushMessageReceive(), "Motion", "s", mapOf("uuid" to "cam-13"))
        assertEquals(listOf(OpenDeviceEvent("cam-13")), posted.events)
        assertEquals("", AccountPreference.willOpenNotifyDeviceId)
    }

    @Test
    fun vendorChannelPopupPostsAndStartsSplash() {
        // Unlike the two Ali open cases, which either post the id or keep it, the popup does both.
        val intent = PushStandIn.aliPopupIntent(context, ThirdPushPopupActivity::class.java, "Motion", "s", mapOf("device_id" to "cam-10"))
        val popup = Robolectric.buildActivity(ThirdPushPopupActivity::class.java, intent).setup().get()
        assertEquals(listOf(OpenDeviceEvent("cam-10")), posted.events)
        assertEquals("cam-10", AccountPreference.willOpenNotifyDeviceId)
        assertEquals(SplashActivity::class.java.name, shadowOf(popup).nextStartedActivity.component?.className)
        assertTrue(popup.isFinishing)
        assertEquals(1, popup.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
    }

    @Test
    fun sharePopupDoesNotKeepTheDevice() {
        // This popup carries the id under uuid rather than device_id, and the share tag means the
        // id is posted but not kept.
        val intent = PushStandIn.aliPopupIntent(context, ThirdPushPopupActivity::class.java, "Share", "s", mapOf("uuid" to "cam-12", "tag" to "share"))
        Robolectric.buildActivity(ThirdPushPopupActivity::class.java, intent).setup()
        assertEquals(listOf(OpenDeviceEvent("cam-12")), posted.events)
        assertEquals("", AccountPreference.willOpenNotifyDeviceId)
    }

    @Test
    fun popupWithoutPushDataOnlyFinishes() {
        // An intent that carries no PushStandIn data makes the popup finish without starting
        // anything.
        val popup = Robolectric.buildActivity(ThirdPushPopupActivity::class.java, Intent(context, ThirdPushPopupActivity::class.java)).setup().get()
        assertTrue(popup.isFinishing)
        assertNull(shadowOf(popup).nextStartedActivity)
    }

    @Test
    fun miPushWithBadContentStartsNothing() {
        // Content that is not JSON starts nothing; the next call, with valid JSON but no uuid,
        // posts no sticky event yet still starts Splash.
        PushStandIn.miClickNotification(context, MiPushReceiver(), "t", "d", "not json")
        assertNull(sticky())
        assertNull(shadowOf(context).nextStartedActivity)
        PushStandIn.miClickNotification(context, MiPushReceiver(), "t", "d", """{"tag":"call"}""")
        assertNull(sticky())
        assertTrue(startedSplash() != null)
    }

    @Test
    fun fcmInitErrorIsLogged() {
        context.sendBroadcast(Intent(FcmErrorReceiver.ACTION_FCM_INIT).putExtra("error", 7))
        // Robolectric delivers the broadcast when the main looper runs, so the looper is idled
        // before the logs are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Error 7 must appear as the message "fcm error 7" under the FcmErrorReceiver tag.
        assertTrue(ShadowLog.getLogsForTag("FcmErrorReceiver").any { it.msg == "fcm error 7" })
    }
}
