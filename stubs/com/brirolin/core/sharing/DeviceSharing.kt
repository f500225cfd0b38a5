// Stand-in for the vendor camera/cloud SDK (not the real library): device sharing through the cloud stand-in
// (share to an account, share code "SC://...", accept, quit, list, remove).
package com.brirolin.core.sharing

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import standin.cloud.CloudCall
import standin.cloud.CloudStore

/** shareType: 1 = to an account, 2 = by share code. */
data class ShareInfo(val shareId: Int?, val shareType: Int?, val userId: Int?, var nickName: String?, val account: String?)

object DeviceSharing {
    /** Share code for an own device (the QR content). */
    @JvmStatic
    fun createCode(deviceId: String, callback: Consumer<Resp<String>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false); CloudStore.createShareCode(deviceId)
    }

    @JvmStatic
    fun acceptCode(code: String, callback: Consumer<Ret>) = CloudCall.ret(callback) { CloudStore.acceptShareCode(code, it) }

    @JvmStatic
    fun shareToAccount(deviceId: String, account: String, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        if (CloudStore.account(account) == null) throw CloudCall.Refused(404, "account $account not found")
        CloudStore.share(deviceId, account)
    }

    /** Shares to the account with this user id. */
    @JvmStatic
    fun shareToAccount(deviceId: String, userId: Int, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        CloudStore.share(deviceId, (CloudStore.accountById(userId) ?: throw CloudCall.Refused(404, "user $userId not found")).account)
    }

    /** Shares of an own device. */
    @JvmStatic
    fun query(deviceId: String, callback: Consumer<Resp<List<ShareInfo>>>) = CloudCall.resp(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        CloudStore.sharesOf(deviceId).map { s ->
            val acc = CloudStore.account(s.account)
            ShareInfo(s.shareId, s.shareType, acc?.userId, acc?.nickName, s.account)
        }.toMutableList()
    }

    @JvmStatic
    fun remove(deviceId: String, shareId: Int, shareType: Int, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        CloudCall.checkDevice(it, deviceId, shared = false)
        if (!CloudStore.removeShare(deviceId, shareId)) throw CloudCall.Refused(404, "share not found")
    }

    /** The signed-in account leaves a device shared to it. */
    @JvmStatic
    fun quit(deviceId: String?, callback: Consumer<Ret>) = CloudCall.ret(callback) {
        if (deviceId == null || !CloudStore.quitShare(deviceId, it)) throw CloudCall.Refused(404, "not shared to you")
    }
}
