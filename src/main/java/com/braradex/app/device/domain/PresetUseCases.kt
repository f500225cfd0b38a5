package com.braradex.app.device.domain

import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.manager.createPresetInstruction
import com.braradex.core.data.database.dao.DevicePspDao
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PresetInstruction
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Saves a preset point on the device; on success the cached list (PresetInstructionCache) follows. */
class UpdatePresetPointUseCase @Inject constructor() {
    suspend operator fun invoke(deviceFacade: DeviceFacade, point: PresetInstruction.PresetPoint) =
        suspendCancellableCoroutine<LatteResult<*>> {
            deviceFacade.createPresetInstruction().update(point, UpdatePresetPointConsumer(deviceFacade, point, it))
        }
}

/** The device's preset points; a successful answer becomes the cached list. */
class AllPresetInstructionUseCase @Inject constructor() {
    suspend operator fun invoke(deviceFacade: DeviceFacade) =
        suspendCancellableCoroutine<LatteResult<PresetInstruction.PresetPointResp>> { cont ->
            deviceFacade.createPresetInstruction().all { resp ->
                val result = resp.asResult()
                if (result is LatteResult.Success) PresetInstructionCache.saveData(deviceFacade.deviceId, result.data)
                cont.resume(result)
            }
        }
}

/** The SDK has no delete for a preset: the point leaves the cached list. */
class DeletePresetPointUseCase @Inject constructor() {
    operator fun invoke(deviceId: String, point: PresetInstruction.PresetPoint) =
        PresetInstructionCache.updatePresetPoint(deviceId, point, isDelete = true)
}

/** The device's preset points as kept in psp_table, by index. */
class AllPresetInstructionV2UseCase @Inject constructor(private val devicePspDao: DevicePspDao) {
    suspend operator fun invoke(deviceFacade: DeviceFacade): LatteResult<List<PSPoint>> =
        LatteResult.Success(devicePspDao.getPspList(deviceFacade.deviceId).map(PSPoint::of).sortedBy { it.pspIndex })
}

/** Saves the point on the device, then in psp_table; answers with the device's stored points. */
class UpdatePresetPointV2UseCase @Inject constructor(private val devicePspDao: DevicePspDao) {
    suspend operator fun invoke(deviceFacade: DeviceFacade, point: PSPoint): LatteResult<List<PSPoint>> {
        val psp = PresetInstruction.PresetPoint(point.type, point.pspIndex.toShort(), point.name, point.sendCoordinate)
        val result = suspendCancellableCoroutine(UpdatePresetPointV2ResultLambda(point, deviceFacade, psp))
        if (result is LatteResult.Error) return result
        devicePspDao.insertPsp(point.toEntity())
        return AllPresetInstructionV2UseCase(devicePspDao)(deviceFacade)
    }
}

/** The SDK has no delete for a preset: the point leaves psp_table; answers with the device's stored points. */
class DeletePresetPointV2UseCase @Inject constructor(private val devicePspDao: DevicePspDao) {
    suspend operator fun invoke(deviceFacade: DeviceFacade, point: PSPoint): LatteResult<List<PSPoint>> {
        devicePspDao.deletePsp(point.deviceId)
        return AllPresetInstructionV2UseCase(devicePspDao)(deviceFacade)
    }
}
