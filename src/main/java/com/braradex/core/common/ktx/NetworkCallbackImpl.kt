/*
 * Network callback that reports the transport type of validated networks to the supplied block.
 * The connect and disconnect callbacks only log. Reporting happens in onCapabilitiesChanged, which
 * can fire many times for one network, so the block may receive repeated values.
 */
package com.braradex.core.common.ktx

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

/**
 * 注册网络状态变化监听
 */
class NetworkCallbackImpl(private val block: (NetworkType) -> Unit) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Log.e("NetworkCallbackImpl", "网络已连接,当网络连接可用时触发")
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Log.e("NetworkCallbackImpl", "网络已断开,当网络丢失时触发")
    }

    /**
     * 网络状态发生变化，判断是数据网络还是WIFI
     */
    override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities,
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        Log.d("NetworkCallbackImpl", "networkCapabilities:$networkCapabilities")
        // Networks without internet validation are ignored, so the block never sees them.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Wi-Fi is checked first, so a network that has both Wi-Fi and cellular transports
            // reports WIFI.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                block.invoke(NetworkType.WIFI)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // A cellular transport is reported as CMWAP.
                block.invoke(NetworkType.CMWAP)
            } else {
                block.invoke(NetworkType.OTHER)
            }
        }
    }
}
