package com.braradex.app.device.manager

import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceFacadeDelegate(
    private val io: CoroutineDispatcher
) {

    /* Device */
    private var deviceProperties: DeviceAttributeEntity? = null

    /**
     * 画面旋转模式
     */
    fun updatePictureRotateMode(
        mode: PictureInstruction.PictureMode
    ): Flow<LatteResult<Boolean>> {
        return flow {
            // Suspends until the instruction's callback resumes the continuation with its result.
            val result = tgRequest<Boolean> { continuation ->
                createPictureInstruction(getDeviceFacade())
                    .flipMode(mode) { continuation.resume(it.asResult()) }
            }
            // Only SuccessNone counts as an applied write, so the local attribute changes only
            // after the device confirms it.
            if (result is LatteResult.SuccessNone) {
                // Stored as the enum name, so later reads must parse the same constant names.
                updateAttrValueLocal(mutableMapOf("picture_rotate_mode" to mode.name))
            }
            emit(result)
        }.flowOn(io)
    }

    /**
     * 夜视模式
     */
    suspend fun queryNightVisionMode() {
        // No cached properties or no day/night support means no request is sent at all.
        val deviceProperties = deviceProperties ?: return
        if (!deviceProperties.isSupportDayNight()) {
            return
        }
        val result = tgRequest<NightVisionInstruction.NightVisionMode> { continuation ->
            createNightVisionInstruction(getDeviceFacade())
                .currentMode { continuation.resume(it.asResult()) }
        }
        // A query must carry a mode in data, so anything but Success leaves the stored value
        // untouched.
        if (result !is LatteResult.Success) {
            return
        }
        updateAttrValueLocal(mutableMapOf("night_vision_mode" to result.data.name))
    }

    fun updateNightVisionMode(mode: NightVisionInstruction.NightVisionMode): Flow<LatteResult<Boolean>> {
        return flow {
            val result = tgRequest<Boolean> { continuation ->
                createNightVisionInstruction(getDeviceFacade())
                    .updateMode(mode) { continuation.resume(it.asResult()) }
            }
            if (result is LatteResult.SuccessNone) {
                updateAttrValueLocal(mutableMapOf("night_vision_mode" to mode.name))
            }
            emit(result)
        }
    }

    suspend fun updateNightVisionModeSuspend(
        mode: NightVisionInstruction.NightVisionMode,
        updateDatabase: Boolean = true
    ): LatteResult<Boolean> {
        val result = tgRequest<Boolean> { continuation ->
            createNightVisionInstruction(getDeviceFacade())
                .updateMode(mode) { continuation.resume(it.asResult()) }
        }
        // With updateDatabase false the device still changes but the local attribute keeps its old
        // value.
        if (updateDatabase && result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("night_vision_mode" to mode.name))
        }
        return result
    }

    /**
     * 双灯
     */
    suspend fun queryLightsMode() {
        // Skips the request when properties are absent or double lights are unsupported.
        val deviceProperties = deviceProperties ?: return
        if (!deviceProperties.isSupportDoubleLight()) {
            return
        }
        val result = tgRequest<LightsInstruction.LightMode> { continuation ->
            createLightsInstruction(getDeviceFacade())
                .currentMode { continuation.resume(it.asResult()) }
        }
        if (result !is LatteResult.Success) {
            return
        }
        updateAttrValueLocal(mutableMapOf("lights_mode" to result.data.name))
    }

}
