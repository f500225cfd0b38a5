package com.braradex.core.common.platform

/** Implemented by an Application that owns the push channel; [callback] runs once it is ready. */
interface PushServiceProxy {
    fun initCloudChannel(callback: () -> Unit)
}
