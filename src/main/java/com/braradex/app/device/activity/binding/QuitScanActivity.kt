/*
 * Shows a camera QR scanner together with a list of other ways to add a device. The camera starts
 * in onStart once camera permission is held and stops in onStop. Each decoded code is sorted into
 * one of four cases: a recognised link, whose cameraID part is kept; a rejected prefix; a sharing
 * code accepted through DeviceSharing; or anything else, which is handed to scanResultToBindPage.
 * Every path that keeps the user on the page calls startSpot so detection resumes. The activity
 * finishes when the binding flow posts AddBackHomePageEvent.
 */
package com.braradex.app.device.activity.binding

import android.view.Gravity
import android.view.LayoutInflater

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.binding.utils.scanResultToBindPage
import com.braradex.app.device.databinding.ActivityQuitScanBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.event.ShareNotifyDeviceEvent
import com.braradex.app.device.utils.BindingConfig
import com.braradex.app.device.utils.ChooseType
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.ktx.vibrate
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showCameraPermissionByBind
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.sharing.DeviceSharing

import org.greenrobot.eventbus.Subscribe

class QuitScanActivity : BaseBindingActivity<ActivityQuitScanBinding>(), QRCodeView.Delegate {

    /**
     * Filled from BindingConfig.bindingWay; the type of a tapped item is dispatched through
     * toConfigure.
     */
    private val mainChooseAdapter = AddMainChooseActivity.MainBindAdapter()
    private val tag = "QuitScanActivity"


    init {
        // Registering in init subscribes the instance before onCreate runs, so onEvent is
        // reachable for the activity's whole life.
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityQuitScanBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        // 内容延伸到状态栏下，标题栏顶部留出状态栏高度
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Because the decor no longer fits system windows, only the title bar is pushed down by
        // the status-bar height. Returning CONSUMED stops child views from applying the same inset
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.titleBar.setPadding(0, bars.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
        binding.zxingView.setDelegate(this)

        binding.list.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = mainChooseAdapter
        }

        mainChooseAdapter.submitList(BindingConfig.bindingWay)

    }

    override fun initClicks() {
        super.initClicks()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }

        binding.btnLightSwitch.debouncedClicks {
            // isSelected records whether the flashlight is on. A tap while it is selected closes
            // the light and stores false; otherwise it opens the light and stores true.
            it.isSelected = when (it.isSelected) {
                true -> {
                    binding.zxingView.closeFlashlight()
                    binding.btnLightSwitch.setText(R.string.light_off)
                    false
                }

                false -> {
                    binding.zxingView.openFlashlight()
                    binding.btnLightSwitch.setText(R.string.light_on)
                    true
                }
            }
        }

        mainChooseAdapter.debouncedItemClicks { position ->
            mainChooseAdapter.getItem(position)?.type?.let {
                toConfigure(it)
            }
        }

    }

    private fun toConfigure(type: ChooseType) {
        // AP opens the guide with its type. LAN and G4 share the scanner route in device-id mode
        // and pass their name as bindType. BT has its own route, and any other type opens the
        // guide without a type argument.
        when (type) {
            ChooseType.AP -> {
                ARouter.getInstance().build("/device/add_guide")
                    .withString("type", type.name)
                    .navigation()
            }

            ChooseType.LAN, ChooseType.G4 -> {
                ARouter.getInstance().build("/device/qr_scan")
                    .withBoolean("scanDeviceId", true)
                    .withString("bindType", type.name)
                    .navigation()
            }

            ChooseType.BT -> {
                ARouter.getInstance().build("/device_bind/bt").navigation()
            }

            else -> {
                ARouter.getInstance().build("/device/add_guide").navigation()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the page becomes visible again, so the camera restarts after
        // returning from routed pages or the permission dialog.
        checkCameraPermission {
            startCamera()
        }
    }

    private fun startCamera() {
        binding.zxingView.startCamera()
        binding.zxingView.startSpotAndShowRect()
    }

    override fun onStop() {
        binding.zxingView.stopCamera()
        super.onStop()
    }

    /**
     * If permission is already granted, the action runs at once. Otherwise a popup explains the
     * need first: declining it finishes the page, and accepting it starts the system request. The
     * action runs only when every requested permission is granted; a denial there leaves the page
     * open with the camera off.
     */
    private fun checkCameraPermission(action: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            action()
            return
        }
        xPopup.showCameraPermissionByBind(this) {
            if (it) {
                XXPermissions.with(this)
                    .permission(Permission.CAMERA)
                    .interceptor(
                        PermissionInterceptor(
                            getString(
                                com.braradex.core.common.R.string.camera_permission_bind_tip, AppUtils.getAppName()
                            )
                        )
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                action()
                            }
                        }
                    })

            } else {
                finish()
            }
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        LogUtils.i(tag, "onScanQRCodeSuccess result:${result ?: "[empty]"}")
        vibrate()

        // 从二维码链接中拆分出 cameraID
        val newResult = if (result?.contains("https://cloud.vendor.example") == true) {
            result.substringAfter("cameraID=")
        } else if (result?.startsWith("8986") == true) {
            //8986 开头的二维码不支持扫描
            val tips = AccountPreference.appServerConfig.errorQRcodeTips
                ?: getString(R.string.qr_code_wrong_tips)
            ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                .show(tips)
            binding.zxingView.startSpot()
            return
        } else if (result?.startsWith("SC://") == true) {
            // The result arrives in a callback, and the method returns right away so the share
            // code never reaches scanResultToBindPage. Success notifies device lists through
            // ShareNotifyDeviceEvent and closes the page; failure shows the returned message and
            // resumes scanning.
            DeviceSharing.acceptCode(result) {
                LogUtils.d(tag, "接受分享码结果:$it")
                if (it.success) {
                    postEvent(ShareNotifyDeviceEvent)
                    ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                        .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                        .show(R.string.add_success)
                    finish()
                } else {
                    ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                        .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                        .show(it.message)
                    binding.zxingView.startSpot()
                }
            }
            return
        } else result
        LogUtils.i(tag, "onScanQRCodeSuccess newResult:$newResult")
        // A null result means no bind page matched the code; a toast is shown and scanning is re-armed.
        scanResultToBindPage(newResult) ?: run {
            ToastUtils.showShort(R.string.scan_result_error)
            binding.zxingView.startSpot()
        }
    }


    /**
     * Ambient-brightness changes are ignored; the flashlight is switched only by the button.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(R.string.open_camera_error)
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    /**
     * A transparent status bar and no window fitting match the edge-to-edge inset handling in
     * initView.
     */
    override fun getStatusColor(): Int {
        return android.R.color.transparent
    }

    override fun isFitWindow(): Boolean {
        return false
    }
}
