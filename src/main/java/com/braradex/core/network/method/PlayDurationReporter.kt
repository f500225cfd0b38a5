/*
 * Tracks playback sessions per device in memory and reports each session's start and end times to
 * a server. startPlay stores a session keyed by device id in a concurrent map. stopPlayAndReport
 * removes that session, formats both timestamps, and posts them on an IO coroutine. The repository
 * for the post comes from the Hilt application entry point. A report needs a prior startPlay for
 * the same id and a default locale whose language is "zh".
 */
package com.braradex.core.network.method

import android.content.Context
import android.util.Log
import com.braradex.core.network.repository.YTRepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

object PlayDurationReporter {
    private val tag = "PlayDurationReporter"
    // 播放上下文信息
    private data class PlaySession(
        val startTime: Long,
        val type: PlayDurationType
    )

    /**
     * Keyed by device id, so a second startPlay for the same id replaces the earlier start time
     * and type.
     */
    private val sessionMap = ConcurrentHashMap<String, PlaySession>()

    // 可复用 SimpleDateFormat
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 记录播放开始
     */
    fun startPlay(deviceId: String, playType: PlayDurationType) {
        val start = System.currentTimeMillis()
        sessionMap[deviceId] = PlaySession(start, playType)
        Log.d(tag, "开始记录: deviceId=$deviceId, type=$playType")
    }

    /**
     * 记录播放结束，并异步上报服务器
     */
    fun stopPlayAndReport(deviceId: String, context: Context) {
        Log.d(tag, "stopPlayAndReport deviceId=${deviceId}")
        // Removing the session means a repeated stop for the same session finds nothing and
        // returns without reporting twice.
        val session = sessionMap.remove(deviceId) ?: return
        val start = session.startTime
        val end = System.currentTimeMillis()

         // Skips zero or negative durations, such as a start and end in the same millisecond.
         if (end <= start) {
               return
        }

        val startTimeStr = format.format(Date(start))
        val endTimeStr = format.format(Date(end))
        // 判断系统语言
        val isChinese = isSystemLanguageChinese()
        // The session was already removed above, so in other locales it is discarded unreported.
        if (!isChinese) {
            Log.i(tag ,"非中文环境跳过上报: $deviceId")
            return
        }
        // The caller returns before the upload finishes; its outcome is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val repositoryEntryPoint = EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    YTRepositoryEntryPoint::class.java
                )
                val repository = repositoryEntryPoint.ytAppLogRepository()
                Log.d(
                    tag, "上报播放信息 deviceId=$deviceId, type=${session.type.typeName}, start=$startTimeStr, end=$endTimeStr"
                )
                val postResponse: Response<ResponseBody> = repository.postPlayDuration(
                    deviceId = deviceId,
                    startTime = startTimeStr,
                    endTime = endTimeStr,
                    type = session.type.typeName
                )
                if (postResponse.isSuccessful) {
                    Log.i(tag, "上报播放时长成功 deviceId=$deviceId")
                } else {
                    Log.e(tag, "上报播放时长失败 deviceId=$deviceId")
                }
            } catch (e: Exception) {
                Log.e(tag, "上报播放时长异常: $deviceId, 错误=${e.message}")
            }
        }
    }

    /**
     * 判断系统语言是否为中文
     */
    private fun isSystemLanguageChinese(): Boolean {
        val locale = Locale.getDefault()
        // Compares only the language code, so zh-CN and zh-TW both pass.
        return locale.language == "zh"
    }


}
