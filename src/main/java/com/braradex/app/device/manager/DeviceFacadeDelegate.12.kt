package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.AiDetectInstruction
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reads and writes device settings such as battery strategy, PIR sensitivity and AI detect
 * switches, sending requests to the device and storing the results locally.
 */
class DeviceFacadeDelegate(
  private val io: CoroutineDispatcher,
) {

  fun queryBatteryStrategy(): Flow<LatteResult<BatteryStrategyInstruction.BatteryStrategy>> {
    return flow {
      val instruction = createBatteryStrategyInstruction(getDeviceFacade())
      // The device callback can arrive after the collector has stopped waiting, so the resume is
      // skipped once the request is cancelled.
      val result = tgRequest<BatteryStrategyInstruction.BatteryStrategy> { continuation ->
        instruction.query {
          if (!continuation.isCancelled) {
            continuation.resume(it.asResult())
          }
        }
      }
      // Local attributes change only on success; a failure is emitted without touching them.
      if (result is LatteResult.Success) {
        val strategy = result.data
        updateAttrValueLocal(
          mutableMapOf(
            "power_supply_mode" to strategy.mode,
            "custom_record_duration" to strategy.recordDuration,
            "power_supply_time_plan_group" to strategy.plans,
          )
        )
      }
      // Emitted after the local write, so a collector reacting to success already sees the stored
      // values.
      emit(result)
    }.flowOn(io)
  }

  /**
   * The request and the local write run on the io dispatcher, whichever dispatcher collects the
   * flow.
   */
  fun updateBatteryStrategyFlow(strategy: BatteryStrategyInstruction.BatteryStrategy): Flow<LatteResult<*>> {
    return flow {
      val instruction = createBatteryStrategyInstruction(getDeviceFacade())
      val result = tgRequest<Any?> { continuation ->
        instruction.update(strategy) {
          if (!continuation.isCancelled) {
            continuation.resume(it.asResult())
          }
        }
      }
      // The device returns no strategy on update, so the requested values are stored as sent.
      if (result is LatteResult.Success) {
        updateAttrValueLocal(
          mutableMapOf(
            "power_supply_mode" to strategy.mode,
            "custom_record_duration" to strategy.recordDuration,
            "power_supply_time_plan_group" to strategy.plans,
          )
        )
      }
      emit(result)
    }.flowOn(io)
  }

  /**
   * Returns nothing; the result can only be seen through the stored "pir_sensitivity" attribute.
   */
  suspend fun queryPIRSensitivity() {
    val result = tgRequest<PIRInstruction.Sensitive> { continuation ->
      createPIRInstruction(getDeviceFacade()).current {
        if (!continuation.isCancelled) {
          continuation.resume(it.asResult())
        }
      }
    }
    if (result is LatteResult.Success) {
      // Stored by enum name, not ordinal.
      updateAttrValueLocal(
        mutableMapOf(
          "pir_sensitivity" to result.data.name
        )
      )
    }
  }

  fun updatePIRSensitivity(value: PIRInstruction.Sensitive): Flow<LatteResult<*>> {
    return flow {
      val instruction = createPIRInstruction(getDeviceFacade())
      val result = tgRequest<Any?> { continuation ->
        instruction.update(value) {
          if (!continuation.isCancelled) {
            continuation.resume(it.asResult())
          }
        }
      }
      if (result.isSuccess()) {
        updateAttrValueLocal(
          mutableMapOf(
            "pir_sensitivity" to value.name
          )
        )
      }
      emit(result)
    }.flowOn(io)
  }

  suspend fun queryAIFunctionSwitch() {
    val result = tgRequest<AiDetectInstruction.AiDetectStatus> { continuation ->
      createAiInstructionInstruction(getDeviceFacade()).current {
        if (!continuation.isCancelled) {
          continuation.resume(it.asResult())
        }
      }
    }
    if (result is LatteResult.Success) {
      val status = result.data
      // The whole status is kept alongside its mask and flags, so readers can use either form.
      updateAttrValueLocal(
        mutableMapOf(
          "ai_detect_ability" to status,
          "ai_detect_mask" to status.mask,
          "ai_detect_flags" to status.flags,
        )
      )
    }
  }

  fun updateAIFunctionSwitchFlow(isOpen: Boolean): Flow<LatteResult<*>> {
    return flow {
      val instruction = createAiInstructionInstruction(getDeviceFacade())
      // The new mask is worked out from the mask and supported functions this instruction already
      // holds.
      val data = instruction.data
      when (isOpen) {
        true -> {
          // With no supported AI function, switching on fails at once and the device is never
          // contacted.
          when (data.supportAIFunctions.isEmpty()) {
            true -> {
              emit(LatteResult.Error(IllegalArgumentException("no any AI detect support")))
            }
            else -> {
              val result = tgRequest<Any?> { continuation ->
                data.switchOnAIFunction(data.mask, data.supportAIFunctions) { newStatus, isSuccess ->
                  if (isSuccess) {
                    // The status is sent to the device only when the mask was worked out.
                    instruction.update(newStatus.key) {
                      if (!continuation.isCancelled) {
                        continuation.resume(it.asResult())
                      }
                    }
                  } else {
                    continuation.resume(LatteResult.Error(IllegalArgumentException("calculator mask failed")))
                  }
                }
              }
              emit(result)
            }
          }
        }
        false -> {
          // Switching off has no empty check and always goes through the mask calculation.
          val result = tgRequest<Any?> { continuation ->
            data.switchOffAIFunction(data.mask, data.supportAIFunctions) { newStatus, isSuccess ->
              if (isSuccess) {
                instruction.update(newStatus.key) {
                  if (!continuation.isCancelled) {
                    continuation.resume(it.asResult())
                  }
                }
              } else {
                continuation.resume(LatteResult.Error(IllegalArgumentException("calculator mask failed")))
              }
            }
          }
          emit(result)
        }
      }
    }.flowOn(io)
  }

}
