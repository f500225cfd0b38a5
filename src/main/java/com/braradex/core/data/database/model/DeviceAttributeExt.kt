/*
 * Null-safe capability checks on DeviceAttributeEntity, each testing one string field for a
 * substring. A null receiver or a null or empty field gives false, or -1 for the channel lookup.
 * Java callers reach these functions through the class name set by JvmName.
 */
@file:JvmName("DeviceAttributeEntityKt")

package com.braradex.core.data.database.model

/**
 * This match is case-sensitive because supportPTZ is not lowercased here, so "cruise" gives false.
 */
fun DeviceAttributeEntity?.isSupportCruise(): Boolean {
    return if (this != null) {
        this.supportPTZ?.contains("Cruise") == true
    } else {
        false
    }
}

fun DeviceAttributeEntity?.isSupportWatchPos(): Boolean {
    return if (this != null && this.supportPTZ.isNullOrEmpty().not()) {
        val value = this.supportPTZ!!.lowercase()
        // The text is lowercased first, and any value containing "absolute" or "watchpos" passes;
        // for example, "Absolute" becomes "absolute" and gives true.
        value.contains("absolute,watchpos") || value.contains("absolute") || value.contains("watchpos")
    } else {
        false
    }
}

fun DeviceAttributeEntity?.isSupportMicSens(): Boolean {
    return if (this == null) {
        false
    } else {
        if (this.microphone.isNullOrEmpty().not()) {
            val value = this.microphone!!.lowercase()
            value.contains("tunevol")
        } else {
            false
        }
    }
}

fun DeviceAttributeEntity?.isSupportSoundAlarm(): Boolean {
    return if (this == null) {
        false
    } else {
        if (this.capDefence.isNullOrEmpty().not()) {
            val value = this.capDefence!!.lowercase()
            // This is a plain substring test on the lowercased text, so "0X08,0x10" gives true.
            value.contains("0x08")
        } else {
            false
        }
    }
}

fun DeviceAttributeEntity?.isSupportVisibleZone(): Boolean {
    return if (this == null) {
        false
    } else {
        if (this.mdCapabilities.isNullOrEmpty().not()) {
            val value = this.mdCapabilities!!.lowercase()
            value.contains("visiblezone")
        } else {
            false
        }
    }
}

fun DeviceAttributeEntity?.isVirtualTrinocular(): Boolean {
    return if (this == null) {
        false
    } else {
        if (this.udf.isNullOrEmpty().not()) {
            val udfStr = udf!!.lowercase()
            udfStr.contains("mimic_terocular")
        } else false
    }
}

/**
 * For udf containing "mimic_terocular":"1", the regex captures 1 and returns it. A captured 2, or
 * no match at all, gives -1.
 */
fun DeviceAttributeEntity?.getVirtualTrinocularChannel(): Int {
    if (this == null) {
        return -1
    }
    // isVirtualTrinocular matches after lowercasing, but the regex below runs on the original udf.
    // A mixed-case key therefore passes this check and still returns -1.
    if (!udf.isNullOrEmpty() && isVirtualTrinocular()) {
        // channel digits follow "mimic_terocular":" in udf
        val channelRegex = Regex("\"mimic_terocular\":\"(\\d+)")
        val matchResult = channelRegex.find(udf!!)
        var channel: Int? = null
        matchResult?.let {
            //[1] 为 (\\d+) 的分组
            channel = it.groupValues[1].toInt()
        }
        return if (channel == 0 || channel == 1) {
            channel!!
        } else {
            -1
        }
    } else {
        return -1
    }
}
