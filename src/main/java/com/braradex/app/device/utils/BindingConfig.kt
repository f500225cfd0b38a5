package com.braradex.app.device.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.braradex.app.device.R

/** The ways a device is added; the name travels as the "type"/"bindType" extra. */
enum class ChooseType { WIFI_QR_CODE, AP, BT, G4, LAN, G4_SCAN }

/** One row of a way list; [stubConfig] holds the sub-ways AddDeviceStubChooseActivity lists. */
data class ChooseEntity(
    val type: ChooseType,
    @DrawableRes val icon: Int,
    @StringRes val labelResId: Int,
    @StringRes val summaryResId: Int,
    val stubConfig: List<ChooseEntity>? = null,
)

object BindingConfig {
    /** The ways the add hub lists under its scanner. */
    val bindingWay: List<ChooseEntity> = listOf(
        ChooseEntity(ChooseType.WIFI_QR_CODE, R.mipmap.ic_choose_wifi, R.string.device_wifi, R.string.device_wifi_explain,
            listOf(
                ChooseEntity(ChooseType.WIFI_QR_CODE, R.mipmap.ic_choose_s_wifi, R.string.qrcode_add, R.string.qrcode_add_explain),
                ChooseEntity(ChooseType.AP, R.mipmap.ic_choose_s_link, R.string.device_ap, R.string.device_ap_explain),
            )),
        ChooseEntity(ChooseType.AP, R.mipmap.ic_choose_ap, R.string.device_ap, R.string.device_ap_explain),
        ChooseEntity(ChooseType.G4, R.mipmap.ic_choose_4g, R.string.device_4g, R.string.device_4g_explain,
            listOf(ChooseEntity(ChooseType.G4_SCAN, R.mipmap.ic_choose_s_scan, R.string.device_bind_4g_scan, R.string.device_bind_4g_explain))),
        ChooseEntity(ChooseType.LAN, R.mipmap.ic_choose_lan, R.string.device_lan, R.string.device_lan_explain),
        ChooseEntity(ChooseType.BT, R.mipmap.ic_choose_bt, R.string.device_bind_ble, R.string.device_bind_ble_explain),
    )
}
