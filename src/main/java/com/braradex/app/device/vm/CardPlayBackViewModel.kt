/*
 * Runs the SD-card playback screen. It asks the device for a day's recording index through
 * DeviceStoragePlayback, turns that index into timeline cards, picks where playback starts and
 * posts events for the view to act on. queryStorageList has to run first, because it creates the
 * playback object and sets the day string that every retry reuses; all queries share one callback,
 * guarded by a 4-second timeout and a retry count. Seek targets from postPlayRecord are held in
 * proSeekTime so that timeUpdate can drop stale player progress. Cloud events and message
 * categories are loaded into state separately.
 */
package com.braradex.app.device.vm

import android.content.Context
import androidx.core.util.Consumer
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.utils.isSameDay
import com.braradex.app.message.domain.QueryMessageCategoryUseCase
import com.braradex.app.message.popup.EventColorPopup
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.braradex.core.ui.view.scheduletimeruler.dayFormat
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.cloud.message.MessageCategory
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Date
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CardPlayBackViewModel @AssistedInject constructor(
    @Assisted initialState: CardPlayBackState,
    private val context: Context,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
    private val queryMessageCategoryUseCase: QueryMessageCategoryUseCase,
) :
    LatteViewModel<CardPlayBackState, CardPlayBackAction, CardPlayBackEvent>(initialState) {

    /**
     * Created by the first queryStorageList call and reused for later days; retryQueryStorageList
     * does nothing while it is null.
     */
    private var deviceStoragePlayback: DeviceStoragePlayback? = null

    private val logText = "CardPlayBackViewModel"

    /**
     * Last seek target posted to the view; 0 means no seek is pending and timeUpdate passes every
     * progress value through.
     */
    private var proSeekTime = 0L
    /**
     * Counts consecutive progress updates that land 3 seconds or more away from proSeekTime.
     */
    private var updateSeekTimeCount = 0

    /**
     * Index list from the last successful query, or empty; seekTo checks requested times against
     * it.
     */
    private var recordCacheList = listOf<DeviceStoragePlayback.Index>()


    /**
     * Seeds the color-legend categories, pairing each string resource with its key.
     */
    init {
        setState {
            copy(
                eventColorCategory = Success(
                    mutableListOf(
                        EventColorPopup.EventColorCategory(com.braradex.app.device.R.string.body, "body"),
                        EventColorPopup.EventColorCategory(
                            com.braradex.app.device.R.string.motion,
                            "motion"
                        ),
                        EventColorPopup.EventColorCategory(
                            com.braradex.app.device.R.string.sound,
                            "sound"
                        ),
                    )
                ),
            )
        }
    }

    private var messageCacheList: List<Message> = mutableListOf<Message>()
    /**
     * Filled by queryEventList; cleared when a day has no recordings or when retries run out.
     */
    private var messageEventList: List<Message> = mutableListOf<Message>()

    /**
     * Day string sent to the device, set by queryStorageList and reused by each retry.
     */
    private var curDateStr: String? = null
    /**
     * Pending 4-second timeout for the current query; any callback cancels it.
     */
    private var timeoutJob: Job? = null

    /**
     * Query attempts for the current day: queryStorageList resets it to 0 and each
     * retryQueryStorageList adds 1 before querying.
     */
    private var searchCount = 0

    /**
     * Shared by every storage query. It cancels the timeout first, so a late timeout cannot send a
     * duplicate query after an answer has arrived.
     */
    private val callback = Consumer<Resp<MutableList<DeviceStoragePlayback.Index>>> {

        LogUtils.d(logText, "查询卡录像列表某日录像回调:${it.success}")

        timeoutJob?.cancel()

        viewModelScope.launch(io) {
            if (!it.success) {
                LogUtils.e(logText, "查询失败 searchCount: $searchCount it:$it")
                // The player is paused on every failed answer, including ones that will be
                // retried.
                _viewEvents.post(CardPlayBackEvent.PauseRecord)
                // Worked count: the first query makes searchCount 1, and failures retry at 1, 2
                // and 3. When the fourth attempt fails, searchCount is 4, so the code gives up and
                // shows an empty timeline and empty events.
                if (searchCount > 3) {
                    messageEventList = emptyList()
                    setState {
                        copy(
                            timeline = Success(mutableListOf()),
                            cardEvents = Success(mutableListOf()),
                        )
                    }
                    // Returns without retrying, so searchCount stays above 3 until
                    // queryStorageList resets it.
                    return@launch
                }
                retryQueryStorageList()
                return@launch
            }

            //查询卡录像某日数据
            updateIndexData(awaitState().date, it.data)
            //查询卡录像回放数据日期列表
            deviceStoragePlayback?.queryRecordDays { resp ->
                LogUtils.d(logText, "查询卡回放数据日期列表:$resp")
                setState {
                    copy(dateEvents = resp.data)
                }
            }
        }
    }

    /**
     * QueryAction and UpdateDate only store the date and start no query; actions not listed here
     * are ignored.
     */
    override fun handle(action: CardPlayBackAction) {
        LogUtils.d(logText, "handle action:$action")
        when (action) {
            is CardPlayBackAction.PlayRecord -> {
                _viewEvents.post(CardPlayBackEvent.PlayStorage(action.time))
            }
            is CardPlayBackAction.QueryAction -> {
                setState {
                    copy(date = action.date)
                }
            }
            is CardPlayBackAction.UpdateSDCardAction -> {
                setState {
                    copy(hasSDCard = Success(action.hasSDCard))
                }
            }
            is CardPlayBackAction.QueryEmpty -> {
                _viewEvents.post(CardPlayBackEvent.QueryEmpty(context.getString(com.braradex.app.device.R.string.sd_playback_empty)))
            }
            is CardPlayBackAction.NoFindRecord4List -> {
                _viewEvents.post(CardPlayBackEvent.NoFindRecord4List(context.getString(com.braradex.app.device.R.string.no_video_please_to_scroll)))
            }
            is CardPlayBackAction.UpdateDate -> {
                setState {
                    copy(date = action.date)
                }
            }
            else -> {}
        }
    }

    /**
     * The date passed in is the one held in state when the callback runs. It picks a start
     * position, then rebuilds the timeline from dataList.
     */
    private fun updateIndexData(date: Date, dataList: List<DeviceStoragePlayback.Index>?) {

        LogUtils.d(logText, "updateIndexData date:$date dataList:${dataList?.size}")

        recordCacheList = dataList ?: emptyList()
        val nowTime = System.currentTimeMillis()

        // For today, playback starts 5 minutes before the end of the last segment in the list, but
        // never before that segment's start. A segment from 10:00 to 10:20 starts at 10:15; one
        // from 10:00 to 10:03 starts at 10:00. For any other day it starts at the first segment's
        // start.
        if (isSameDay(date, Date(nowTime))) {
            val last = recordCacheList.lastOrNull()
            if (last != null) {
                postPlayRecord(max(last.end - 5 * 60 * 1000, last.start))
            }
        } else {
            val first = recordCacheList.getOrNull(0)
            if (first != null) {
                postPlayRecord(first.start)
            }
        }

        try {
            val cardList = mutableListOf<CardModel>()
            // First pass: one full-length card for each segment with a distinct start.
            dataList?.distinctBy { it.start }?.forEach { index ->
                cardList.add(
                    CardModel(
                        start = index.start,
                        end = index.end,
                        color = com.braradex.app.device.R.color.custom_time_ruler_card
                    )
                )
            }

            LogUtils.d(
                logText,
                "updateIndexData recordCacheList:${recordCacheList.size} messageEventList:${messageEventList.size}"
            )
            // A day without recordings also drops the cached messages and event list.
            if (recordCacheList.isEmpty()) {
                messageCacheList = emptyList()
                messageEventList = emptyList()
            }

            // Second pass: a 10-second marker at each distinct start, colored by the event code.
            // With 4 distinct segments the timeline holds 8 cards.
            dataList?.distinctBy { it.start }?.forEach { index ->
                cardList.add(
                    CardModel(
                        start = index.start,
                        end = index.start + 10 * 1000,
                        color = when (index.event) {
                            0 -> com.braradex.app.device.R.color.custom_time_ruler_card
                            1 -> com.braradex.core.common.R.color.type_motion_color
                            2 -> com.braradex.core.common.R.color.type_body_color // 移动侦测. 人体检测, 声音检测, PIR检测, 火焰检测
                            3 -> com.braradex.core.common.R.color.type_sound_color
                            4 -> com.braradex.core.common.R.color.type_pir_color
                            5 -> com.braradex.core.common.R.color.type_fire_color
                            else -> com.braradex.app.device.R.color.custom_time_ruler_card
                        }
                    )
                )
            }

            LogUtils.d(logText, "updateIndexData 卡回放片段总数:${cardList.size}")

            // Resetting cardEvents to an empty Success replaces any events that queryEventList
            // stored earlier.
            setState {
                copy(
                    timeline = Success(cardList),
                    cardEvents = Success(emptyList()),
                )
            }
        } catch (e: Exception) {
            LogUtils.e(logText, "storageList error:$e")
            e.printStackTrace()
            setState {
                copy(
                    timeline = Success(mutableListOf()),
                )
            }
        }
    }

    /**
     * Returns the active event color for a non-empty type, and the faint color for a null or empty
     * one.
     */
    private fun getRecordColor(recordType: String?): Int {
        return if (!recordType.isNullOrEmpty()) {
            com.braradex.core.ui.R.color.event_color_active
        } else {
            com.braradex.core.ui.R.color.black15
        }
    }

    fun pauseRecord() {
        LogUtils.d(logText, "pauseRecord CardPlayBackEvent.PauseRecord")
        _viewEvents.post(CardPlayBackEvent.PauseRecord)
    }

    /**
     * The range check is inclusive at both ends. A time with no matching segment posts the "no
     * video" message instead of seeking.
     */
    fun seekTo(time: Long) {
        try {
            viewModelScope.launch {
                val index = recordCacheList.indexOfFirst { index ->
                    time in index.start..index.end
                }
                LogUtils.d(logText, "seek time:$time index:$index")

                if (index > -1) {
                    postPlayRecord(time)
                } else {
                    _viewEvents.post(CardPlayBackEvent.NoFindRecord4List(context.getString(com.braradex.app.device.R.string.no_video_please_to_scroll)))
                }
            }
        } catch (e: Exception) {
            LogUtils.e(logText, "seekTo error:$e")
        }
    }

    /**
     * Queries only when both the playback object and the day string exist; the count goes up
     * before the request is sent.
     */
    private fun retryQueryStorageList() {
        val dsPlay = deviceStoragePlayback
        val query = curDateStr
        LogUtils.d(
            logText,
            "retryQueryStorageList deviceStoragePlayback:$deviceStoragePlayback curDateStr:$curDateStr searchCount:$searchCount"
        )
        if (dsPlay != null && query != null) {
            searchCount++
            dsPlay.query(query, callback)
        }
    }

    /**
     * The date defaults to now. Timeline and events go to Loading, and the timeout is armed before
     * the first query.
     */
    fun queryStorageList(facade: DeviceFacade, date: Date = Date()) {

        setState {
            copy(timeline = Loading(), cardEvents = Loading(), date = date)
        }

        if (deviceStoragePlayback == null) {
            LogUtils.i(logText, "queryStorageList deviceStoragePlayback null")
            deviceStoragePlayback = DeviceStoragePlayback(facade)
        }

        // Trimmed so the day string has no surrounding whitespace when it is sent to the device.
        curDateStr = dayFormat.format(date).trim()
        searchCount = 0
        val connected = facade.connected()
        val status = facade.status
        LogUtils.d(
            logText,
            "queryStorageList query connected:$connected status:$status curDateStr:$curDateStr"
        )

        viewModelScope.launch(io) {
            try {
                timeoutJob?.cancel()
                // Child job of this launch: if no callback arrives within 4 seconds, it sends one
                // extra query. It does not re-arm itself.
                timeoutJob = launch {
                    delay(4000)
                    LogUtils.e(logText, "卡回放数据请求超时,调用重试")
                    retryQueryStorageList()
                }
                retryQueryStorageList()
            } catch (e: TimeoutCancellationException) {
                LogUtils.e(logText, "请求错误,调用重试")
                retryQueryStorageList()
            }
        }
    }

    /**
     * On error the category list falls back to empty. Both branches offer a single "all" filter
     * type; any other result type leaves both fields Loading.
     */
    fun queryCategory(deviceId: String) {
        viewModelScope.launch(io) {
            setState {
                copy(
                    messageFilterCategory = Loading(),
                    messageFilterTypes = Loading(),
                )
            }
            val messageResult = queryMessageCategoryUseCase(mutableListOf(deviceId))
            if (messageResult is LatteResult.Success) {
                val categoryList = messageResult.data as MutableList<MessageCategory>
                LogUtils.d(logText, "queryCategory >>>", categoryList)

                setState {
                    copy(
                        messageFilterCategory = Success(categoryList),
                        messageFilterTypes = Success(
                            mutableListOf(
                                FilterTypePopup.createAllCategory(
                                    context
                                )
                            )
                        ),
                    )
                }
            } else if (messageResult is LatteResult.Error) {
                setState {
                    copy(
                        messageFilterCategory = Success(mutableListOf()),
                        messageFilterTypes = Success(
                            mutableListOf(
                                FilterTypePopup.createAllCategory(
                                    context
                                )
                            )
                        ),
                    )
                }
            }
        }
    }

    /**
     * Turns the callback-based cloud call into a suspend result through tgRequest. Success with
     * null data becomes an empty list. An error keeps its code and message in Fail; any other
     * result becomes code -99.
     */
    fun queryEventList(deviceId: String, date: Date) {

        viewModelScope.launch(io) {

            val szDate = dayFormat.format(date).trim()

            val messageResult = tgRequest<LatteResult<List<Message>>> { continuation ->
                CloudMessage.queryAllMessageOfDate(deviceId, szDate) {
                    continuation.resume(it.asResult())
                }
            }

            LogUtils.d(
                logText,
                "queryEventList date:$szDate messageResult success:${messageResult.isSuccess()}"
            )
            val events = if (messageResult is LatteResult.Success) {
                messageEventList = messageResult.data ?: mutableListOf()
                Success(messageEventList)
            } else if (messageResult is LatteResult.Error) {
                Fail<List<Message>>(LatteException(messageResult.code, messageResult.message))
            } else {
                Fail<List<Message>>(LatteException(-99, "data error"))
            }
            setState { copy(cardEvents = events) }
        }
    }

    /**
     * The seek time is clamped to no earlier than date.toDayTime(0, 0, 0) for the date in state. A
     * target equal to the pending one is not posted again.
     */
    private fun postPlayRecord(time: Long) {
        viewModelScope.launch {
            val seekTime = max(awaitState().date.toDayTime(0, 0, 0), time)
            LogUtils.d(
                logText,
                "postPlayRecord time:$time seekTime:${seekTime}"
            )
            if (seekTime != proSeekTime) {
                proSeekTime = seekTime
                _viewEvents.post(CardPlayBackEvent.PlayStorage(proSeekTime))
            }
        }
    }

    /**
     * With proSeekTime at 10:15:00, an update at 10:14:58 (2 s away) clears the pending seek and
     * is posted. An update at 10:00:00 is dropped. The fourth drop in a row clears proSeekTime, so
     * the next update passes. A null time is ignored.
     */
    fun timeUpdate(time: Long?) {
        if (time == null) {
            return
        }
        if (proSeekTime != 0L && abs(proSeekTime - time) >= 3 * 1000) {
            updateSeekTimeCount++
            if (updateSeekTimeCount > 3) {
                updateSeekTimeCount = 0
                proSeekTime = 0
            }
            return
        }
        proSeekTime = 0
        updateSeekTimeCount = 0
        _viewEvents.post(CardPlayBackEvent.PlayTimeUpdate(time))
    }


    fun sendConnectedEvent() {
        _viewEvents.post(CardPlayBackEvent.DeviceConnected)
    }

    /**
     * Lets Hilt build the view model from the initial state Mavericks supplies.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CardPlayBackViewModel, CardPlayBackState> {
        override fun create(state: CardPlayBackState): CardPlayBackViewModel
    }

    /**
     * Lets Mavericks create this view model through the Hilt factory.
     */
    companion object :
        MavericksViewModelFactory<CardPlayBackViewModel, CardPlayBackState> by HiltMavericksViewModelFactory<CardPlayBackViewModel, CardPlayBackState>(
            CardPlayBackViewModel::class.java
        )

}
