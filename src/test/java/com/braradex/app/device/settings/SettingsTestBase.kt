package com.braradex.app.device.settings

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.LatteDataBase
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.xcam.AppRule
import com.brirolin.core.access.token.Authentication
import com.kyleduo.switchbutton.SwitchButton
import com.lxj.xpopup.impl.ConfirmPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudStore
import standin.sdk.SimulatedCamera
import standin.sdk.SimulatedDevices

/** Fixture of the settings tests: a signed-in owner, devices bound in the cloud and stored as the device list stores them. */
abstract class SettingsTestBase {
    @get:Rule
    val app = AppRule()

    protected val application get() = ApplicationProvider.getApplicationContext<Application>()
    protected lateinit var db: LatteDataBase

    @Before
    fun signIn() {
        CloudStore.reset()
        SimulatedDevices.clear()
        CloudStore.register(OWNER, "secret1", "Ann")
        CloudStore.register(FRIEND, "secret2", "Bob")
        signInAs(OWNER)
        db = Room.databaseBuilder(application, LatteDataBase::class.java, LatteDataBase.NAME).build()
    }

    @After
    fun close() {
        db.close()
        SimulatedDevices.clear()
    }

    protected fun signInAs(account: String) {
        AccountPreference.token = CloudStore.issueToken(account)
        AccountPreference.customToken = CloudStore.issueToken(account)
        AccountPreference.accountName = account
        Authentication.configure(AccountPreference.token, null)
    }

    /** A device bound in the cloud and stored as the device list stores it, its capabilities read once. */
    protected fun device(id: String, kind: String = "camera", owner: String = OWNER, extra: Map<String, Any>? = null, caps: Map<String, String> = emptyMap()): SimulatedCamera {
        val cam = SimulatedDevices.registerBound(owner, id, kind, caps, name = "Cam $id")
        val account = Authentication.account()!!
        val dao = DaoWrapper(db.deviceDao(), db.deviceAttributeDao(), db.deviceAttrValueDao())
        await {
            dao.deviceDao.insertDeviceList(listOf(DeviceEntity(id, account, account == owner, "Cam $id", online = true,
                networkMode = if (kind == "4g") "sim" else "wifi", batteryCam = cam.capabilities["batteryCam"], qoe = if (cam.isBattery) cam.get("battery.level", 80) else -1,
                batteryManagement = if (cam.isBattery) "1" else "", extraAttributes = extra)))
            DeviceFacadeDelegate(id, dao).queryAttribute(loadBaseInfo = true, needUpdate = true)
        }
        return cam
    }

    protected fun await(block: suspend () -> Unit) {
        var done = false
        CoroutineScope(Dispatchers.IO).launch { block(); done = true }
        assertTrue("no answer", app.idleUntil { done })
    }

    /** Navigates as the app does and starts the screen ARouter asked for. */
    protected fun open(path: String, id: String): Activity {
        ARouter.getInstance().build(path).withString("deviceId", id).navigation()
        return started()
    }

    protected fun started(): Activity {
        var intent: android.content.Intent? = null
        assertTrue("nothing started", app.idleUntil { shadowOf(application).nextStartedActivity?.also { intent = it } != null })
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        // A second for the screen's first read of the camera (a user looks before tapping): a tap during that read can
        // lose its stored value to the read's copy, or see the read's late offline toast after a delete.
        return Robolectric.buildActivity(cls, intent!!).setup().get().also { app.idleUntil(1000) { false } }
    }

    /** The latest toast's text, in whichever of its views it shows. */
    protected fun toast(): String? = ShadowToast.getLatestToast()?.view?.let(::texts)?.firstOrNull() ?: ShadowToast.getTextOfLatestToast()

    protected fun texts(v: View): List<String> = when (v) {
        is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotEmpty() })
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    protected inline fun <reified T : View> Activity.popup(): T =
        (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance<T>().last() }

    protected fun Activity.confirm() = popup<ConfirmPopupView>().confirmTextView.performClick()

    companion object {
        const val OWNER = "ann@example.com"
        const val FRIEND = "bob@example.com"
    }
}
