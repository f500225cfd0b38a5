/*
 * Hand-written Parcelable for a Wi-Fi name and password: writeToParcel writes ssid and then
 * password, and CREATOR reads them back in that same order.
 */
package com.braradex.core.common.utils

import android.os.Parcel
import android.os.Parcelable

/** The Wi-Fi name and password last used to bind a device. */
data class WifiConfigure(val ssid: String = "", val password: String = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ssid)
        dest.writeString(password)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WifiConfigure> {
        /**
         * A null string read from the parcel becomes empty, which matches the constructor
         * defaults.
         */
        override fun createFromParcel(source: Parcel) =
            WifiConfigure(source.readString().orEmpty(), source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<WifiConfigure>(size)
    }
}
