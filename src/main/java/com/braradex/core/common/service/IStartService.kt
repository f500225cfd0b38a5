/*
 * ARouter provider interface exposing initialize, whose tgSdkVersion argument may be omitted.
 */
package com.braradex.core.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IStartService : IProvider {
    fun initialize(tgSdkVersion: String = "")
}
