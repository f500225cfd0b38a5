// Stand-in for the vendor camera/cloud SDK (not the real library): registers the phone's push id with the
// cloud stand-in for the signed-in account.
package com.brirolin.core.message.distribution

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import standin.cloud.CloudCall
import standin.cloud.CloudStore

object MessagePush {
    enum class PushChannel { ALI, HUAWEI, XIAOMI, OPPO, VIVO, HONOR, FCM }

    @JvmStatic
    fun requireBinding(pushId: String, channel: PushChannel, callback: Consumer<Ret>?) = CloudCall.ret(callback) {
        require(pushId.isNotEmpty()) { "empty push id" }
        CloudStore.pushRegistrations[it] = "${channel.name}:$pushId"
    }
}
