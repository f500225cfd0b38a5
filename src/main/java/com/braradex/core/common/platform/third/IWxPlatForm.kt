package com.braradex.core.common.platform.third

import com.tencent.mm.opensdk.openapi.IWXAPI

/** Gives the WeChat API the app registered, null when WeChat is not set up. */
interface IWxPlatForm {
    val wxApi: IWXAPI?
}
