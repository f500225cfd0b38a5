// Stand-in for the vendor camera/cloud SDK (not the real library): a device row of the backend's device list (Gson).
package com.brirolin.core.data.structure

data class Device(val uuid: String? = null, val name: String? = null, val online: Boolean? = null, val thumbnail: String? = null)
