/*
 * Walks the add-device flows through the real screens: the hub opened by routing, the guide, Wi-Fi
 * entry, the QR display, the access-point, Bluetooth and LAN searches, the connect screen, and the
 * naming or failed screens. Each step waits in open for the screen the previous step started, then
 * builds it and records its controller for closeScreens. signedInWithWifiAndLocation gives each
 * test a fresh signed-in account, granted permissions, location on and a connected Wi-Fi named
 * HomeNet. The connect screen's polling runs on the main looper's virtual clock, pushed forward by
 * advance. Results are checked in CloudStore's device list and SimulatedDevices' stored settings.
 */
package com.braradex.app.device.binding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.activity.binding.AddDeviceFailedActivity
import com.braradex.app.device.activity.binding.AddGuideActivity
import com.braradex.app.device.activity.binding.BindingDeviceApSearchActivity
import com.braradex.app.device.activity.binding.BindingDeviceBtSearchActivity
import com.braradex.app.device.activity.binding.BindingDeviceNameConfigureActivity
import com.braradex.app.device.activity.binding.BindingDeviceQrDisplayActivity
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity
import com.braradex.app.device.activity.binding.BindingResetActivity
import com.braradex.app.device.activity.binding.ConnectActivity
import com.braradex.app.device.activity.binding.QuitScanActivity
import com.braradex.app.device.activity.binding.ScanQrCodeActivity
import com.braradex.app.device.activity.binding.popup.ApTipDialog
import com.braradex.app.device.popup.CustomDeviceAddPopup
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import com.braradex.xcam.SplashActivity
import com.brirolin.core.access.token.Authentication
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

/** The add-device flows, from the add hub (opened through the app's routing) to a bound device or the failed screen. */
@RunWith(RobolectricTestRunner::class)
class BindingFlowTest {
    @get:Rule
    val app = AppRule()

    private val application get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var account: String
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Screens left open would still take events in the next test. */
    @After
    fun closeScreens() = screens.forEach { runCatching { it.pause().stop().destroy() } }

    @Before
    fun signedInWithWifiAndLocation() {
        SimulatedDevices.clear()
        CloudStore.reset()
        // A fresh account per test, built from nanoTime, so no device bound in an earlier test
        // belongs to it.
        account = "bind-${System.nanoTime()}@example.com"
        CloudStore.register(account, "secret")
        // The same token is stored as both token and custom token and handed to Authentication, so
        // the preferences and the SDK both see the user signed in.
        AccountPreference.token = CloudStore.issueToken(account)
        AccountPreference.accountName = account
        AccountPreference.customToken = AccountPreference.token
        Authentication.configure(AccountPreference.token, null)
        // Camera, fine location and the Bluetooth scan and connect permissions are granted up
        // front, so the scanning and search screens can go ahead.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(application.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        // WifiManager and ConnectivityManager both report a connected Wi-Fi, and the configure
        // screen fills its SSID with HomeNet from it.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    // ---- driving the screens ----

    /** Runs the main looper [seconds] of virtual time on (the countdown, the stand-in's polls). */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Launches the screen the app navigated to (ARouter answers from its interceptor thread). */
    private fun <T : Activity> open(cls: Class<T>): T {
        var intent: Intent? = null
        // generateSequence drains started intents until one targets cls, dropping intents for
        // other screens started along the way. The sequence stops at the first null, so a poll
        // with nothing pending returns false and idling goes on. The routes asked so far go into
        // the failure message.
        assertTrue("no ${cls.simpleName} started; routes ${Routes.asked}", app.idleUntil {
            generateSequence { shadowOf(application).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { intent = it }
            intent != null
        })
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    private fun hub(): QuitScanActivity {
        ARouter.getInstance().build("/device_bind/quit_scan").navigation()
        return open(QuitScanActivity::class.java)
    }

    private fun RecyclerView.clickItem(position: Int, child: Int = View.NO_ID) {
        // The list is measured and laid out at a fixed 1080×1920, so the view holder for position
        // exists. With child given, the click goes to that view inside the row instead of the row
        // itself.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (child == View.NO_ID) it else it.findViewById(child) }.performClick()
    }

    private inline fun <reified P : BasePopupView> Activity.popup(): P? =
        (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt) }.filterIsInstance<P>().lastOrNull { it.isShow }

    /** Way [position] of the hub, then the guide: the camera's prompt heard, Next. */
    private fun hubToWifiConfigure(position: Int, hub: QuitScanActivity = hub()): BindingDeviceWifiConfigureActivity {
        hub.binding.list.clickItem(position)
        val guide = open(AddGuideActivity::class.java)
        // Next stays disabled until the sound check is ticked.
        assertFalse(guide.binding.btnNext.isEnabled)
        guide.binding.soundCheck.isChecked = true
        guide.binding.btnNext.performClick()
        return open(BindingDeviceWifiConfigureActivity::class.java)
    }

    private fun BindingDeviceWifiConfigureActivity.next(password: String) {
        // Waits until the SSID field is filled from the connection before the password is typed
        // and Next is tapped.
        assertTrue(app.idleUntil { binding.wifiSsid.textEx == "HomeNet" })
        binding.wifiPassword.setText(password)
        binding.layoutNext.btnNext.performClick()
    }

    /** Polls the bind on the connect screen until the name screen opens, names the device, and returns its id. */
    private fun connectToNamed(name: String): String {
        open(ConnectActivity::class.java)
        // Twelve seconds of virtual time let the connect screen's polling see the bind and start
        // the naming screen.
        advance(12)
        val naming = open(BindingDeviceNameConfigureActivity::class.java)
        naming.binding.nickEdit.setText(name)
        assertTrue(app.idleUntil { naming.binding.layoutNext.btnNext.isEnabled })
        naming.binding.layoutNext.btnNext.performClick()
        // Saving the name finishes the screen, and the device id is read from the naming screen
        // itself.
        assertTrue(app.idleUntil { naming.isFinishing })
        return naming.deviceId
    }

    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * The cloud's devices for this account as id-to-name pairs, in the order the cloud returns
     * them.
     */
    private fun devices() = CloudStore.devicesOf(account).map { it.deviceId to it.name }

    // ---- the flows ----

    @Test
    fun wifiQrBindingFromTheEmptyListAddsTheNamedDeviceToTheList() {
        // The app from its start: Splash routes the signed-in user to the (empty) device list.
        screens += Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = open(DeviceBoundListActivity::class.java)
        assertTrue(app.idleUntil { home.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE })
        home.findViewById<View>(R.id.btn_empty_add).performClick()

        // The empty list's add button started the hub, so the hub is opened from that intent
        // instead of being routed to again.
        hubToWifiConfigure(0, open(QuitScanActivity::class.java)).next("secret123")
        val qr = open(BindingDeviceQrDisplayActivity::class.java)
        assertTrue(app.idleUntil { qr.binding.layoutNext.btnNext.isEnabled })
        // The QR code on the phone carries the binding configuration the camera joins the Wi-Fi with.
        val shown = QRCodeDecoder.syncDecodeQRCode((qr.binding.qrCode.drawable as BitmapDrawable).bitmap)
        // Only the payload's prefix is checked.
        assertTrue(shown.startsWith("BRB1:"))
        qr.binding.layoutNext.btnNext.performClick()

        val id = connectToNamed("Porch")
        // The bind leaves exactly one device, under the given name. The camera holds the Wi-Fi
        // name, and the password is kept in the stored Wi-Fi configuration.
        assertEquals(listOf(id to "Porch"), devices())
        assertEquals("HomeNet", SimulatedDevices.get(id)!!.get("wifi.ssid", ""))
        assertEquals("secret123", AccountPreference.wifiConfigure.password)
        // dropWhile cuts away the routes asked before the hub, so what remains must be exactly the
        // flow's steps, in order.
        assertEquals(listOf("/device_bind/quit_scan", "/device/add_guide", "/device/wifi_configure", "/device/binding_qr_display",
            "/device/binding_connect", "/device/name_configure"), Routes.asked.dropWhile { it != "/device_bind/quit_scan" })
        // Back on the list, which reloads when the add flow ends.
        val list = home.findViewById<RecyclerView>(android.R.id.list)
        assertTrue(app.idleUntil { list.findViewsWithText("Porch") })
    }

    @Test
    fun emptyWifiPasswordAsksForConfirmationFirst() {
        val configure = hubToWifiConfigure(0)
        // An empty password shows a confirm popup first, and nothing routes on. Confirming
        // continues with an empty password and the connected SSID.
        configure.next("")
        assertTrue(app.idleUntil { configure.popup<ConfirmPopupView>() != null })
        val confirm = configure.popup<ConfirmPopupView>()!!
        assertEquals(configure.getString(R.string.wifi_pwd_empty), confirm.contentTextView.text.toString())
        assertFalse("/device/binding_qr_display" in Routes.asked)
        confirm.confirmTextView.performClick()
        val qr = open(BindingDeviceQrDisplayActivity::class.java)
        assertEquals("" to "HomeNet", qr.password to qr.ssid)
    }

    @Test
    fun typedFiveGigahertzWifiIsWarnedAbout() {
        val wifi = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The scan result puts the typed network at 5200 MHz, in the 5 GHz band. The screen then
        // shows the popup with the 5G title instead of going on to the QR display.
        shadowOf(wifi).setScanResults(listOf(android.net.wifi.ScanResult().apply { SSID = "Office5G"; BSSID = "02:00:00:00:05:00"; frequency = 5200; level = -40 }))
        val configure = hubToWifiConfigure(0)
        assertTrue(app.idleUntil { configure.binding.wifiSsid.textEx == "HomeNet" })
        configure.binding.wifiSsid.setText("Office5G")
        configure.binding.wifiPassword.setText("secret123")
        configure.binding.layoutNext.btnNext.performClick()
        assertTrue(app.idleUntil { configure.popup<ConfirmPopupView>() != null })
        assertEquals(configure.getString(R.string.wifi_5g_title), configure.popup<ConfirmPopupView>()!!.titleTextView.text.toString())
        assertFalse("/device/binding_qr_display" in Routes.asked)
    }

    @Test
    fun apBindingSendsTheWifiToTheCameraHotspot() {
        // The camera waits for pairing. After the hotspot tip is confirmed, the AP search must
        // list exactly this camera, and choosing it leads through connect and naming under the
        // camera's own id.
        val cam = SimulatedDevices.registerForPairing("APCAM00042")
        hubToWifiConfigure(1).next("secret123")
        val ap = open(BindingDeviceApSearchActivity::class.java)
        ap.popup<ApTipDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(app.idleUntil { ap.binding.listContainer.visibility == View.VISIBLE && ap.binding.list.adapter!!.itemCount == 1 })
        ap.binding.list.clickItem(0)
        assertEquals(cam.deviceId, connectToNamed("Garden"))
        assertEquals(listOf(cam.deviceId to "Garden"), devices())
    }

    @Test
    fun wifiBindOfACameraOwnedByAnotherAccountFailsAndRetriesThroughReset() {
        CloudStore.register("other@example.com", "x")
        // The camera is bound to another account but marked pairing, so this account's Wi-Fi bind
        // reaches it and fails on the failed screen.
        SimulatedDevices.registerBound("other@example.com", "OWNED0001").pairing = true
        hubToWifiConfigure(0).next("secret123")
        val qr = open(BindingDeviceQrDisplayActivity::class.java)
        assertTrue(app.idleUntil { qr.binding.layoutNext.btnNext.isEnabled })
        qr.binding.layoutNext.btnNext.performClick()
        open(ConnectActivity::class.java)
        advance(12)
        val failed = open(AddDeviceFailedActivity::class.java)
        assertEquals(failed.getString(R.string.device_no_activated_offline), failed.binding.addFailedInterfaceTip.text.toString())
        // Retrying from the failed screen goes through the reset screen back to the guide, and no
        // device gets bound.
        failed.binding.includeLayout.btnNext.performClick()
        open(BindingResetActivity::class.java).binding.layoutNext.btnNext.performClick()
        open(AddGuideActivity::class.java)
        assertTrue(devices().isEmpty())
    }

    @Test
    fun scannedFourGCodeThatNeverComesOnlineTimesOutOnTheFailedScreen() {
        SimulatedDevices.register("G4CAM0007", "4g", online = false)
        // deliverScanResult hands the scanned text straight to the hub. The 4G device is kept
        // offline, so the connect screen only counts up.
        hub().binding.zxingView.deliverScanResult("G4CAM0007&4g")
        val connect = open(ConnectActivity::class.java)
        advance(60)
        // About one a second: a tick may land a moment after the advanced clock when the machine is busy.
        assertTrue(app.idleUntil { connect.binding.progressValue.text.toString().toInt() in 89..91 })
        // 100 more seconds pass the wait, so the failed screen opens with the 4G tip and nothing
        // is bound.
        advance(100)
        val failed = open(AddDeviceFailedActivity::class.java)
        assertEquals(failed.getString(R.string.please_add_4g_device_faild_tip), failed.binding.textAddFailedTip.text.toString())
        assertTrue(devices().isEmpty())
    }

    @Test
    fun fourGDeviceOfAnotherAccountFailsWithItsCodeText() {
        CloudStore.register("other@example.com", "x")
        SimulatedDevices.registerBound("other@example.com", "G4CAM0008", "4g")
        hub().binding.zxingView.deliverScanResult("G4CAM0008&4g")
        open(ConnectActivity::class.java)
        // The device already belongs to another account, so the failed screen opens without any
        // time being advanced.
        val failed = open(AddDeviceFailedActivity::class.java)
        assertEquals(failed.getString(R.string.device_no_activated_offline), failed.binding.addFailedInterfaceTip.text.toString())
        // Retrying a 4G add only closes the failed screen.
        failed.binding.includeLayout.btnNext.performClick()
        assertTrue(failed.isFinishing)
    }

    @Test
    fun scannedShareCodeAddsTheSharedDevice() {
        CloudStore.register("owner@example.com", "x")
        SimulatedDevices.registerBound("owner@example.com", "SHARED001")
        val hub = hub()
        // The cloud's share code is scanned. The hub finishes itself and the account can see the
        // device, with no connect screen.
        hub.binding.zxingView.deliverScanResult(CloudStore.createShareCode("SHARED001"))
        assertTrue(app.idleUntil { hub.isFinishing })
        assertTrue(CloudStore.canSee(account, "SHARED001"))
    }

    @Test
    fun lanWayScansOrTakesTheDeviceIdAndBindsItAsLan() {
        fun lanScan(): ScanQrCodeActivity {
            // Position 3 of the hub is the LAN way, whose scan screen hides the other-way button.
            hub().binding.list.clickItem(3)
            return open(ScanQrCodeActivity::class.java).also { assertEquals(View.GONE, it.binding.btnOtherWay.visibility) }
        }
        // Two wired cameras waiting to be bound by id (a LAN camera has no SIM: it cannot bind as 4G).
        SimulatedDevices.registerForPairing("LANCAM0009")
        SimulatedDevices.registerForPairing("LANCAM0010X")
        lanScan().binding.zxingView.deliverScanResult("LANCAM0009")
        assertEquals("LANCAM0009", connectToNamed("Hall"))
        val scan = lanScan()
        // Next on the scan screen opens a popup to type the id, and its Add continues like a
        // scanned id.
        scan.binding.llNext.btnNext.performClick()
        val add = scan.popup<CustomDeviceAddPopup>()!!
        add.findViewById<android.widget.EditText>(android.R.id.edit).setText("LANCAM0010X")
        add.findViewById<View>(R.id.btn_add).performClick()
        assertEquals("LANCAM0010X", connectToNamed("Shed"))
        assertEquals(setOf("LANCAM0009" to "Hall", "LANCAM0010X" to "Shed"), devices().toSet())
    }

    @Test
    fun bluetoothCodeFindsTheCameraAndSendsTheWifiOverBluetooth() {
        val cam = SimulatedDevices.registerForPairing("BTCAM00011")
        val adapter = application.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // The camera and a stranger advertise; the screen lists only the camera the scanned code names.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(ScanResult(adapter.getRemoteDevice(cam.btAddress).also { shadowOf(it).setName("IPC-${cam.deviceId}") }, null, -50, 0L))
        scanner.addScanResult(ScanResult(adapter.getRemoteDevice("02:00:00:00:00:09").also { shadowOf(it).setName("IPC-OTHER") }, null, -50, 0L))
        hub().binding.zxingView.deliverScanResult("BTCAM00011&bt")
        val bt = open(BindingDeviceBtSearchActivity::class.java)
        // Only the advertiser named after the scanned id is listed.
        assertTrue(app.idleUntil { bt.binding.btList.adapter!!.itemCount == 1 })
        // The row's startAdd button, not the row itself, goes on to the Wi-Fi entry.
        bt.binding.btList.clickItem(0, R.id.startAdd)
        open(BindingDeviceWifiConfigureActivity::class.java).next("secret123")
        assertEquals(cam.deviceId, connectToNamed("Door"))
        assertEquals(listOf(cam.deviceId to "Door"), devices())
    }

    @Test
    fun changingABoundDevicesWifiBindsNothingNew() {
        val cam = SimulatedDevices.registerBound(account, "CAM0000012")
        // Routing to the Wi-Fi screen with a bound deviceId changes that device's Wi-Fi rather
        // than adding a device.
        ARouter.getInstance().build("/device/wifi_configure").withString("deviceId", cam.deviceId).navigation()
        val configure = open(BindingDeviceWifiConfigureActivity::class.java)
        configure.next("newpass")
        val connect = open(ConnectActivity::class.java)
        // After 25 s the connect screen finishes. The device stores the new SSID and password, the
        // account still has only that device, and naming is never asked.
        advance(25)
        assertTrue(app.idleUntil { connect.isFinishing })
        assertEquals("HomeNet" to "newpass", cam.get("wifi.ssid", "") to cam.get("wifi.password", ""))
        assertEquals(listOf(cam.deviceId), devices().map { it.first })
        assertFalse("/device/name_configure" in Routes.asked)
    }
}
