// Stand-in for the vendor camera/cloud SDK (not the real library): one connection-status event.
package com.brirolin.core.device.facade

class ConnectStatus @JvmOverloads constructor(
    val status: Status,
    val errorCode: Int = 0,
    val errorMessage: String = ""
) {
    override fun toString() = "ConnectStatus(status=$status, errorCode=$errorCode, errorMessage=$errorMessage)"
}
