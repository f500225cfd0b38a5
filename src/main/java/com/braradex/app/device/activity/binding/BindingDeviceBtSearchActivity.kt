/*
 * Drives the Bluetooth search screen from BindingDeviceViewModel state. Each onResume reports
 * whether Bluetooth and location are on, and the view model posts an event for each one that is
 * on. The event observer starts a BLE scan once both are on and the runtime permissions are
 * granted. Every state change rebuilds the permission rows and the device list, filtered by
 * deviceId when one was passed. Tapping Add opens the Wi-Fi configure route with type "BtAdd" and
 * the row's address, and an AddBackHomePageEvent closes the screen.
 */
package com.braradex.app.device.activity.binding

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityBindingBtItemBinding
import com.braradex.app.device.databinding.ActivityBindingBtSearchBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.vm.BindingBluetoothAction
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.isLocationEnabled
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.ui.ktx.onLeftClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.Subscribe

/**
 * Bluetooth binding: once Bluetooth and location are on, lists the cameras a BLE scan finds (only
 * those whose name holds [deviceId] when a scanned "id&bt" code gave one); Add asks for the Wi-Fi
 * the camera should join.
 */
class BindingDeviceBtSearchActivity : BaseBindingActivity<ActivityBindingBtSearchBinding>() {

    /**
     * Filled from the "deviceId" extra; when it is null or empty, every scanned device is shown.
     */
    @Autowired @JvmField var deviceId: String? = null

    private val vm: BindingDeviceViewModel by viewModel()

    private val btAdapter = BtDeviceAdapter()

    init {
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityBindingBtSearchBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.btList.layoutManager = LinearLayoutManager(this)
        binding.btList.adapter = btAdapter
        binding.permissionsItemBt.setLeftText(R.string.turn_bluetooth)
        binding.permissionsItemLocation.setLeftText(R.string.turn_location_permission)
        // On Android 12 and later the enable request needs BLUETOOTH_CONNECT, so that permission
        // is asked for first and the system dialog opens only when it is granted. Older versions
        // open the dialog directly.
        binding.permissionsItemBt.debouncedClicks {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                XXPermissions.with(this@BindingDeviceBtSearchActivity).permission(Manifest.permission.BLUETOOTH_CONNECT)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        }
                    })
            } else startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        // Opens the system location settings; onResume picks up the new state when the user
        // returns.
        binding.permissionsItemLocation.debouncedClicks { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        btAdapter.onAdd = {
            ARouter.getInstance().build("/device/wifi_configure")
                .withString("type", "BtAdd")
                .withString("address", it.address)
                .navigation()
        }
    }

    override fun initObserve() {
        super.initObserve()
        vm.onEach { state ->
            binding.permissionsContainer.isVisible = !(state.bluetoothEnabled && state.gpsEnabled)
            binding.permissionsItemBt.setRightText(if (state.bluetoothEnabled) R.string.action_opened else R.string.action_to_open)
            binding.permissionsItemLocation.setRightText(if (state.gpsEnabled) R.string.action_opened else R.string.action_to_open)
            val id = deviceId
            // The match is a case-insensitive substring check: deviceId "ab12" keeps "CAM-AB12"
            // and drops "CAM-CD34".
            val devices = state.devices.filter { id.isNullOrEmpty() || it.name.contains(id, true) }
            btAdapter.submitList(devices)
            // An empty filtered list reads as still searching, even when unfiltered devices were
            // found.
            binding.btTipTitle.setText(if (devices.isEmpty()) R.string.searching_bt_device else R.string.binding_select_device)
        }
        // Each event means one switch has just reported on, so the state is read again and the
        // scan starts only when both are on. Both events can arrive on one resume, and startScan
        // ignores a call while a scan is running.
        observeViewEvents(vm) {
            val state = vm.awaitState()
            if (state.bluetoothEnabled && state.gpsEnabled) checkPermission { vm.startScan() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume so that changes made in settings or in the enable dialog reach the
        // state. A device without a Bluetooth manager or adapter counts as off.
        val bt = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        vm.handle(BindingBluetoothAction.CheckBluetooth(bt?.isEnabled == true))
        vm.handle(BindingBluetoothAction.CheckGPS(isLocationEnabled()))
    }

    private fun checkPermission(block: () -> Unit) {
        // Android 12 and later need the Bluetooth scan and connect permissions as well as fine
        // location; earlier versions scan with location alone.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Permission.ACCESS_FINE_LOCATION)
        else listOf(Permission.ACCESS_FINE_LOCATION)
        XXPermissions.with(this).permission(permissions)
            .interceptor(PermissionInterceptor(getString(com.braradex.core.common.R.string.location_permission_bt_tip, AppUtils.getAppName())))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // block runs only when every requested permission is granted; a partial grant
                    // does nothing.
                    if (allGranted) block()
                }
            })
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    class BtDeviceAdapter : BaseQuickAdapter<BtDevice, BtDeviceAdapter.VH>() {
        var onAdd: ((BtDevice) -> Unit)? = null

        override fun onBindViewHolder(holder: VH, position: Int, item: BtDevice?) {
            item ?: return
            holder.binding.btDevicesName.setText(item.name)
            // The listener is read at click time, so an onAdd set after binding still takes
            // effect.
            holder.binding.startAdd.setOnClickListener { onAdd?.invoke(item) }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            VH(ActivityBindingBtItemBinding.inflate(LayoutInflater.from(context), parent, false))

        class VH(val binding: ActivityBindingBtItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
