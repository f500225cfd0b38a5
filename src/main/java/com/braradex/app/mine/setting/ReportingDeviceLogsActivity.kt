/*
 * Guides the user through pulling logs from a camera over the camera's own Wi-Fi access point and
 * then reporting them. The Next button first swaps the instructions to the access-point step.
 * After that, every button press goes through checkPermission, which requires location services
 * and fine-location permission before it opens the system Wi-Fi settings. When the user returns
 * from Wi-Fi settings, getConnectWifiSsid reads the current SSID. On the camera's network it
 * fetches logs through DeviceLogs; once logs exist and the phone has left that network, it
 * attaches DebuggingAssistant to the report button. hasLogFile, isApCam and connectDevice carry
 * this state between trips to the settings screen.
 */
package com.braradex.app.mine.setting

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.databinding.ActivityReportingDeviceLogsBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.ktx.isLocationEnabled
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showLocationPermissionByBind
import com.braradex.core.ui.ktx.onLeftClick
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.trouble.shooting.logging.DeviceLogs
import kotlinx.coroutines.launch

class ReportingDeviceLogsActivity : BaseBindingActivity<ActivityReportingDeviceLogsBinding>() {
    /**
     * Set only from the DeviceLogs result. When true and the phone is off the camera network, the
     * connected view switches to report mode.
     */
    var hasLogFile = false
    var logText = ReportingDeviceLogsActivity::class.java.simpleName
    /**
     * Re-derived from the live SSID every time the Wi-Fi settings screen returns.
     */
    private var isApCam = false
    /**
     * Keeps the camera SSID after the phone disconnects, so report mode can still show which
     * device the logs came from.
     */
    private var connectDevice = ""
    /**
     * The one dialog this screen currently owns; its isShow state is checked to avoid stacking
     * permission dialogs.
     */
    var curPopup: ConfirmPopupView? = null

    /**
     * Location may still be off after the user comes back, so the whole check runs again; only
     * when it passes does the flow continue to Wi-Fi settings.
     */
    private val startGPSResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checkPermission {
            openWiFiActivity()
        }
    }

    /**
     * The result code is ignored, and state is rebuilt from whatever network the phone is on now.
     */
    private val startWiFiResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getConnectWifiSsid()
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityReportingDeviceLogsBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        observeOnEach(binding.titleBar.onLeftClick()) {
            finish()
        }

        // Stays disabled until the sound checkbox is ticked; the listener keeps the button's
        // enabled state equal to the checkbox.
        binding.btnNext.isEnabled = false
        binding.soundCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.btnNext.isEnabled = isChecked
        }

        binding.btnNext.debouncedClicks {
            if (!binding.btnNext.isEnabled) return@debouncedClicks
            // The button text acts as the step marker. The first press, while the text is "next",
            // relabels the button, so the second press falls to the else branch.
            if (binding.btnNext.text == getString(com.braradex.core.common.R.string.next)) {
                binding.tipsImg.setImageResource(com.braradex.app.device.R.mipmap.ic_ap_connect_teaching)
                binding.title.text = getString(com.braradex.app.device.R.string.connect_device_ap)
                binding.summary.text = getString(com.braradex.app.device.R.string.connect_device_ap_tips)
                // Hiding the checkbox stops further changes to it, so the button stays enabled for
                // the next step.
                binding.soundCheck.visibility = View.GONE
                binding.btnNext.text = getString(com.braradex.app.device.R.string.to_connect_ap_wifi)
            } else {
                checkPermission {
                    openWiFiActivity()
                }
            }
        }

        binding.connectedBtnNext.debouncedClicks {
            LogUtils.d(logText, "connectedBtnNext isApCam:$isApCam hasLogFile:$hasLogFile")
            // In report mode (logs held and the phone off the camera network) this handler does
            // nothing. In any other state it sends the user back to Wi-Fi settings.
            if (isApCam || !hasLogFile) {
                checkPermission {
                    openWiFiActivity()
                }
            }
        }
    }

    /**
     * Example: with an SSID containing AICAM, the phone is on the camera network and logs are
     * requested. With a home SSID and hasLogFile true, report mode is shown. With a home SSID and
     * no logs, the user is asked to connect to the camera.
     */
    private fun getConnectWifiSsid() {
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid
        // A device's own access point is recognised by its SSID
        isApCam = ssid.contains("AICAM")
        LogUtils.d(logText, "getConnectWifiSsid isApCam:$isApCam ssid:$ssid hasLogFile:$hasLogFile connectDevice:$connectDevice")
        binding.reportingTips.visibility = View.GONE
        binding.connectedTips.visibility = View.VISIBLE
        if (hasLogFile && !isApCam) {
            binding.itemConnectedTitle.setLeftText(connectDevice)
            binding.connectedStateTitle.text = getString(com.braradex.app.device.R.string.click_report_button_title)
            binding.connectedBtnNext.text = getString(com.braradex.app.device.R.string.reporting_device_logs)
            DebuggingAssistant.attach(this, binding.connectedBtnNext, true)
        } else {
            binding.connectedBtnNext.text = getString(com.braradex.app.device.R.string.to_connect_ap_wifi)
            if (isApCam) {
                // Stored exactly as WifiInfo returns it, which can include surrounding quotes.
                connectDevice = ssid
                binding.itemConnectedTitle.setLeftText(connectDevice)
                binding.connectedStateTitle.text = getString(com.braradex.app.device.R.string.getting_device_logs)
                // lifecycleScope runs the block on the main thread, so the UI updates below are
                // safe from whatever thread the callback uses. The block is dropped if the
                // activity is destroyed.
                DeviceLogs.getLogs { logResult ->
                    lifecycleScope.launch {
                        LogUtils.d(logText, "DeviceLogs getLogs logResult:${logResult}")
                        // On failure hasLogFile stays false, so connectedBtnNext keeps offering
                        // the return to Wi-Fi settings.
                        hasLogFile = logResult.success
                        if (logResult.success) {
                            binding.connectedStateTitle.text = getString(com.braradex.app.device.R.string.get_success_log_title)
                        } else {
                            binding.connectedStateTitle.text = getString(com.braradex.app.device.R.string.get_failed_log_title)
                        }
                    }
                }
            } else {
                binding.connectedStateTitle.text = getString(com.braradex.app.device.R.string.connect_starting_wifi)
            }
        }
    }

    /**
     * Checks location services first, then fine-location permission, and runs block only when both
     * hold. Block may run now or later through a dialog or the settings screen.
     */
    private fun checkPermission(block: () -> Unit) {
        if (!isLocationEnabled()) {
            curPopup = getXPopup()
                .setPopupCallback(object : SimpleCallback() {
                    override fun onCreated(popupView: BasePopupView?) {
                        super.onCreated(popupView)
                        (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                            this@ReportingDeviceLogsActivity.getColorCompat(com.braradex.core.ui.R.color.global_customize_main_color)
                        )
                    }
                })
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(
                    "",
                    getString(com.braradex.app.device.R.string.location_disabled_tips),
                    getString(com.braradex.app.device.R.string.action_cancel),
                    getString(com.braradex.app.device.R.string.action_to_setting),
                    {
                        // The confirm action opens location settings; startGPSResult then repeats
                        // this check. Cancel closes the screen.
                        openGPSActivity()
                    },
                    {
                        finish()
                    }, false
                )
            curPopup?.show()
        } else {
            // Location is on but permission is missing, so an explanatory dialog is shown first.
            // Its Consumer either moves on to the system request or closes the screen.
            if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                val requestPermissionBlock = Consumer<Boolean> { isGranted ->
                    if (isGranted) {
                        requestPermission(block)
                    } else {
                        finish()
                    }
                }
                // If a dialog is already up, this call returns without running block.
                if (curPopup?.isShow == true) return
                curPopup = this@ReportingDeviceLogsActivity.getXPopup().showLocationPermissionByBind(this, requestPermissionBlock)
            } else {
                block()
            }
        }
    }

    private fun openGPSActivity() {
        startGPSResult.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun openWiFiActivity() {
        startWiFiResult.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Requests ACCESS_FINE_LOCATION through XXPermissions, with the interceptor showing the
     * app-named explanation. A grant runs block.
     */
    private fun requestPermission(block: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .interceptor(PermissionInterceptor(getString(com.braradex.core.common.R.string.location_permission_bind_tip, AppUtils.getAppName())))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    block()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // A plain denial leaves the screen as it is. Only a "don't ask again" denial
                    // offers the app's permission settings.
                    if (doNotAskAgain) {
                        if (curPopup?.isShow == true) return
                        curPopup = getXPopup()
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asConfirm(
                                "", getString(com.braradex.app.device.R.string.enable_location_permission_detail_tips),
                                {
                                    // Nothing resumes automatically after this settings screen;
                                    // the next button press runs checkPermission again.
                                    XXPermissions.startPermissionActivity(this@ReportingDeviceLogsActivity, Permission.ACCESS_FINE_LOCATION)
                                },
                                {
                                    finish()
                                }
                            )
                        curPopup?.show()
                    }
                }
            })
    }
}
