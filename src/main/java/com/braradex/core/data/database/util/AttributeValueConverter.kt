package com.braradex.core.data.database.util

import com.brirolin.core.value.added.service.Service
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

/**
 * Stores the map columns (device.deviceServices, device.extraAttributes, device_attr_value.data)
 * as JSON text. Numbers read back as Double, the type the settings screens read them in.
 */
class AttributeValueConverter {
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.DOUBLE).create()

    fun mapToString(map: Map<String, *>?): String? = map?.let { gson.toJson(it) }

    fun stringToDeviceServicesMap(value: String): Map<String, List<Service>> =
        gson.fromJson(value, object : TypeToken<Map<String, List<Service>>>() {}.type) ?: emptyMap()

    fun stringToMap(value: String?): Map<String, Any> =
        if (value.isNullOrEmpty()) mutableMapOf()
        else gson.fromJson(value, object : TypeToken<MutableMap<String, Any>>() {}.type) ?: mutableMapOf()
}
