/*
 * Collects a Wi-Fi SSID and password and hands them to one of several device-binding paths. Before
 * the view model loads Wi-Fi info, location must be switched on and fine location granted;
 * checkPermission enforces this with popups, and the isRequestPermission flag lets only one check
 * run at a time. View-model state and view events fill the nearby-network list and the SSID field.
 * The Next button leads through check5GWifi, then show5gWifiTip or checkPassword, then
 * gotoQrCodeDisplay, which picks the binding route. The device facade and the location-provider
 * receiver are set up in initView and initData and released in onDestroy.
 */
package com.braradex.app.device.activity.binding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseDifferAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityBindingDeviceWifiConfigureBinding
import com.braradex.app.device.databinding.LayoutBindWifiItemBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.vm.WifiConfigureAction
import com.braradex.app.device.vm.WifiConfigureEvent
import com.braradex.app.device.vm.WifiConfigureViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.NetworkType
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.bindNetworkChangeReceiver
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.ktx.isLocationEnabled
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.ktx.updateEnabled
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.WifiConfigure
import com.braradex.core.common.utils.showLocationPermissionByBind
import com.braradex.core.common.utils.showLocationPermissionByChange
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.ui.ktx.onTextChanged
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.brirolin.feature.binding.connect.ap.DeviceBindingConnectionByAccessPoint
import com.brirolin.feature.binding.prepare.DeviceBindingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint(BaseBindingActivity::class)
class BindingDeviceWifiConfigureActivity :
    Hilt_BindingDeviceWifiConfigureActivity<ActivityBindingDeviceWifiConfigureBinding>() {

    /**
     * Read by gotoQrCodeDisplay when no facade exists: "AP" and "BtAdd" choose dedicated paths,
     * and any other value, including the empty default, leads to the QR display route. Without a
     * facade it is also forwarded unchanged to the binding-connect route.
     */
    @Autowired(name = "type")
    @JvmField
    var type = ""

    /**
     * A non-empty value creates and connects a DeviceFacade, which puts the screen in change-Wi-Fi
     * mode. In that mode credentials are sent straight to the device, the "change" permission
     * popup is used, and the binding-connect route receives type "SwitchWiFi".
     */
    @Autowired(name = "deviceId")
    @JvmField
    var deviceId: String? = null

    /**
     * Passed through unchanged to the binding-connect route by jumpBinding.
     */
    @Autowired(name = "address")
    @JvmField
    var address: String = ""

    /**
     * Stays null when deviceId is null or empty; every branch that depends on change-Wi-Fi mode
     * tests it.
     */
    private var facade: DeviceFacade? = null

    private val vm: WifiConfigureViewModel by viewModel()

    @Autowired(name = "apDeviceName")
    @JvmField
    var apDeviceName: String? = null

    private var apConnection: DeviceBindingConnectionByAccessPoint? = null

    override fun getBinding(inflater: LayoutInflater): ActivityBindingDeviceWifiConfigureBinding {
        return ActivityBindingDeviceWifiConfigureBinding.inflate(inflater)
    }

    /**
     * Holds the most recent location or permission popup. Its isShow is checked so that a second
     * popup is not stacked on top, and the provider-change receiver dismisses it before
     * re-checking.
     */
    var curPopup: ConfirmPopupView? = null
    /**
     * Claimed with compareAndSet(false, true) by defaultCheck and changeWifi, so that onResume,
     * provider broadcasts and switch-network clicks cannot start overlapping checks. It is cleared
     * when the guarded block runs, on a plain denial, before a settings screen opens, and by the
     * location receiver.
     */
    val isRequestPermission = AtomicBoolean(false)
    private var wifiListAdapter = WifiListAdapter()
    /**
     * Both the state observer and the refresh event clear and refill this one list in place, then
     * resubmit it. notifyDataSetChanged follows each submit to force a full rebind, because the
     * differ already holds this same list instance.
     */
    private val wifiMessages: MutableList<WIFIMessage> = mutableListOf()

    /**
     * Prevents registering the location receiver twice if initData runs again, and lets onDestroy
     * unregister only when a registration exists.
     */
    private var gpsReceiverRegister = false

    init {
        bindEventBus(this)
        // When the phone switches to a Wi-Fi network, the view model reloads Wi-Fi info, so the
        // SSID field can follow the phone's current connection.
        bindNetworkChangeReceiver(lifecycle = this, listener = {
            if (it == NetworkType.WIFI) {
                vm.handle(WifiConfigureAction.LoadWifiInfo)
            }
        })
    }

    override fun initView() {
        super.initView()

        deviceId?.let {
            if (it.isNotEmpty()) {
                facade = DeviceFacade(it).also { facade ->
                    facade.connect()
                }
            }
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = wifiListAdapter
        // A 5G row only shows a toast and leaves both fields untouched. Any other row fills the
        // SSID and fills the password only when it matches the saved configuration; otherwise the
        // password field keeps its previous text.
        wifiListAdapter.debouncedItemClicks { position ->
            val item = wifiListAdapter.getItem(position)
            LogUtils.d("wifiListAdapter clicks item:${item}")
            item?.let {
                if (it.is5G) {
                    showFailedToast(getString(R.string.not_support_5g_tip))
                    return@debouncedItemClicks
                }
            }
            // A null item clears the SSID field, because orEmpty turns the missing ssid into an
            // empty string.
            binding.wifiSsid.textEx = item?.ssid.orEmpty()
            if (AccountPreference.wifiConfigure.ssid == item?.ssid) {
                binding.wifiPassword.textEx = AccountPreference.wifiConfigure.password
            }
        }
        onEach(vm) {
            // Writes only when the state SSID differs from the field, so repeated emissions
            // neither reset the text nor reload the saved password over the user's edits.
            if (it.ssid != binding.wifiSsid.textEx) {
                binding.wifiSsid.textEx = it.ssid
                if (AccountPreference.wifiConfigure.ssid == it.ssid) {
                    binding.wifiPassword.textEx = AccountPreference.wifiConfigure.password
                }
            }
            // An empty nearby list hides the section but leaves the adapter holding its previous
            // rows.
            binding.bindingWifiList.isVisible = it.nearbyWifiList.isNotEmpty()
            if (it.nearbyWifiList.isNotEmpty()) {
                wifiMessages.also { list ->
                    list.clear()
                    list.addAll(it.nearbyWifiList.map { wifi ->
                        WIFIMessage(
                            ssid = wifi.ssid,
                            bssid = wifi.bssid,
                            signalStrength = wifi.signalStrength,
                            is5G = wifi.is5G,
                            frequency = wifi.frequency,
                        )
                    })
                }
                LogUtils.d("vm wifiMessages:${wifiMessages.size}")
                wifiListAdapter.submitList(wifiMessages)
                wifiListAdapter.notifyDataSetChanged()
            }
            // The text watcher below also sets this button from the field text, so whichever fires
            // last decides whether Next is enabled.
            binding.layoutNext.btnNext.updateEnabled(enabled = it.ssid.isNotEmpty())
        }
        vm.viewEvents.stream().observeOnEach { event ->
            if (event is WifiConfigureEvent.WiFiCloseEvent) {
                // Sent when Wi-Fi is off; confirming opens the system Wi-Fi settings directly,
                // without the permission gate.
                xPopup
                    .asConfirm(
                        "",
                        getString(R.string.wifi_close_tip),
                        getString(R.string.action_cancel),
                        getString(R.string.action_to_open),
                        { openWifiSettings() },
                        null,
                        false
                    ).show()
            } else if (event is WifiConfigureEvent.WifiListRefresh) {
                LogUtils.d("viewEvents wifiList:${event.wifiList.size}")
                // Handled the same way as the list in the state observer: the rows are mapped to
                // WIFIMessage and the shared list is refilled.
                binding.bindingWifiList.isVisible = event.wifiList.isNotEmpty()
                if (event.wifiList.isNotEmpty()) {
                    wifiMessages.also {
                        it.clear()
                        it.addAll(event.wifiList.map { wifi ->
                            WIFIMessage(
                                ssid = wifi.ssid,
                                bssid = wifi.bssid,
                                signalStrength = wifi.signalStrength,
                                is5G = wifi.is5G,
                                frequency = wifi.frequency,
                            )
                        })
                    }
                    LogUtils.d("viewEvents wifiMessages:${wifiMessages.size}")
                    wifiListAdapter.submitList(wifiMessages)
                    wifiListAdapter.notifyDataSetChanged()
                }
            }
        }

        binding.wifiSsid.onTextChanged { text, _, _, _ ->
            binding.layoutNext.btnNext.isEnabled = !text.isNullOrEmpty()
        }
        binding.layoutNext.btnNext.debouncedClicks {
            check5GWifi()
        }
        // Goes through the permission gate before opening Wi-Fi settings, so a click while another
        // check holds the flag does nothing.
        binding.btnSwitchWifi.debouncedClicks {
            changeWifi()
        }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        binding.wifiRefresh.debouncedClicks {
            vm.handle(WifiConfigureAction.LoadWifiInfo)
        }
        // Explains why a network may be missing from the list; confirming runs changeWifi, and
        // cancelling only closes the popup.
        binding.noWifiTips.debouncedClicks {
            xPopup.setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                        this@BindingDeviceWifiConfigureActivity.getColorCompat(
                            com.braradex.core.ui.R.color.global_customize_main_color
                        )
                    )
                }
            })
                .asConfirm(
                    getString(R.string.no_wifi_found_tips),
                    getString(R.string.not_hidden_wifi_tips),
                    getString(R.string.action_cancel),
                    getString(R.string.switch_network),
                    { changeWifi() },
                    {},
                    false,
                ).show()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The settings screen opens only after location is on and permission is granted. If location
     * is off, the block is never run for this click; after the user returns, onResume runs
     * defaultCheck instead.
     */
    private fun changeWifi() {
        if (isRequestPermission.compareAndSet(false, true)) {
            checkPermission {
                isRequestPermission.set(false)
                startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

    private fun openWifiSettings() {
        startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
    }

    override fun initData() {
        super.initData()

        // The provider-change receiver lets the screen react when location is turned on or off
        // while a popup is showing.
        if (!gpsReceiverRegister) {
            gpsReceiverRegister = true
            val filter = android.content.IntentFilter().apply {
                addAction(android.location.LocationManager.PROVIDERS_CHANGED_ACTION)
            }
            registerReceiver(gpsReceiver, filter)
        }
    }

    // Re-checks location access once the location provider state changes.
    private val gpsReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            // Clears the flag first, so the re-check started after the dismissal can claim it
            // again. When curPopup is null, nothing is dismissed and no re-check starts from this
            // broadcast.
            if (intent?.action == android.location.LocationManager.PROVIDERS_CHANGED_ACTION) {
                isRequestPermission.set(false)
                curPopup?.dismissWith {
                    defaultCheck()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including returns from the Wi-Fi, location and
        // app-permission settings, so the check and Wi-Fi load repeat after the user changes
        // something there.
        defaultCheck()
    }

    /**
     * Loads Wi-Fi info only once location and permission are satisfied, and drops the call if
     * another check already holds the flag.
     */
    private fun defaultCheck() {
        if (isRequestPermission.compareAndSet(false, true)) {
            checkPermission {
                isRequestPermission.set(false)
                vm.handle(WifiConfigureAction.LoadWifiInfo)
            }
        }
    }

    private fun gotoQrCodeDisplay() {
        val ssid = binding.wifiSsid.textEx
        val pwd = binding.wifiPassword.textEx
        LogUtils.e("gotoQrCodeDisplay ssid:$ssid")
        // The facade test comes first and overrides type: with a deviceId and type "AP", the
        // credentials still go to the device through WiFiInstruction.
        if (facade != null) {
            changeWifiInfoToDevice(ssid, pwd)
        } else if (type == "AP") {
            configureAp("", ssid, pwd)
        } else if (type == "BtAdd") {
            jumpBinding(ssid, pwd)
        } else {
            // Saved so that a later list pick or state update with the same SSID can refill the
            // password field.
            AccountPreference.wifiConfigure = WifiConfigure(ssid, pwd)
            ARouter.getInstance().build("/device/binding_qr_display")
                .withString("ssid", ssid)
                .withString("password", pwd)
                .navigation()
            finish()
        }
    }

    /**
     * Loading shows for the duration of the device update. On success, the flow continues to the
     * binding-connect route; on failure, the facade is reconnected and the screen stays open for
     * another try.
     */
    private fun changeWifiInfoToDevice(ssid: String, password: String) {
        facade?.also {
            showLoading()
            WiFiInstruction(it).update(ssid, password) {
                LogUtils.d("WiFiInstruction update:$ssid it:$it")
                hideLoading()
                if (it.success) {
                    jumpBinding(ssid, password)
                } else {
                    facade?.connect()
                    // Codes -1 through 3 each map to a specific message; any other code shows the
                    // generic failure text followed by the returned message. For example, code 2
                    // shows unmatched_password.
                    when (it.code) {
                        -1 -> showFailedToast(R.string.camera_offline)
                        0 -> showFailedToast(R.string.wifi_invalid_disconnected)
                        1 -> showFailedToast(R.string.connected_default_gateway)
                        2 -> showFailedToast(R.string.unmatched_password)
                        3 -> showFailedToast(R.string.weak_signal_connected)
                        else -> showFailedToast("${getString(R.string.set_failed)} ${it.message}")
                    }
                }
            }
        }
    }

    private fun check5GWifi() {
        // The view model judges the SSID in the field (typed or picked); nothing else sends it.
        vm.handle(WifiConfigureAction.ChangeSSIDName(binding.wifiSsid.textEx))
        lifecycleScope.launch {
            // Mavericks awaitState suspends until pending state reducers have run, so is5G here
            // reflects the ChangeSSIDName sent just above.
            val state = vm.awaitState()
            if (state.is5G) {
                show5gWifiTip()
            } else {
                checkPassword()
            }
        }
    }

    private fun show5gWifiTip() {
        xPopup
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    val popup = (popupView as? ConfirmPopupView) ?: return
                    popup.titleTextView
                        .setTextColor(ContextCompat.getColor(applicationContext, com.braradex.core.ui.R.color.black90))
                    popup.contentTextView.gravity = Gravity.START
                    popup.confirmTextView.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            com.braradex.core.ui.R.color.global_customize_main_color
                        )
                    )
                    popup.cancelTextView
                        .setTextColor(ContextCompat.getColor(applicationContext, com.braradex.core.ui.R.color.black90))
                }
            })
        // In asConfirm, the left button (labelled btn_continue) runs checkPassword and keeps this
        // SSID, while the right button runs changeWifi to pick another network.
        xPopup
            .asConfirm(
                getString(R.string.wifi_5g_title),
                getString(R.string.wifi_5g_content),
                getString(R.string.btn_continue),
                getString(R.string.wifi_5g_confirm),
                { changeWifi() },
                { checkPassword() },
                false,
            ).show()
    }

    /**
     * An empty password is allowed only after the user confirms the warning. Cancelling leaves the
     * user on this screen, and a non-empty password goes straight on.
     */
    private fun checkPassword() {
        val pwd = binding.wifiPassword.textEx ?: ""
        if (pwd.isEmpty()) {
            xPopup.setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    val popup = (popupView as? ConfirmPopupView) ?: return
                    popup.titleTextView
                        .setTextColor(ContextCompat.getColor(applicationContext, com.braradex.core.ui.R.color.black90))
                    popup.contentTextView.gravity = Gravity.START
                    popup.confirmTextView.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            com.braradex.core.ui.R.color.global_customize_main_color
                        )
                    )
                    popup.cancelTextView
                        .setTextColor(ContextCompat.getColor(applicationContext, com.braradex.core.ui.R.color.black90))
                }
            })
            xPopup.asConfirm(
                "",
                getString(R.string.wifi_pwd_empty),
                getString(R.string.action_cancel),
                getString(R.string.btn_continue),
                { gotoQrCodeDisplay() },
                {},
                false
            ).show()
        } else {
            gotoQrCodeDisplay()
        }
    }

    /**
     * Closes this screen when the app-wide back-to-home event is posted.
     */
    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    /**
     * Row model copied from the view model's Wi-Fi entries. Being a data class, it gives
     * areContentsTheSame field-by-field equality.
     */
    data class WIFIMessage(
        var ssid: String,
        var bssid: String,
        var signalStrength: Int = 0,
        var is5G: Boolean,
        var frequency: Int,
    )

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. The result is ignored, and the check simply runs again on
     * return.
     */
    private val startGPSResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            defaultCheck()
        }

    private fun openGPSActivity() {
        // Clears the flag so the check that runs when the location settings screen returns can
        // claim it.
        isRequestPermission.set(false)
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startGPSResult.launch(intent)
    }

    /**
     * The three branches are: location off, which shows a popup that cannot be dismissed and leads
     * to settings or closes the screen; permission missing, which shows an explanation popup; and
     * both satisfied, which runs block at once. In the first two branches the flag stays claimed
     * until a callback, settings return or the receiver clears it.
     */
    private fun checkPermission(block: () -> Unit) {
        if (!isLocationEnabled()) {
            curPopup = xPopup.setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                        this@BindingDeviceWifiConfigureActivity.getColorCompat(
                            com.braradex.core.ui.R.color.global_customize_main_color
                        )
                    )
                }
            })
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("",
                    getString(R.string.location_disabled_tips),
                    getString(R.string.action_cancel),
                    getString(R.string.action_to_setting),
                    { openGPSActivity() },
                    {
                        finish()
                    },
                    false
                )
            curPopup?.show()
        } else if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            // Consent in the explanation popup moves on to the system permission request; refusal
            // closes the screen.
            val consumer = Consumer<Boolean> { granted ->
                if (granted) {
                    requestPermission(block)
                } else {
                    finish()
                }
            }
            // Avoids a second explanation popup; the flag remains held while the first one is
            // open.
            if (curPopup?.isShow == true) {
                return
            }
            // The bind variant is used for new bindings, and the change variant when a facade
            // exists.
            curPopup = if (facade == null) {
                xPopup.showLocationPermissionByBind(this, consumer)
            } else {
                xPopup.showLocationPermissionByChange(this, consumer)
            }
        } else {
            block()
        }
    }

    /**
     * The interceptor receives the app-named reason text. On grant, block runs and clears the flag
     * itself.
     */
    private fun requestPermission(block: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .interceptor(
                PermissionInterceptor(
                    getString(
                        com.braradex.core.common.R.string.location_permission_wifi_name,
                        AppUtils.getAppName()
                    )
                )
            )
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    block()
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    super.onDenied(permissions, doNotAskAgain)

                    // With don't-ask-again set, only the app permission settings can grant access,
                    // so the user is sent there, or the screen closes on cancel. A plain denial
                    // just clears the flag, so the next onResume asks again.
                    if (doNotAskAgain) {
                        if (curPopup?.isShow == true) {
                            return
                        }
                        curPopup = xPopup
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asConfirm(
                                "",
                                getString(R.string.enable_location_permission_detail_tips),
                                {
                                    // Cleared before leaving, so onResume on return can run a
                                    // fresh check.
                                    isRequestPermission.set(false)
                                    XXPermissions.startPermissionActivity(
                                        this@BindingDeviceWifiConfigureActivity,
                                        *arrayOf(Permission.ACCESS_FINE_LOCATION)
                                    )
                                },
                                { finish() }
                            )
                        curPopup?.show()
                    } else {
                        isRequestPermission.set(false)
                    }
                }
            })
    }

    class WifiListAdapter :
        BaseDifferAdapter<WIFIMessage, WifiListAdapter.VH>(WifiDiffCallback()) {

        /**
         * 5G rows use a separate color for the name, the band label and the icon tint, and their
         * label reads "5G" instead of "2.4G".
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: WIFIMessage?) {
            val wifiMessage = getItem(position)
            with(holder.binding) {
                wifiName.text = wifiMessage?.ssid
                val levelInDb = wifiMessage?.signalStrength
                wifiName.setTextColor(
                    if (wifiMessage?.is5G == true) {
                        Color.parseColor("#999999")
                    } else {
                        Color.parseColor("#333333")
                    }
                )
                wifiHz.text = if (wifiMessage?.is5G == true) {
                    "5G"
                } else {
                    "2.4G"
                }
                wifiHz.setTextColor(
                    if (wifiMessage?.is5G == true) {
                        Color.parseColor("#999999")
                    } else {
                        Color.parseColor("#0CCDB8")
                    }
                )
                // Lower level numbers map to higher-numbered icons. For example, 2 gives
                // ic_global_signal_wifi_4 and 7 gives ic_global_signal_wifi_1, while 0, 9 or a
                // missing level fall back to ic_global_signal_wifi_3.
                wifiImg.setImageResource(
                    when (levelInDb) {
                        in 1..2 -> R.drawable.ic_global_signal_wifi_4
                        in 3..4 -> R.drawable.ic_global_signal_wifi_3
                        in 5..6 -> R.drawable.ic_global_signal_wifi_2
                        in 7..8 -> R.drawable.ic_global_signal_wifi_1
                        else -> R.drawable.ic_global_signal_wifi_3
                    }
                )
                wifiImg.setColorFilter(
                    if (wifiMessage?.is5G == true) {
                        Color.parseColor("#999999")
                    } else {
                        Color.parseColor("#0CCDB8")
                    }
                )
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = LayoutBindWifiItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        class VH(internal val binding: LayoutBindWifiItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    class WifiDiffCallback : DiffUtil.ItemCallback<WIFIMessage>() {
        /**
         * Identity is ssid, bssid and frequency together, so the same network seen on two bands
         * counts as two rows. A change in signalStrength alone keeps the row and rebinds it
         * through areContentsTheSame.
         */
        override fun areItemsTheSame(
            oldItem: WIFIMessage,
            newItem: WIFIMessage
        ): Boolean {
            return oldItem.ssid == newItem.ssid
                    && oldItem.bssid == newItem.bssid
                    && oldItem.frequency == newItem.frequency
        }

        override fun areContentsTheSame(
            oldItem: WIFIMessage,
            newItem: WIFIMessage
        ): Boolean {
            return oldItem == newItem
        }
    }

    private fun configureAp(apName: String, ssid: String, pwd: String) {
        // The configuration is built from ssid and pwd. Success routes it to the AP screen; an
        // error hides loading and shows a toast with the result message.
        flow {
            emit(createConfiguration(ssid, pwd))
        }.onStart {
            showLoading()
        }.observeOnEach {
            hideLoading()
            if (it is LatteResult.Success) {
                sendConfigureToAp(it.data)
            } else if (it is LatteResult.Error) {
                hideLoading()
                ToastUtils.showShort("${getString(R.string.ap_send_ssid_failed)} ${it.message}")
            }
        }
    }

    private fun jumpBinding(ssid: String, pwd: String) {
        // Builds the configuration and forwards it along with deviceId, address and ssid. The type
        // is "SwitchWiFi" when a facade exists, otherwise the incoming type. This screen finishes
        // after navigating.
        flow {
            emit(createConfiguration(ssid, pwd))
        }.onStart {
            showLoading()
        }.observeOnEach {
            hideLoading()
            if (it is LatteResult.Success) {
                LogUtils.d(" jumpBinding configure:${it.data}")
                ARouter.getInstance().build("/device/binding_connect")
                    .withString("deviceId", deviceId)
                    .withString("bindingConfiguration", it.data)
                    .withString("address", address)
                    .withString("type", if (facade != null) "SwitchWiFi" else type)
                    .withString("ssid", ssid)
                    .navigation()
                finish()
            } else if (it is LatteResult.Error) {
                hideLoading()
                ToastUtils.showShort("${getString(R.string.ap_send_ssid_failed)} ${it.message}")
            }
        }
    }

    private suspend fun createConfiguration(
        ssid: String,
        pwd: String
    ): LatteResult<String> {
        // tgRequest supplies the continuation; the DeviceBindingConfiguration callback resumes it
        // with the created value wrapped as a LatteResult.
        return tgRequest { continuation ->
            DeviceBindingConfiguration.create(ssid, pwd) { configure ->
                continuation.resume(configure.asResult())
            }
        }
    }

    private fun sendConfigureToAp(configure: String) {
        LogUtils.e(" main thread " + ThreadUtils.isMainThread() + ", apName = " + apDeviceName)
        // Hands the configuration string to the AP binding route and closes this screen.
        ARouter.getInstance().build("/device_bind/ap")
            .withString("configure", configure)
            .navigation()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        facade?.disconnect()
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards this call.
        if (gpsReceiverRegister) {
            gpsReceiverRegister = false
            unregisterReceiver(gpsReceiver)
        }
    }
}
