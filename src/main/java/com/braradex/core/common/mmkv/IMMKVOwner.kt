/*
 * Owner of an MMKV store; the mmkv delegates read and write its kv.
 */
package com.braradex.core.common.mmkv

import com.tencent.mmkv.MMKV

interface IMMKVOwner {
    val mmapID: String
    val kv: MMKV
}
