/*
 * Robolectric tests of the device settings hub. Each test makes a device with device(), opens the
 * hub with open() on the "/device/settings" route, then clicks the hub's switches, rows and
 * popups. Results are checked on the device handle's stored keys or in CloudStore, with
 * app.idleUntil waiting for each write to land. Several tests finish the hub and open it again,
 * which checks that a value is read back from the device rather than kept by the screen. The
 * private tap, pick and find helpers drive the popups: tap waits out the repeat window, and pick
 * climbs from a label to its clickable row.
 */
package com.braradex.app.device.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.braradex.app.device.activity.play.popup.MicSensPopup
import com.braradex.app.device.popup.CommonSinglePopup
import com.brirolin.core.universal.instructions.Coordinate
import org.robolectric.Shadows.shadowOf
import com.braradex.app.device.R
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStore

/** The settings hub as the device card and the live title open it: `/device/settings` with the device id. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest : SettingsTestBase() {
    @Test
    fun switchTurnedOffIsOffWhenTheScreenOpensAgain() {
        val cam = device("cam-set-1")
        val hub = open("/device/settings", "cam-set-1")
        val mic = hub.findViewById<SwitchButton>(R.id.sw_item_mic)
        assertTrue(hub.findViewById<View>(R.id.item_mic).isShown && mic.isChecked)
        mic.performClick()
        // The stored value is compared as text, so any type whose toString is OFF passes. The null
        // default makes an unset key fail.
        assertTrue(app.idleUntil { cam.get<Any?>("mic.switch", null).toString() == "OFF" })
        hub.finish()

        // The first hub is finished, so the state seen here must come from a fresh read of the
        // device.
        val again = open("/device/settings", "cam-set-1")
        assertFalse(again.findViewById<SwitchButton>(R.id.sw_item_mic).isChecked)
    }

    @Test
    fun switchWhileTheDeviceIsOfflineOnlyTellsSo() {
        val cam = device("cam-set-2")
        cam.online = false
        val hub = open("/device/settings", "cam-set-2")
        hub.findViewById<SwitchButton>(R.id.sw_led).performClick()
        // With the device offline, the click only produces the camera_offline toast.
        assertTrue(app.idleUntil { toast() == hub.getString(R.string.camera_offline) })
        // The default true lets an unset key pass as well: what this checks is that no false was
        // written. The next assertion checks that the switch did not flip.
        assertEquals(true, cam.get("led.on", true))
        assertTrue(hub.findViewById<SwitchButton>(R.id.sw_led).isChecked)
    }

    /** A screen-off time that the hub's list does not hold leaves the row's text; the hub does not crash. */
    @Test
    fun screenOffTimeOutsideTheListKeepsTheHubRunning() {
        val crashes = mutableListOf<Throwable>()
        // The thread's handler is swapped for one that collects errors, so a crash in the hub is
        // recorded instead of ending the run. The finally block puts the old handler back before
        // the assertion, whether or not the body threw.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // 120 is a screen-off time that the hub's list does not hold.
            device("bell-set-4", kind = "doorbell").put("screen.off", 120)
            val hub = open("/device/settings", "bell-set-4")
            assertTrue(app.idleUntil { hub.findViewById<View>(R.id.item_screen_off).isShown })
            // A predicate that never holds makes idleUntil idle for its full 1000 ms, which gives
            // any late failure time to surface.
            app.idleUntil(1_000) { false }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun ownerDeletingTheDeviceUnbindsIt() {
        device("cam-set-3")
        val hub = open("/device/settings", "cam-set-3")
        // Delete, then confirm: the owner's delete removes the device from CloudStore altogether
        // and finishes the hub.
        hub.findViewById<View>(R.id.btn_delete).performClick()
        hub.confirm()
        assertTrue(app.idleUntil { hub.isFinishing })
        assertNull(CloudStore.device("cam-set-3"))
        assertEquals(hub.getString(R.string.delete_success), toast())
    }

    @Test
    fun sharedUserDeletingTheDeviceOnlyLeavesTheShare() {
        // The device is bound to OWNER and shared to FRIEND, and FRIEND signs in, so the hub opens
        // for a shared user. In that case basic_owner is hidden, and deleting only ends FRIEND's
        // view while OWNER still owns the device.
        CloudStore.bind(OWNER, "cam-set-4")
        CloudStore.share("cam-set-4", FRIEND)
        signInAs(FRIEND)
        device("cam-set-4")
        val hub = open("/device/settings", "cam-set-4")
        assertFalse(hub.findViewById<View>(R.id.basic_owner).isShown)
        hub.findViewById<View>(R.id.btn_delete).performClick()
        hub.confirm()
        assertTrue(app.idleUntil { hub.isFinishing })
        assertFalse(CloudStore.canSee(FRIEND, "cam-set-4"))
        assertEquals(OWNER, CloudStore.ownerOf("cam-set-4"))
    }

    private fun Activity.tap(id: Int) {
        // 510 ms clears the 500 ms window in which a repeated tap on the same view is ignored. The
        // never-true wait then idles 200 ms while the tap's effects settle.
        Thread.sleep(510)
        findViewById<View>(id).performClick()
        app.idleUntil(200) { false }
    }

    /** Taps the popup row showing [text] (the row, not just its label). */
    private fun Activity.pick(text: String) {
        // The search starts at the window's decor view, so labels in popups attached there are
        // found too. The !! fails the test when no label matches.
        var v: View = window.decorView.find(text)!!
        // Labels usually have no click listener, so the walk climbs through the parents to the
        // first view that has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        app.idleUntil(200) { false }
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. Children are tried in order,
     * and the first match anywhere below wins. The result is null when nothing matches, or when
     * this view is a leaf that is not a match.
     */
    private fun View.find(text: String): TextView? = if (this is TextView && this.text.toString() == text) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    @Test
    fun volumeScreenOffSleepAndPtzResetReachTheCamera() {
        val cam = device("cam-set-5")
        cam.put("ptz.position", Coordinate(30f, 10f))
        val hub = open("/device/settings", "cam-set-5")
        hub.tap(R.id.item_speaker)
        // The speaker row opens the same MicSensPopup slider that the mic sensitivity row uses.
        val slider = hub.popup<MicSensPopup>().findViewById<SeekBar>(R.id.mic_sens_seekbar)
        slider.progress = 35
        // Setting progress from code does not call onStopTrackingTouch. So the listener the popup
        // registered is fetched from the shadow and called as if the user let go.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertTrue(app.idleUntil { cam.get("speaker.volume", 0) == 35 })

        hub.tap(R.id.item_yun_reset)
        hub.confirm()
        // The default Coordinate(1f) differs from Coordinate(), so the wait passes only once
        // Coordinate() has replaced the stored (30, 10).
        assertTrue(app.idleUntil { cam.get("ptz.position", Coordinate(1f)) == Coordinate() })
        hub.tap(R.id.item_picture)
        hub.pick("FLIP")
        // The FLIP option picked in the popup is stored under picture.mode.0.
        assertTrue(app.idleUntil { cam.get<Any?>("picture.mode.0", null).toString() == "FLIP" })
        hub.tap(R.id.item_device_reboot)
        hub.confirm()
        // The default 0 covers a device never rebooted, so exactly one reboot request is expected.
        assertTrue(app.idleUntil { cam.get("reboots", 0) == 1 })

        val bell = device("bell-set-1", kind = "doorbell")
        val bellHub = open("/device/settings", "bell-set-1")
        assertTrue(bellHub.findViewById<View>(R.id.item_screen_off).isShown)
        bellHub.tap(R.id.item_screen_off)
        bellHub.pick("3 minutes")
        // The 3 minutes row is stored in seconds: 3 × 60 = 180.
        assertTrue(app.idleUntil { bell.get("screen.off", 0) == 180 })
        // A second hub opened on the same device shows the stored time in its screen-off row.
        open("/device/settings", "bell-set-1").let { again -> assertTrue(app.idleUntil { "3 minutes" in texts(again.findViewById(R.id.item_screen_off)) }) }
        assertTrue(bellHub.findViewById<View>(R.id.device_sleep).isShown)
        bellHub.tap(R.id.device_sleep)
        bellHub.pick(bellHub.getString(R.string.sleep_10))
        bellHub.findViewById<View>(android.R.id.button2).performClick()
        // sleep_10 becomes 600 seconds on the device, and the first hub's tv_sleep_times shows the
        // picked label.
        assertTrue(app.idleUntil { bell.get("sleep.awake", 0) == 600 })
        assertEquals(bellHub.getString(R.string.sleep_10), bellHub.findViewById<TextView>(R.id.tv_sleep_times).text.toString())
    }

    @Test
    fun sleepRowOfABatteryCameraShowsAndPreselectsTheStoredTimeAndAMainsCameraHasNone() {
        // 900 seconds is the fifteen-minute entry, so the row's text must become sleep_15, just as
        // 600 maps to sleep_10.
        device("bell-set-2", kind = "doorbell").put("sleep.awake", 900)
        val hub = open("/device/settings", "bell-set-2")
        val fifteen = hub.getString(R.string.sleep_15)
        assertTrue(app.idleUntil { hub.findViewById<TextView>(R.id.tv_sleep_times).text.toString() == fifteen })
        hub.tap(R.id.device_sleep)
        // The popup's row of the stored time is marked (its label sits in the row).
        assertTrue(app.idleUntil { (hub.popup<CommonSinglePopup>().find(fifteen)?.parent as? View)?.isSelected == true })

        device("cam-set-9")
        // cam-set-9 is made with the default kind, and its hub shows no sleep row.
        assertFalse(open("/device/settings", "cam-set-9").findViewById<View>(R.id.device_sleep).isShown)
    }

    @Test
    fun buzzerSoundAlarmLedAndMicSensitivityReachTheCamera() {
        val cam = device("cam-set-6", caps = mapOf("microphone" to "muteable,tunevol", "capDefence" to "0x08"))
        val hub = open("/device/settings", "cam-set-6")
        // With these capabilities, the human row stays hidden.
        assertFalse(hub.findViewById<View>(R.id.item_human).isShown)
        hub.findViewById<SwitchButton>(R.id.switch_alarm).performClick()
        assertTrue(app.idleUntil { cam.get("alarm.buzzer", false) })
        hub.findViewById<SwitchButton>(R.id.sw_item_sound_alarm).performClick()
        // The sound alarm switch writes event.3.
        assertTrue(app.idleUntil { cam.get("event.3", false) })
        val led = hub.findViewById<SwitchButton>(R.id.sw_led)
        assertTrue(led.isChecked)
        led.performClick()
        assertTrue(app.idleUntil { !cam.get("led.on", true) })

        hub.tap(R.id.item_mic_sens)
        val slider = hub.popup<MicSensPopup>().findViewById<SeekBar>(R.id.mic_sens_seekbar)
        slider.progress = 70
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertTrue(app.idleUntil { cam.get("mic.sensitivity", 0) == 70 })
        // The row shows what the camera reports when read back 500 ms (on the main looper's clock) later.
        assertTrue(app.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); "70" in texts(hub.findViewById<View>(R.id.item_mic_sens)) })
    }
}
