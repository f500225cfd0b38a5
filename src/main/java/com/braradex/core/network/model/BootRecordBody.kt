/*
 * Holds one boot record, with a creation time, a uid, a list of nos and optional device and
 * network details, as a kotlinx-serializable model.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Each optional field accepts null and defaults to an empty string, so decoding needs only
 * createTime, uid and nos to be present.
 */
@Serializable
data class BootRecordBody(
    val createTime: String,
    val uid: String,
    val nos: List<String>,
    val imei: String? = "",
    val appVersion: String? = "",
    val mac: String? = "",
    val devNo: String? = "",
    val screenResolution: String? = "",
    val operatorInfo: String? = "",
    val networkType: String? = "",
    val os: String? = "",
    val electricity: String? = "",
    val networkSignal: String? = "",
    val networkIp: String? = "",
    val appName: String? = "",
)
