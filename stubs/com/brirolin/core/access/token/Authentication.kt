// Stand-in for the vendor camera/cloud SDK (not the real library): signs the SDK in with a token issued by the
// cloud stand-in (standin.cloud.CloudStore); other tokens are refused.
package com.brirolin.core.access.token

import androidx.core.util.Consumer
import com.brirolin.core.builtin.account.UserInfo
import com.brirolin.core.data.structure.Resp
import standin.cloud.CloudCall
import standin.cloud.CloudStore
import standin.sdk.SimulatedDevices

object Authentication {
    @Volatile private var token: String? = null

    /** Answers once on the main thread: the account's UserInfo, or success=false (and signed out) for an unknown token. */
    @JvmStatic
    fun configure(token: String?, callback: Consumer<Resp<UserInfo>>?) {
        val acc = CloudStore.account(CloudStore.accountOf(token))
        this.token = if (acc != null) token else null
        SimulatedDevices.post {
            callback?.accept(if (acc == null) Resp(false, 401, "invalid token") else Resp.success(UserInfo(acc.userId, acc.account, acc.nickName)))
        }
    }

    /** The signed-in account's info (failure 401 when signed out). */
    @JvmStatic
    fun queryUserInfo(callback: Consumer<Resp<UserInfo>>) = CloudCall.resp(callback) {
        CloudStore.account(it)!!.let { a -> UserInfo(a.userId, a.account, a.nickName) }
    }

    /** Forgets the configured token. */
    @JvmStatic fun clear() { token = null }

    @JvmStatic fun token(): String? = token

    /** The account of the configured token (null when none or revoked). */
    @JvmStatic fun account(): String? = CloudStore.accountOf(token)
}
