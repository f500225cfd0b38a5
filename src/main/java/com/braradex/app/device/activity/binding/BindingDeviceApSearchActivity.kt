/*
 * Scans for nearby device access points, lists them, and sends a binding configuration to the one
 * the user picks. On start it shows a tip dialog once, then checks location permission and starts
 * the scan; each scan result replaces the list. The user can instead join an access point through
 * the system Wi-Fi settings. A flag then makes resume, or a change to a Wi-Fi network, ask the
 * view model for the current access point name, and a confirm dialog offers to send to it. A
 * successful send opens the connect screen with the same configuration and closes this one.
 */
package com.braradex.app.device.activity.binding

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseDifferAdapter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.binding.popup.ApTipDialog
import com.braradex.app.device.databinding.ActivityBindingApSearchBinding
import com.braradex.app.device.databinding.LayoutBindApFoundDeviceItemBinding
import com.braradex.app.device.vm.WifiConfigureAction
import com.braradex.app.device.vm.WifiConfigureEvent
import com.braradex.app.device.vm.WifiConfigureViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.NetworkType
import com.braradex.core.common.ktx.bindNetworkChangeReceiver
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showLocationPermissionByBind
import com.braradex.core.ui.ktx.onLeftClick
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.feature.binding.connect.ap.DeviceBindingConnectionByAccessPoint
import com.brirolin.feature.binding.search.DeviceBindingSearchAccessPoint
import java.util.concurrent.atomic.AtomicBoolean
import com.braradex.core.common.R as CoreCommonRes

class BindingDeviceApSearchActivity : BaseBindingActivity<ActivityBindingApSearchBinding>() {
    /**
     * Configuration payload marked for ARouter injection; it is sent to the chosen access point
     * and then passed to the connect screen, and while it is empty sendConfigure does nothing.
     */
    @Autowired
    @JvmField
    var configure = ""

    private val vm: WifiConfigureViewModel by viewModel()

    private val logTitle = "BindingDeviceApSearchActivity"
    /**
     * Backing list for the adapter; each successful scan clears and refills it, and the same
     * instance is submitted again.
     */
    private val apMessages = mutableListOf<ApMessage>()

    private var apAdapter: ApDeviceAdapter = ApDeviceAdapter()
    /**
     * True while a scan runs; the compareAndSet in startSearch blocks a second start until a
     * result arrives or Wi-Fi settings are opened.
     */
    private val startStatus = AtomicBoolean(false)
    /**
     * Set on the first showTipDialog call, so the tip dialog appears once per activity instance
     * and later onStart calls go straight to startSearch.
     */
    private val showTip = AtomicBoolean(false)

    /**
     * Holds the connection made by the latest sendConfigure call; each call replaces it.
     */
    private var apConnection: DeviceBindingConnectionByAccessPoint? = null
    /**
     * True after the user leaves for Wi-Fi settings; the first ApNameEvent clears it, so repeated
     * name loads from onResume and the network receiver produce only one dialog.
     */
    private val showCustomApName = AtomicBoolean(false)

    init {
        // Reloads the access point name only when the new network is Wi-Fi and the user went
        // through Wi-Fi settings.
        bindNetworkChangeReceiver {
            if (it == NetworkType.WIFI && showCustomApName.get()) {
                vm.handle(WifiConfigureAction.LoadApWifiInfo)
            }
        }
    }

    /**
     * Created on first use; the callback rebuilds the list only on success, but always clears
     * startStatus and sets the list visibility from the data.
     */
    private val apSearch by lazy {
        DeviceBindingSearchAccessPoint(this) { result ->
            LogUtils.d(
                logTitle,
                "DeviceBindingSearchAccessPoint listContainer isVisible:" +
                        result.data?.isNotEmpty() + " result: $result "
            )

            if (result.success) {
                apMessages.clear()
                result.data?.let {
                    val list = it.map { name ->
                        ApMessage(name)
                    }
                    apMessages.addAll(list)
                }

                // the same list instance is resubmitted, so refresh explicitly
                apAdapter.submitList(apMessages)
                apAdapter.notifyDataSetChanged()
            }

            startStatus.set(false)
            // Visibility depends only on the data, not on success: a failed result with null data
            // hides the container, while the adapter keeps the previous items.
            binding.listContainer.isVisible = !result.data.isNullOrEmpty()
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivityBindingApSearchBinding =
        ActivityBindingApSearchBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = apAdapter

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }
    }

    override fun initClicks() {
        super.initClicks()
        // A position with no item is ignored.
        apAdapter.debouncedItemClicks { position ->
            apAdapter.getItem(position)?.let {
                sendConfigure(it.apName)
            }
        }
        binding.btnSearch.debouncedClicks {
            startSearch()
        }
        // Confirming opens Wi-Fi settings; cancelling does nothing.
        binding.bottomTip.debouncedClicks {
            getXPopup()
                .setPopupCallback(object : SimpleCallback() {})
                .asConfirm(
                    getString(R.string.ap_custom_title),
                    getString(R.string.ap_custom_message),
                    getString(R.string.ap_custom_cancel),
                    getString(R.string.ap_custom_confirm),
                    {
                        openWifiSettings()
                    }, {}, false
                )
                .show()
        }
    }

    override fun initObserve() {
        super.initObserve()
        vm.observeViewEvents {
            if (it is WifiConfigureEvent.ApNameEvent) {
                // Consumes the flag atomically, so only the first name event after visiting
                // settings shows the confirm dialog; later ones are dropped.
                if (showCustomApName.compareAndSet(true, false)) {
                    getXPopup()
                        .setPopupCallback(object : SimpleCallback() {})
                        .asConfirm(
                            "",
                            getString(R.string.ap_custom_connect_message, it.name),
                            "",
                            "",
                            {
                                sendConfigure(it.name)
                            }, {}, false
                        )
                        .show()
                }
            }
        }
    }

    /**
     * Stops the scan and resets startStatus so that a later startSearch can run again, and arms
     * the flag before leaving for the settings screen.
     */
    private fun openWifiSettings() {
        LogUtils.d(
            logTitle,
            "openWifiSettings 停止扫码热点"
        )
        apSearch.stop()
        startStatus.set(false)
        showCustomApName.set(true)
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    override fun onStart() {
        super.onStart()
        showTipDialog()
    }

    /**
     * After returning from settings, asks the view model for the access point name, which arrives
     * as an ApNameEvent.
     */
    override fun onResume() {
        super.onResume()
        if (showCustomApName.get()) {
            vm.handle(WifiConfigureAction.LoadApWifiInfo)
        }
    }

    /**
     * onStart runs each time the screen becomes visible, so after the first tip, returning from
     * settings starts a new scan.
     */
    private fun showTipDialog() {
        if (showTip.compareAndSet(false, true)) {
            getXPopup()
                .asCustom(ApTipDialog(this).apply {
                    setOnClickListener {
                        startSearch()
                    }
                })
                .show()
        } else {
            startSearch()
        }
    }

    /**
     * Permission is checked first; the start guard then keeps overlapping scans from being
     * started.
     */
    fun startSearch() {
        checkPermission {
            if (startStatus.compareAndSet(false, true)) {
                LogUtils.d(
                    logTitle,
                    "开始扫码周边热点"
                )
                apSearch.start()
            }
        }
    }

    /**
     * Runs the block right away if fine location is already granted; otherwise an explanation
     * popup appears, and declining it finishes the activity.
     */
    private fun checkPermission(block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            block()
            return
        }
        getXPopup().showLocationPermissionByBind(this) {
            if (it) {
                requestPermission(block)
            } else {
                finish()
            }
        }
    }

    /**
     * The block runs only when onGranted reports that all requested permissions were granted; a
     * partial grant shows a toast.
     */
    private fun requestPermission(block: () -> Unit) {
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .interceptor(
                PermissionInterceptor(
                    getString(
                        CoreCommonRes.string.location_permission_bind_tip,
                        AppUtils.getAppName()
                    )
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        block()
                    } else {
                        ToastUtils.showShort("Permissions request failed")
                    }
                }

            })
    }

    /**
     * Shows loading while the connection sends the configuration; loading is hidden when the
     * result arrives, whether it succeeded or failed.
     */
    private fun sendConfigure(apName: String) {
        LogUtils.d(
            logTitle,
            "sendConfigure apName: $apName"
        )
        if (configure.isNotEmpty()) {
            showLoading()
            apConnection = DeviceBindingConnectionByAccessPoint(this, apName)
            apConnection?.sendAfterConnected(configure) {
                LogUtils.d(
                    logTitle,
                    "sendConfigure sendAfterConnected: $it"
                )
                hideLoading()
                if (it.success) {
                    // Passes the same configuration to the connect screen under the key
                    // bindingConfiguration, then closes this screen.
                    ARouter.getInstance().build("/device/binding_connect")
                        .withString("bindingConfiguration", configure)
                        .navigation()
                    finish()
                } else {
                    // On failure the user stays here and can pick another access point or scan
                    // again.
                    ToastUtils.showShort(it.message)
                }
            }
        }
    }

    /**
     * One list row, identified only by its access point name.
     */
    data class ApMessage(
        var apName: String,
    )

    /**
     * Adapter that diffs submitted lists with ApDiffCallback and shows each access point name in a
     * single-title row.
     */
    class ApDeviceAdapter : BaseDifferAdapter<ApMessage, ApDeviceAdapter.VH>(ApDiffCallback()) {

        class VH(internal val binding: LayoutBindApFoundDeviceItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(
                LayoutBindApFoundDeviceItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ApMessage?) {
            // Reads the item by position rather than using the item parameter; a null item sets
            // null text on the title.
            val apMessage = getItem(position)
            holder.binding.title.text = apMessage?.apName
        }
    }

    /**
     * Items match by name; contents use data class equality, which for ApMessage also compares
     * only apName, so a row that matches always counts as unchanged.
     */
    class ApDiffCallback : DiffUtil.ItemCallback<ApMessage>() {
        override fun areItemsTheSame(oldItem: ApMessage, newItem: ApMessage): Boolean {
            return oldItem.apName == newItem.apName
        }

        override fun areContentsTheSame(oldItem: ApMessage, newItem: ApMessage): Boolean {
            return oldItem == newItem
        }
    }
}
