/*
 * Declares a private handler that takes a nullable Boolean and does nothing.
 */
package com.braradex.app.device.activity.play

private val InitViewBooleanHandler: (Boolean?) -> Unit = { }
