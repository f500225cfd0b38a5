package com.braradex.app.device.settings

import android.view.View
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
        assertTrue(app.idleUntil { cam.get<Any?>("mic.switch", null).toString() == "OFF" })
        hub.finish()

        val again = open("/device/settings", "cam-set-1")
        assertFalse(again.findViewById<SwitchButton>(R.id.sw_item_mic).isChecked)
    }

    @Test
    fun switchWhileTheDeviceIsOfflineOnlyTellsSo() {
        val cam = device("cam-set-2")
        cam.online = false
        val hub = open("/device/settings", "cam-set-2")
        hub.findViewById<SwitchButton>(R.id.sw_led).performClick()
        assertTrue(app.idleUntil { toast() == hub.getString(R.string.camera_offline) })
        assertEquals(true, cam.get("led.on", true))
    }

    @Test
    fun ownerDeletingTheDeviceUnbindsIt() {
        device("cam-set-3")
        val hub = open("/device/settings", "cam-set-3")
        hub.findViewById<View>(R.id.btn_delete).performClick()
        hub.confirm()
        assertTrue(app.idleUntil { hub.isFinishing })
        assertNull(CloudStore.device("cam-set-3"))
        assertEquals(hub.getString(R.string.delete_success), toast())
    }

    @Test
    fun sharedUserDeletingTheDeviceOnlyLeavesTheShare() {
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
}
