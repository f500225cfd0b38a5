/*
 * Holds app settings decoded with kotlinx.serialization, including two AppConfigMenuItem lists;
 * every property is nullable, so an explicit null decodes cleanly.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Keys match property names, so renaming one changes the expected key.
 */
@Serializable
data class AppConfigModel(
     val resumeAdTime: Int?,
     val cloudCZUrl: String?,
     val cardCZUrl: String?,
     val cloudTipsTitle: String?,
     val topMenu: List<AppConfigMenuItem>?,
     val bottomMenu: List<AppConfigMenuItem>?,
     val errorQRcodeTips: String?,
     val appLatestVersion: String?,
     val appUpdateDescription: String?,
     val reminderPushInterval: Int?,
     val reminderPushPlatform: String?,
     val playTimeLimit: Int?,
     val operationBarState: Int?,
     val restrictedMallPlatform: String?
)
