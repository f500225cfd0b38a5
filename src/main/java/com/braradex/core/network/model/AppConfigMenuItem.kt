package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * App 菜单配置项类
 */
@Serializable
data class AppConfigMenuItem(
    val type: String?,
    val title: String?,     // 菜单项名称
    val url: String?
)
