/*
 * Copies route extras into fields of the binding screens. For each screen, inject casts the target
 * to that activity and overwrites each field from the intent's extras, passing the field's current
 * value as the fallback. str serves non-null fields and strOrNull serves nullable ones. Both
 * return the fallback when the activity has no extras bundle, so the defaults declared on the
 * activities survive a launch without arguments. Each class works only with its own activity; any
 * other target fails the cast.
 */
package com.braradex.app.device.activity.binding

import android.app.Activity
import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter extras of the binding screens, in the style of AddDeviceFailedActivity$$ARouter$$Autowired:
// a missing (or null) extra keeps the field's default.

private fun Activity.str(name: String, default: String): String = intent.extras?.getString(name, default) ?: default
/**
 * Takes a nullable fallback, so nullable fields such as ConnectActivity.deviceId stay null when
 * the extra is missing.
 */
private fun Activity.strOrNull(name: String, default: String?): String? = intent.extras?.getString(name) ?: default

class `AddGuideActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as AddGuideActivity
        substitute.type = substitute.str("type", substitute.type)
    }
}

class `AddDeviceStubChooseActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as AddDeviceStubChooseActivity
        substitute.type = substitute.str("type", substitute.type)
    }
}

class `BindingDeviceWifiConfigureActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as BindingDeviceWifiConfigureActivity
        substitute.type = substitute.str("type", substitute.type)
        // deviceId and apDeviceName are nullable and go through strOrNull, while type and address
        // keep non-null defaults.
        substitute.deviceId = substitute.strOrNull("deviceId", substitute.deviceId)
        substitute.address = substitute.str("address", substitute.address)
        substitute.apDeviceName = substitute.strOrNull("apDeviceName", substitute.apDeviceName)
    }
}

class `BindingDeviceApSearchActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as BindingDeviceApSearchActivity
        substitute.configure = substitute.str("configure", substitute.configure)
    }
}

class `ConnectActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ConnectActivity
        substitute.bindingConfiguration = substitute.strOrNull("bindingConfiguration", substitute.bindingConfiguration)
        substitute.deviceId = substitute.strOrNull("deviceId", substitute.deviceId)
        substitute.type = substitute.strOrNull("type", substitute.type)
        substitute.address = substitute.strOrNull("address", substitute.address)
        substitute.ssid = substitute.strOrNull("ssid", substitute.ssid)
    }
}

class `ScanQrCodeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ScanQrCodeActivity
        substitute.bindType = substitute.strOrNull("bindType", substitute.bindType)
        // The only non-string extra here is a Boolean read straight from the intent, which keeps
        // the field's current value when absent.
        substitute.scanDeviceId = substitute.intent.getBooleanExtra("scanDeviceId", substitute.scanDeviceId)
    }
}

class `BindingDeviceQrDisplayActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as BindingDeviceQrDisplayActivity
        substitute.ssid = substitute.str("ssid", substitute.ssid)
        substitute.password = substitute.str("password", substitute.password)
    }
}

class `BindingDeviceNameConfigureActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as BindingDeviceNameConfigureActivity
        // Reads "deviceId" into a non-null field; without the extra it stays at the default that
        // BindingDeviceNameConfigureActivity declares, which is empty.
        substitute.deviceId = substitute.str("deviceId", substitute.deviceId)
    }
}

class `BindingDeviceBtSearchActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as BindingDeviceBtSearchActivity
        substitute.deviceId = substitute.strOrNull("deviceId", substitute.deviceId)
    }
}
