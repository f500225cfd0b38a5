package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.LatteResult.Error
import com.braradex.core.data.result.LatteResult.Success
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.StorageInstruction
import com.brirolin.core.universal.instructions.StorageInstruction.SdCardState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

class DeviceFacadeDelegate {
    internal val TAG = ""
    private val io: CoroutineDispatcher = Dispatchers.IO

    suspend fun queryTurnVol() {
        with(tgRequest<Int> { cont ->
            deviceFacade.createSpeakerInstruction().currentVolume { vol ->
                LogUtils.d(TAG,"queryTurnVol deviceFacade=====> $vol")
                cont.resume(vol.asResult())
            }
        }) {
            // A failed volume query leaves the cached speaker_volume unchanged.
            if (this is Success){
                updateAttrValueLocal(mutableMapOf<String, Any>("speaker_volume" to data ) )
            }
        }
    }

    fun updateTurnVol(volume: Int): Flow<LatteResult<Boolean>> = flow {
        val updateRet = tgRequest<Boolean> { cont ->
            deviceFacade.createSpeakerInstruction().setVolume(volume) { resp ->
                cont.resume(resp.asResult())
            }
        }
        // Refresh the cached volume before reporting the update result
        queryTurnVol()
        emit(updateRet)
    }.flowOn(io)

    /**
     * 查询SD卡信息
     */
    suspend fun querySDCardState(count: Int = 2): LatteResult<SdCardState> {
        return tgRequest<SdCardState> { cont ->
            deviceFacade.createStorageInstruction().state { resp ->
                if (!cont.isCancelled) {
                    cont.resume(resp.asResult())
                }
            }
        }.apply {
            LogUtils.d(TAG,"查询SD卡状态 result:$this")
            if (this !is Success) {
                // Only Error results are retried. With the default count of 2 this makes at most
                // three requests, and other non-Success results are returned at once.
                if (this is Error && count > 0) {//失败重试
                    return querySDCardState(count - 1)
                }
                return this
            }
            // The cached SD attributes change only after a successful query.
            updateAttrValueLocal(mutableMapOf<String, Any?>(
                "sd_state" to data.state.name,
                "sd_total" to data.total,
                "sd_free" to data.free
            ))
        }
    }

    fun formatSDCardFlow(): Flow<LatteResult<Boolean>> = flow { emit(formatSDCard()) }.flowOn(io)

    suspend fun formatSDCard(): LatteResult<Boolean> = queryAttrValue().run {
        // Read before the cache is set to FORMATING so the earlier state can be restored. NORMAL
        // is used when no string state is cached.
        val sdState = data["sd_state"] as? String ?: StorageInstruction.State.NORMAL.name
        updateAttrValueLocal(mutableMapOf<String, Any>(
            "sd_state" to StorageInstruction.State.FORMATING.name))
        tgRequest<Boolean> { cont ->
            deviceFacade.createStorageInstruction().format { resp ->
                cont.resume(resp.asResult())
            }
        }.apply {
            // Restore the previous state if formatting did not succeed
            if (this !is LatteResult.SuccessNone) {
                updateAttrValueLocal(mutableMapOf<String, Any>("sd_state" to sdState))
            }
        }
    }

}
