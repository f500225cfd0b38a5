/*
 * Scans a QR code from the live camera or from a gallery image, and also lets the user add a
 * device by hand through a popup. The camera opens in onStart once camera permission is held and
 * closes in onStop. The popup stops the camera while it is shown and restarts it when dismissed.
 * Decoded text goes to scanResultToTypePage together with bindType converted to a ChooseType.
 * Manual entry routes to the binding-connect page, and an AddBackHomePageEvent closes this screen.
 */
package com.braradex.app.device.activity.binding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.util.FileUriUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.binding.utils.scanResultToTypePage
import com.braradex.app.device.databinding.ActivityScanQrcodeBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.popup.CustomDeviceAddPopup
import com.braradex.app.device.utils.ChooseType
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.vibrate
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showCameraPermissionByBind
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.Subscribe

class ScanQrCodeActivity : BaseBindingActivity<ActivityScanQrcodeBinding>(), QRCodeView.Delegate {

    /**
     * Registration happens at construction, so onEvent below can receive AddBackHomePageEvent for
     * this instance.
     */
    init {
        bindEventBus(this)
    }

    /**
     * Marked for ARouter injection. When non-null it must be a ChooseType constant name, because
     * both initView and onScanQRCodeSuccess pass it through ChooseType.valueOf.
     */
    @Autowired
    @JvmField
    var bindType: String? = null //绑定类型

    /**
     * When true, btnOtherWay is hidden in initView.
     */
    @Autowired
    @JvmField
    var scanDeviceId: Boolean = false //是否是扫描设备ID

    /**
     * Built lazily, so one popup instance is created on the first showDeviceAddPopup and reused.
     * Its dismiss callback restarts the camera that showDeviceAddPopup stopped.
     */
    private val deviceAddPopup: CustomDeviceAddPopup by lazy {
        getXPopup().setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                // 弹窗关闭后恢复扫描
                startCamera()
            }
        })
            .asCustom(CustomDeviceAddPopup(this)) as CustomDeviceAddPopup
    }

    override fun getBinding(inflater: LayoutInflater): ActivityScanQrcodeBinding {
        return ActivityScanQrcodeBinding.inflate(inflater)
    }

    override fun isFitWindow(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        binding.zxingView.setDelegate(this)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        // The log argument itself calls ChooseType.valueOf, so an unknown bindType name fails here
        // at startup, before any scan.
        LogUtils.e(">>>>> type == " + bindType?.let { ChooseType.valueOf(it) }.toString())
        binding.llNext.btnNext.setText(R.string.add_by_user)
        binding.btnOtherWay.visibility = if (scanDeviceId) View.GONE else View.VISIBLE
        // The button's selected state mirrors the flashlight, with selected meaning on. For
        // example, when unselected, a tap calls openFlashlight, flips the state to selected and
        // sets the light_on label.
        binding.btnLightSwitch.debouncedClicks {
            if (it.isSelected) {
                binding.zxingView.closeFlashlight() //关闭手电筒
            } else {
                binding.zxingView.openFlashlight()
            }
            it.isSelected = !it.isSelected
            binding.btnLightSwitch.setText(if (it.isSelected) R.string.light_on else R.string.light_off)
        }
        binding.btnPhoto.debouncedClicks {
            // 选择图片
            ImagePicker.with(this)
                .galleryOnly() //允许图片
                .createIntent { intent ->
                    startForProfileImageResult.launch(intent)
                }
        }

        binding.btnOtherWay.debouncedClicks {
        }

        binding.llNext.btnNext.debouncedClicks {
            //弹出选择类型
            showDeviceAddPopup()
        }
    }

    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val startForProfileImageResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data
            // Spotting is re-armed for every result, including cancel, before the result code is
            // examined.
            binding.zxingView.startSpotAndShowRect()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    //图片路径 path
                    val uri = data?.data!!
                    // A null path skips decoding without any message. A successful decodeQRCode
                    // reports back through onScanQRCodeSuccess, the same path as a camera scan.
                    val realPath = FileUriUtils.getRealPath(applicationContext, uri)
                    if (realPath != null) {
                        binding.zxingView.decodeQRCode(realPath)
                    }

                }

                // Any other result code, such as a cancel, is ignored.
                ImagePicker.RESULT_ERROR -> {
                    ToastUtils.showShort(ImagePicker.getError(data))
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible and pairs with stopCamera in onStop.
        checkCameraPermission {
            startCamera()
        }
    }

    /**
     * Opens the preview, then starts decoding with the scan frame shown. Called from onStart and
     * from the popup's dismiss callback.
     */
    private fun startCamera() {
        binding.zxingView.startCamera()
        binding.zxingView.startSpotAndShowRect()
    }

    override fun onStop() {
        binding.zxingView.stopCamera()
        super.onStop()
    }

    private fun showDeviceAddPopup() {
        binding.zxingView.stopCamera()
        // The String handed to this listener becomes the deviceId passed to toBind.
        deviceAddPopup.setOnClickListener {
            toBind(it)
        }.show()
    }

    override fun onDestroy() {
        // The scanner view is released before the base class tears the activity down.
        binding.zxingView.onDestroy()
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    private fun checkCameraPermission(action: () -> (Unit)) {
        // With the permission already held, the action runs at once. Otherwise an explanatory
        // popup is shown: declining it finishes the activity, and agreeing starts the system
        // request.
        if (XXPermissions.isGranted(this, Permission.CAMERA)) action()
        else {
            getXPopup().showCameraPermissionByBind(this) { isAgree ->
                if (isAgree) {
                    XXPermissions.with(this)
                        .permission(Permission.CAMERA)
                        .interceptor(PermissionInterceptor(getString(com.braradex.core.common.R.string.camera_permission_bind_tip, AppUtils.getAppName())))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                // The action runs only if every requested permission was granted.
                                // A denial leaves the screen open with no camera.
                                if (!all) return
                                action()
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
                        })
                } else finish()
            }
        }
    }

    /**
     * Also receives results decoded from gallery images. The result may be null.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        LogUtils.d("onScanQRCodeSuccess result:: ${result ?: "[empty]"} bindType;$bindType")
        vibrate()
        // A bindType that is not a ChooseType constant name makes valueOf throw; a null bindType
        // passes null. Only a null return counts as an unrecognised code; a toast is shown and
        // scanning is re-armed.
        if (scanResultToTypePage(result, bindType?.let { ChooseType.valueOf(it) }) == null) {
            ToastUtils.showShort(R.string.scan_result_error)
            // Spotting is restarted here only after an unrecognised result.
            binding.zxingView.startSpot()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    private fun toBind(uuid: String) {
        // Passes the raw bindType string as "type", not the converted ChooseType.
        ARouter.getInstance().build("/device/binding_connect")
            .withString("deviceId", uuid)
            .withString("type", bindType)
            .navigation()
    }

    override fun onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the screen stays open.
        ToastUtils.showShort(R.string.open_camera_error)
    }
}
