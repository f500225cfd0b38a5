package com.braradex.app.device.activity.play.multi

/**
 * Used where the access-service state must be accepted but ignored.
 */
internal object BooleanNoOpCallback : (Boolean?) -> Unit {
    override fun invoke(accessServiceAlive: Boolean?) = Unit
}
