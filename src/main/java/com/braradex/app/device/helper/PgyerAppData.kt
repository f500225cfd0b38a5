/*
 * Holds the build details carried inside an app-check reply, and every field is nullable.
 */
package com.braradex.app.device.helper

data class PgyerAppData(
    val buildBuildVersion: String? = "1.1.0",

    val forceUpdateVersion: String?,

    val forceUpdateVersionNo: String?,

    val needForceUpdate: Boolean?,

    val downloadURL: String?,

    val buildHaveNewVersion: Boolean?,

    val buildVersionNo: String?,

    val buildVersion: String?,

    val buildDescription: String?,

    val buildUpdateDescription: String?,

    val appURl: String?,

    val appKey: String?,

    val buildKey: String?,

    val buildName: String?,

    val buildIcon: String?,

    val buildFileKey: String?,

    val buildFileSize: String?
)
