/*
 * Robolectric tests that start the app at SplashActivity and move through it as a user does: from
 * the device list, to a card's settings hub, to the screens beyond. Each newly started activity is
 * taken from the shadow application's nextStartedActivity and built with Robolectric. Its
 * controller is kept in screens, so that every one is torn down after the test. The @Before step
 * clears sticky EventBus events, simulated devices and CloudStore. It then registers one account
 * with its tokens and two bound cameras, Front door and Yard, so the list always starts with those
 * two cards.
 */
package com.braradex.app.device.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.braradex.app.device.R
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.ui.view.XEditText
import com.braradex.xcam.AppRule
import com.braradex.xcam.SplashActivity
import com.hjq.bar.TitleBar
import com.lxj.xpopup.impl.ConfirmPopupView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/** The settings as a user reaches them: the app from its start, the device card's settings button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class SettingsFromListTest {
    @get:Rule
    val app = AppRule()

    private val application get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        // Sticky events outlive a test, so they are cleared first, along with the simulated
        // devices and the cloud state.
        EventBus.getDefault().removeAllStickyEvents()
        SimulatedDevices.clear()
        CloudStore.reset()
        CloudStore.register("ann@example.com", "secret", "Ann")
        // Both tokens and the account name are set, so the app starts signed in to the registered
        // account.
        AccountPreference.token = CloudStore.issueToken("ann@example.com")
        AccountPreference.customToken = CloudStore.issueToken("ann@example.com")
        AccountPreference.accountName = "ann@example.com"
        SimulatedDevices.registerBound("ann@example.com", "cam-front", name = "Front door")
        SimulatedDevices.registerBound("ann@example.com", "cam-yard", name = "Yard")
    }

    @After
    fun closeScreens() = screens.forEach { runCatching { it.pause().stop().destroy() } }

    private fun next(): Activity {
        var intent: Intent? = null
        // nextStartedActivity hands out each started intent once. The also block captures it
        // before the non-null check ends the wait.
        assertTrue(app.idleUntil { shadowOf(application).nextStartedActivity?.also { intent = it } != null })
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start and resume, and the controller is
        // remembered for closeScreens.
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    private fun home(): Activity {
        screens += Robolectric.buildActivity(SplashActivity::class.java, Intent(application, SplashActivity::class.java)).setup()
        // The splash must lead straight to the device list.
        return next().also { assertTrue(it is DeviceBoundListActivity) }
    }

    /**
     * Maps each laid-out card's device_name text to its card view. Cards that are not laid out are
     * missing, and when two cards share a name the later one is kept.
     */
    private fun Activity.cards(): Map<String, View> = findViewById<RecyclerView>(android.R.id.list).let { rv ->
        (0 until rv.childCount).map(rv::getChildAt).mapNotNull { v -> v.findViewById<TextView>(R.id.device_name)?.let { it.text.toString() to v } }.toMap()
    }

    private fun Activity.settingsOf(name: String): Activity {
        assertTrue(app.idleUntil { name in cards() })
        cards().getValue(name).findViewById<View>(R.id.btn_settings).performClick()
        // A second for the hub's first read of the camera, as in SettingsTestBase.started().
        return next().also { app.idleUntil(1000) { false } }
    }

    @Test
    fun hubShowsTheBatteryIntercomAndPetRowsOnlyForACameraThatHasThem() {
        // The udf capability is given as a JSON string. Together with batteryManagement, it makes
        // the hub show all three rows for Pet.
        SimulatedDevices.registerBound("ann@example.com", "cam-pet", "battery", mapOf("batteryManagement" to "1",
            "udf" to """{"SupportIntercomSwitch":"1","voice_petting":"1"}"""), name = "Pet")
        val rows = listOf(R.id.item_battery_management, R.id.item_intercom_switch, R.id.item_pet_voice)
        val home = home()
        val pet = home.settingsOf("Pet")
        assertTrue(app.idleUntil { rows.all { pet.findViewById<View>(it).isShown } })
        pet.finish()
        val plain = home.settingsOf("Front door")
        assertTrue(app.idleUntil { plain.findViewById<View>(R.id.item_mic).isShown })
        // Front door has none of these capabilities. The mic row is awaited first, so this check
        // runs on a loaded hub rather than an empty one.
        assertTrue(rows.none { plain.findViewById<View>(it).isShown })
    }

    @Test
    fun renameShowsOnTheDeviceList() {
        val home = home()
        home.settingsOf("Front door").findViewById<View>(R.id.device_name).performClick()
        // Two hops: the hub's device_name opens the info screen, whose own device_name opens the
        // rename screen.
        next().findViewById<View>(R.id.device_name).performClick()
        val rename = next()
        rename.findViewById<XEditText>(R.id.device_name).textEx = "Garden"
        // The title bar's right view saves the name.
        rename.findViewById<TitleBar>(com.braradex.core.common.R.id.titleBar).rightView.performClick()
        // The list screen, still alive underneath, must show the new name.
        assertTrue(app.idleUntil { "Garden" in home.cards() })
        assertEquals("Garden", CloudStore.device("cam-front")!!.name)
    }

    @Test
    fun deletingADeviceRemovesItFromTheList() {
        val home = home()
        val hub = home.settingsOf("Yard")
        hub.findViewById<View>(R.id.btn_delete).performClick()
        (hub.window.decorView as android.view.ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance<ConfirmPopupView>().last() }
            .confirmTextView.performClick()
        // Two conditions are awaited together: the hub finishing and the card leaving the list.
        assertTrue(app.idleUntil { hub.isFinishing && "Yard" !in home.cards() })
        assertEquals(setOf("Front door"), home.cards().keys)
        assertFalse(CloudStore.canSee("ann@example.com", "cam-yard"))
    }

    @Test
    fun switchTurnedOffFromTheCardsSettingsIsOffWhenOpenedAgain() {
        val home = home()
        val hub = home.settingsOf("Front door")
        // This wait allows 5000 ms, longer than the others, for the mic row of a hub opened from
        // the card.
        assertTrue(app.idleUntil(5000) { hub.findViewById<View>(R.id.item_mic).isShown })
        val mic = hub.findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.sw_item_mic)
        assertTrue(app.idleUntil { mic.isChecked })
        mic.performClick()
        assertTrue(app.idleUntil { SimulatedDevices.get("cam-front")!!.get<Any?>("mic.switch", null).toString() == "OFF" })
        hub.finish()
        // The hub is reopened from the card, not by route, and must read the switch as off.
        val again = home.settingsOf("Front door")
        assertTrue(app.idleUntil { again.findViewById<View>(R.id.item_mic).isShown })
        assertFalse(again.findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.sw_item_mic).isChecked)
    }
}
