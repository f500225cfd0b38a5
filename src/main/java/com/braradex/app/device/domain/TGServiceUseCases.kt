package com.braradex.app.device.domain

import com.braradex.core.data.repository.TGServiceRepository
import javax.inject.Inject

/** The TG service's URLs for the device (UrlConfig). */
class ServiceUrlUseCase @Inject constructor(private val repository: TGServiceRepository) {
    suspend operator fun invoke(deviceId: String) = repository.fetchServiceUrls(deviceId)
}

/** The TG service's short records of the account's devices. */
class DeviceSimpleInfoUseCase @Inject constructor(private val repository: TGServiceRepository) {
    suspend operator fun invoke(query: Map<String, Any>) = repository.fetchAllDeviceSimpleInfo(query)
}
