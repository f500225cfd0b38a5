/*
 * Keeps account and app settings in an MMKV store named "account", with each property delegate
 * reading and writing its own key and falling back to the default given. Several string properties
 * hold JSON maps keyed by account, thumbnail key or device id. Their helper methods decode the
 * map, change one entry and write the whole JSON string back. Decode or encode errors are logged,
 * or become an empty, null or false result, instead of propagating.
 */
package com.braradex.core.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.mmkv.MMKVOwner
import com.braradex.core.common.mmkv.mmkvBool
import com.braradex.core.common.mmkv.mmkvInt
import com.braradex.core.common.mmkv.mmkvJsonObject
import com.braradex.core.common.mmkv.mmkvList
import com.braradex.core.common.mmkv.mmkvLong
import com.braradex.core.common.mmkv.mmkvParcelable
import com.braradex.core.common.mmkv.mmkvString
import com.braradex.core.network.model.AdsStrategyModel
import com.braradex.core.network.model.AppConfigModel

object AccountPreference : MMKVOwner("account") {
    var accountName by mmkvString("")
    var accountPassword by mmkvString("")
    var accountId by mmkvInt(-1)
    var tgUserId by mmkvLong(-1L)
    var token by mmkvString("")
    var customToken by mmkvString("")
    var wifiConfigure by mmkvParcelable(WifiConfigure())
    var liveShowConfigure by mmkvString("{}")
    var isAgreeSign by mmkvBool(false)
    var deviceQuality by mmkvString("")
    var isThirdLogin by mmkvBool(false)
    var deviceUpgradeTimeCache by mmkvString("")
    var curVersionCode by mmkvInt(0)
    var willOpenNotifyDeviceId by mmkvString("")
    var liveStatus by mmkvString("{}")
    /**
     * JSON map from account to password, read by getPasswordByAccount and rewritten by
     * updatePassword.
     */
    var passwordList by mmkvString("{}")
    var isShowNotifyToast by mmkvBool(false)
    var isShowSysAlertWindowToast by mmkvBool(false)
    var deviceCount by mmkvInt(0)
    /**
     * Private JSON map from key to path, reachable only through saveThumbnailPath and
     * getSaveThumbnailPath.
     */
    private var localThumbnail by mmkvString("{}")
    var isDeveloperMode by mmkvBool(false)
    var phoneBrand by mmkvString("")
    var yTAccessToken by mmkvString("")
    var ytRefreshToken by mmkvString("")
    var isOversea by mmkvBool(false)
    var originalityAds by mmkvBool(true)
    var ytGuid by mmkvString("")
    var deviceList: List<String> by mmkvList(emptyList())
    /**
     * Private JSON map from device id to "true" or "false" as text, used only by saveExpandReceive
     * and getExpandReceive.
     */
    private var isExpandReceive by mmkvString("{}")
    var deviceOperationBar by mmkvString("{}")
    var appServerConfig by mmkvJsonObject(
        AppConfigModel(
            60, "", "", "", emptyList(), emptyList(), "", "", "", 5, "", 600, 1, ""
        )
    )
    var adsConfig by mmkvJsonObject(AdsStrategyModel())


    fun getPasswordByAccount(account: String): String {
        // Gives an empty string if the account is missing, its value is not a String, or parsing
        // throws.
        return try {
            (passwordList.toAnyMap()[account] as? String).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    // 更新保存的密码
    fun updatePassword(account: String, password: String = "") {
        try {
            val map = passwordList.toAnyMutableMap()
            // Overwrites any existing entry; the default argument stores an empty password and
            // does not remove the key.
            map[account] = password
            passwordList = GsonUtils.toJson(map)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    // 存储截图对应的路径
    fun saveThumbnailPath(key: String, path: String) {
        try {
            val map = localThumbnail.toStringMutableMap()
            map[key] = path
            localThumbnail = GsonUtils.toJson(map)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    // 获取保存的截图路径
    fun getSaveThumbnailPath(key: String): String? {
        return try {
            // Both a missing key and stored text that fails to parse yield null.
            localThumbnail.toStringMutableMap()[key]
        } catch (e: Exception) {
            null
        }
    }

    // 存储指令展开的情况
    fun saveExpandReceive(deviceId: String, isExpand: Boolean) {
        try {
            val map = isExpandReceive.toStringMutableMap()
            // Stored as text because the map holds strings; getExpandReceive parses it back.
            map[deviceId] = isExpand.toString()
            isExpandReceive = GsonUtils.toJson(map)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    // 获取保存的指令展开情况
    fun getExpandReceive(deviceId: String): Boolean {
        return try {
            // Only "true", in any letter case, reads as true; other values and unknown devices
            // read as false.
            isExpandReceive.toStringMutableMap()[deviceId]?.toBoolean() ?: false
        } catch (e: Exception) {
            false
        }
    }

}
