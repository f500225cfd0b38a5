/*
 * Wraps an app-check reply in a status code, a message and non-null build data.
 */
package com.braradex.app.device.helper

data class PgyerAppResponse(
    val code: Int,
    val message: String,
    val data: PgyerAppData
)
