package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.domain.UpdatePresetPointUseCase
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PresetInstruction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Wraps device instruction calls. Queries store their results through updateAttrValueLocal, and
 * update calls return a single-result Flow that runs on io.
 */
class DeviceFacadeDelegate(
    private val deviceFacade: DeviceFacade,
    private val io: CoroutineDispatcher,
) {

    val TAG: String = "DeviceFacadeDelegate"
    private var deviceProperties: DeviceAttributeEntity? = null

    // -------------------- 变焦 --------------------

    suspend fun queryCurZoomValue() {
        val result = tgRequest<Float> { cont ->
            createZoomInstruction(getDeviceFacade()).current(0) { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            // Only a Success result is stored, so a failed query leaves the previous zoom_value in
            // place.
            updateAttrValueLocal(mutableMapOf("zoom_value" to result.data))
        }
    }

    // -------------------- 预设 --------------------

    suspend fun queryPresetAbility() {
        // Unlike the buzzer query, this returns when properties are still unknown.
        val props = deviceProperties ?: return
        if (!props.isSupportPTZPresetPos()) return

        // 查询失败时使用的默认预设能力
        var map: Map<String, Any> = mutableMapOf(
            "ability_max" to 256,
            "ability_type" to PresetInstruction.PresetType.BY_INDEX_NO_NAME.name
        )
        try {
            val result = tgRequest<PresetInstruction.Ability> { cont ->
                createPresetInstruction(getDeviceFacade()).ability { resp ->
                    cont.resumeWith(Result.success(resp.asResult()))
                }
            }
            if (result is LatteResult.Success) {
                val ability = result.data
                map = mutableMapOf(
                    "ability_max" to ability.max,
                    "ability_type" to ability.type.name
                )
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the default ability is still written
            // below.
            LogUtils.e(TAG, "queryPresetAbility error:$e")
        }
        // Runs on every path past the support check, storing the defaults (256, BY_INDEX_NO_NAME)
        // when the request fails.
        updateAttrValueLocal(map)
    }

    fun updatePreset(abilityTypeName: String, index: Int): Flow<LatteResult<Boolean>> = flow {
        // 依据 abilityType 名称查找 PresetType，找不到时使用 BY_INDEX_NO_NAME
        val type = PresetInstruction.PresetType.values().firstOrNull { it.name == abilityTypeName }
            ?: PresetInstruction.PresetType.BY_INDEX_NO_NAME
        val uppuc: UpdatePresetPointUseCase = UpdatePresetPointUseCase()
        val deviceFacade = getDeviceFacade()
        val point = PresetInstruction.PresetPoint(
            type,
            (index).toShort(),
            null,
            null
        )
        val result = uppuc(deviceFacade, point)
        emit(result)
    }.flowOn(io)

    // -------------------- 蜂鸣器 --------------------

    suspend fun queryAlarmBuzzerStatus() {
        val props = deviceProperties
        // A null props does not block the query. Only a known lack of buzzer support does.
        if (props != null && !props.isSupportBuzzer()) return

        val result = tgRequest<Boolean> { cont ->
            createAlarmInstruction(getDeviceFacade()).currentBuzzerStatus { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf("is_alarm_sound" to result.data))
        }
    }

    fun updateAlarmBuzzerStatus(isOpen: Boolean): Flow<LatteResult<Boolean>> = flow {
        var result = tgRequest<Boolean>(updateAlarmBuzzerStatusResult@ { cont ->
            createAlarmInstruction(getDeviceFacade()).setBuzzerStatus(isOpen) { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        })
        // The local value changes only on SuccessNone. Any other result is emitted without
        // touching it.
        if (result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("is_alarm_sound" to isOpen))
        }
        emit(result)
    }.flowOn(io)

    suspend fun updateAlarmTone(id: Int) {
        // Only the local attribute changes here. No device instruction is sent.
        updateAttrValueLocal(mutableMapOf("alarm_sound_id" to id))
    }

}
