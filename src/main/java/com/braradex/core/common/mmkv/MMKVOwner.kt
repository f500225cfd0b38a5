/*
 * Opens the MMKV store named by mmapID lazily, on first kv access.
 */
package com.braradex.core.common.mmkv

import com.tencent.mmkv.MMKV

open class MMKVOwner(override val mmapID: String) : IMMKVOwner {
    override val kv: MMKV by lazy {
        MMKV.mmkvWithID(mmapID)
    }
}
