// Stand-in for the vendor camera/cloud SDK (not the real library): the signed-in cloud account.
package com.brirolin.core.builtin.account

data class UserInfo(val userId: Int, val account: String, val nickName: String)
