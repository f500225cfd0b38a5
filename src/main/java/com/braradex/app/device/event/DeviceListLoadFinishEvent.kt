/*
 * Bus event carrying the loaded device list as a string, plus URLs.
 */
package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

data class DeviceListLoadFinishEvent(var deviceList: String, var baseUrl: String?, val mallUrl: String?) : BusEvent
