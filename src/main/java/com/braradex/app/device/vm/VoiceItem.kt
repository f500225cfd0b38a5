/*
 * Describes one selectable voice entry. type holds one of the four companion constants, and
 * isCustom is true for either of the two custom types.
 */
package com.braradex.app.device.vm

data class VoiceItem(
    val type: String,         // "default", "embedded", "custom_s", "custom_p"
    val id: Int,              // 唯一标识
    val label: String,        // 显示名称
    val path: String? = null,
    val voiceName: String? = null,
    val pathRasId: Int? = null,
) {
    /**
     * 是否存在自定义类型
     */
    val isCustom: Boolean get() = TYPE_CUSTOM_S == type || TYPE_CUSTOM_P == type

    /**
     * Items are stored as JSON by VoiceLocalCache. Renaming these values would leave stored items
     * with types that no longer match.
     */
    companion object {
        const val TYPE_EMBEDDED = "embedded"

        const val TYPE_DEFAULT = "default"
        const val TYPE_CUSTOM_S = "custom_s"
        const val TYPE_CUSTOM_P = "custom_p"
    }
}
