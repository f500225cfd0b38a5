package com.braradex.core.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/** Served at "/abi/cache_service"; the splash screen clears it at every start. */
interface ICacheService : IProvider {
    fun clear()
}
