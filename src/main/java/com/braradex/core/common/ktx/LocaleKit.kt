/*
 * Locale, location-service and Bluetooth state checks that fall back to safe defaults when a
 * system service or value is missing.
 */
package com.braradex.core.common.ktx

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import java.util.Locale

fun Locale.getCountryEx(): String {
    // A bare "zh" locale with no country maps to "CN"; any other empty country, such as plain
    // "en", returns "".
    if (this.country.isEmpty() && this.language == "zh") {
        return "CN"
    }
    return this.country
}


/**
 * 检查定位服务是否开启
 */
fun Context.isLocationEnabled(): Boolean {
    // If there is no location service, this returns false.
    return (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let(LocationManagerCompat::isLocationEnabled)
        ?: false
}

/**
 * 蓝牙的开关状态需要结合 adapter 是否为空来决定
 * */
fun Context.isBluetoothEnabled(): Boolean {
    // A null adapter, meaning the device has no Bluetooth, also yields false.
    return (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
