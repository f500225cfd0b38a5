/*
 * Drives cloud playback of one device's recordings for a chosen day. A QueryRecord action fetches
 * that day's messages and then its recorded segments, caches both, builds timeline cards from
 * them, and auto-plays the first segment. Seeking, replaying and advancing then work on the cached
 * segment list, with the current position kept in playRecordIndex. Playback requests reach the
 * view as posted events rather than state. Category queries and filterEventList narrow the cached
 * messages by category label for the event list. seekTo, replay and playNextRecord find nothing
 * until a record query has filled the caches.
 */
package com.braradex.app.device.vm

import android.content.Context

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.CloudStoragePlaybackQueryUseCase
import com.braradex.app.device.domain.ValueServiceOfDeviceUseCase
import com.braradex.app.message.domain.QueryMessageCategoryUseCase
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.network.method.AppBuriedPointManager
import com.braradex.core.network.repository.YTAppLogRepository
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel
import com.braradex.core.ui.view.scheduletimeruler.dayFormat
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.cloud.message.MessageCategory
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.value.added.service.StorageAbility

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CloudPlayBackViewModel @AssistedInject constructor(
    @Assisted initialState: CloudPlayBackState,
    private val context: Context,
    private val cloudStoragePlaybackQueryUseCase: CloudStoragePlaybackQueryUseCase,
    private val valueServiceOfDeviceUseCase: ValueServiceOfDeviceUseCase,
    private val queryMessageCategoryUseCase: QueryMessageCategoryUseCase,
    @Dispatcher(LatteDispatchers.IO)
    private val io: CoroutineDispatcher,
    private val ytAppLogRepository: YTAppLogRepository,
) :
    LatteViewModel<CloudPlayBackState, CloudPlayBackActions, CloudPlayBackEvent>(initialState) {

    /**
     * Log tag passed to LogUtils by appBuriedPoint.
     */
    private val tag = "CloudPlayBackViewModel"

    var deviceId: String? = null

    /**
     * Cancelled by clearTime before a record is played.
     */
    private var job: Job? = null

    /**
     * The record query currently running; handle cancels it before starting another, so only the
     * latest day's query can write the caches and state.
     */
    private var queryJob: Job? = null

    /**
     * Position in recordIndexCacheList of the segment being played; -1 means none chosen, and each
     * record query resets it to that.
     */
    private var playRecordIndex = -1

    /**
     * Segments of the last queried day in server order, replaced by each query; seekTo, replay and
     * playNextRecord index into this list.
     */
    private var recordIndexCacheList: List<CloudVideoIndex.Record> = emptyList()

    /**
     * Messages of the last queried day; the source for both the event cards on the timeline and
     * filterEventList.
     */
    private var messageCacheList: List<Message> = emptyList()

    var isAutoPlay = true

    /**
     * Picks the first cached segment whose inclusive startTime..endTime range holds time. With
     * segments 1000..2000 and 3000..4000, time 3500 selects index 1 and plays from 3500, while
     * time 2500 matches nothing and posts NoFindRecord4List. An empty cache posts nothing at all.
     */
    fun seekTo(time: Long) {
        viewModelScope.launch {
            if (recordIndexCacheList.isNotEmpty()) {
                recordIndexCacheList.indexOfFirst {
                    (time in (it.startTime!! .. it.endTime!! ))
                }.takeIf { it != -1 }?.let {
                    playRecordIndex = it

                    postPlayRecordIndex(recordIndexCacheList[it], time)
                } ?: _viewEvents.post(
                    CloudPlayBackEvent.NoFindRecord4List(context.getString(R.string.no_video_please_to_scroll))
                )
            }
        }
    }

    /**
     * Maps each action to its handler; StartTime is accepted but does nothing.
     */
    override fun handle(action: CloudPlayBackActions) {
        when (action) {
            is CloudPlayBackActions.QueryRecord -> {
                // Stops an earlier day's query so its late results cannot overwrite this one.
                queryJob?.cancel()
                queryJob = queryRecordList(action)
            }

            is CloudPlayBackActions.QueryService -> {
                queryService(action)
            }

            is CloudPlayBackActions.PlayRecord -> {

                playRecord(action)

            }

            is CloudPlayBackActions.PlayNextRecord -> {

                playNextRecord(action)

            }

            is CloudPlayBackActions.NoFindRecord4List -> {
                _viewEvents.post(
                    CloudPlayBackEvent.NoFindRecord4List(context.getString(R.string.no_video_please_to_scroll))
                )
            }

            is CloudPlayBackActions.StartTime -> {

            }

            is CloudPlayBackActions.QueryCategory -> {
                queryCategory(action)
            }

            is CloudPlayBackActions.UpdateDate -> {
                // Only records the date; loading that day needs a separate QueryRecord.
                setState {
                    copy(date = action.date)
                }
            }

        }
    }


    private fun queryService(action: CloudPlayBackActions.QueryService) {
        viewModelScope.launch {
        }
    }

    /**
     * A cold flow, so the lookup runs each time it is collected. It first clears
     * cloudStorageService so observers see a reset while the request runs. It then stores and
     * emits the storage ability of the first service that has one, or null when the call fails or
     * no service has storage.
     */
    fun queryCloudStorageService(deviceId: String): Flow<StorageAbility?> {
        return flow {
            setState { copy(cloudStorageService = null) }
            var storageAbility: StorageAbility? = null
            val result = valueServiceOfDeviceUseCase.invoke(deviceId)
            if (result is LatteResult.Success) {
                storageAbility = result.data.services?.firstOrNull {
                    it.abilities?.storage != null
                }?.let {
                    it.abilities?.storage
                }
            }
            setState { copy(cloudStorageService = storageAbility) }
            emit(storageAbility)
        }
    }

    /**
     * A null time is ignored; otherwise the time is forwarded to the view as an event.
     */
    fun updateTime(time: Long?) {
        time?.let {
            _viewEvents.post(CloudPlayBackEvent.PlayTimeUpdate(it))
        }
    }

    fun clearTime() {
        job?.cancel()
    }

    fun pauseRecord(){
        _viewEvents.post(CloudPlayBackEvent.PauseRecord)
    }

    /**
     * Returns the launched Job so handle can cancel it. The two requests run one after the other,
     * and the state is written once, after both have finished.
     */
    private fun queryRecordList(action: CloudPlayBackActions.QueryRecord) = viewModelScope.launch {

        // All three lists show loading until the single update at the end.
        setState {
            copy(
                dateWithVideo = Loading(),
                imEvent = Loading(),
                categorySelectData = Loading()
            )
        }

        playRecordIndex = -1

        // Both requests use the same day string produced by dayFormat.
        val date = dayFormat.format(action.date)

        // The callback resumes the waiting request, the continuation passed in as it, with the
        // converted response. ensureActive then stops here if a newer query has cancelled this
        // one.
        var imMsgRequest: Async<List<Message>> = tgRequest<LatteResult<List<Message>>> {
            CloudMessage.queryAllMessageOfDate(action.deviceId, date) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }

        }.let { messageResult ->
            ensureActive()
            when (messageResult) {
                is LatteResult.Success -> {
                    // Null data is cached as an empty list and counts as success.
                    messageCacheList = messageResult.data ?: ArrayList()
                    Success(messageCacheList)

                }

                is LatteResult.Error -> {
                    Fail(LatteException(messageResult.code, messageResult.message))
                }

                else -> {
                    Fail(LatteException(-99, "data error"))
                }
            }
        }



        // Segment index request for the same device and day.
        tgRequest<LatteResult<List<CloudVideoIndex.Record>>> {
            CloudVideoIndex(action.deviceId).query(date) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }.let {
            // Another cancellation check, so results from a replaced query don't reach the caches.
            ensureActive()

            val cardModelAsync: Async<List<CardModel>> = when (it) {
                is LatteResult.Success -> {
                    recordIndexCacheList = it.data ?: emptyList()
                    // A day without segments also drops its messages, so the timeline and the
                    // event list both come out empty.
                    if (recordIndexCacheList.isEmpty()) {
                        messageCacheList = emptyList()
                        imMsgRequest = Success(emptyList())

                    }
                    LogUtils.d("recordIndexCacheList size = ${recordIndexCacheList.size}")
                    // Must run after the message request and the clearing above, because it also
                    // reads messageCacheList.
                    val imMsg = convertRecordToCardModel(
                        recordIndexCacheList
                    )
                    if (recordIndexCacheList.isNotEmpty()) {
                        //自动播放第一段
                        playRecordIndex = 0
                        postPlayRecordIndex(recordIndexCacheList[0])
                    }else{
                        _viewEvents.post(
                            CloudPlayBackEvent.QueryEmpty(
                                context.getString(R.string.sd_playback_empty)
                            )
                        )
                    }
                    Success(imMsg)
                }

                is LatteResult.Error -> {
                    recordIndexCacheList = emptyList()
                    // Code -100 is treated as an empty day: QueryEmpty is posted and the cards
                    // succeed with an empty list. Any other code becomes a Fail.
                    if (it.code == -100) {
                        _viewEvents.post(
                            CloudPlayBackEvent.QueryEmpty(
                                context.getString(R.string.sd_playback_empty)
                            )
                        )
                        Success(ArrayList<CardModel>())
                    }else{
                        Fail(LatteException(it.code, it.message))
                    }
                }

                else -> {
                    Fail(LatteException(-99, "data error"))
                }
            }

            // Applies both results together and resets the category selection to the single "all"
            // entry.
            setState {
                copy(
                    imEvent = imMsgRequest,
                    date = action.date,
                    initialFetchFinish = false,
                    dateWithVideo = cardModelAsync,
                    categorySelectData = Success(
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

    /**
     * Lets the view select a segment directly. The start defaults to the record's start time, or 0
     * when that is null.
     */
    fun playRecordIndex(index: Int, record: CloudVideoIndex.Record, startTime: Long = record.startTime ?: 0) {
        playRecordIndex = index

        postPlayRecordIndex(record, startTime)
    }

    // The events' id of a record: its device and start.
    private fun id(record: CloudVideoIndex.Record) = "${record.deviceId}_${record.startTime}"

    /**
     * Only posts the play event; callers update playRecordIndex themselves.
     */
    private fun postPlayRecordIndex(record: CloudVideoIndex.Record, startTime: Long = record.startTime ?: 0) {
        _viewEvents.post(
            CloudPlayBackEvent.PlayRecordIndex(
                record,
                startTime,
                id(record)
            )
        )
    }


    /**
     * Builds one card per segment, sorted by start time, then appends one card per message that
     * has a known category colour. An empty segment list yields no cards, even when messages are
     * cached.
     */
    private fun convertRecordToCardModel(data: List<CloudVideoIndex.Record>): List<CardModel> {
        return if (data.isNotEmpty()) {
            val list = arrayListOf<CardModel>()
            data.sortedBy { it.startTime }.forEach {
                list.add(
                    CardModel(
                        null,
                        null,
                        it.startTime ?: 0,
                        it.endTime ?: 0,
                        R.color.custom_time_ruler_card,
                        0,
                        0
                    )
                )
            }

            messageCacheList.filter {
                it.startTime != null && it.endTime != null
            }.forEach {
                val startTime = (it.startTime ?: -1)
                // An event whose end is not after its start gets a 5000 span, so start 10000 with
                // end 10000 becomes 10000..15000.
                val endTime = if (it.endTime!! > it.startTime!!) it.endTime!! else it.startTime!! + 5000
                // Labels not listed here map to null and get no card on the timeline.
                val color = when (it.event?.categoryLabel) {
                    "lowbattery" -> com.braradex.core.common.R.color.type_lowBattery_color
                    "motion" -> com.braradex.core.common.R.color.type_motion_color
                    "car" -> com.braradex.core.common.R.color.type_car_color
                    "pet" -> com.braradex.core.common.R.color.type_pet_color
                    "pir" -> com.braradex.core.common.R.color.type_pir_color
                    "body" -> com.braradex.core.common.R.color.type_body_color
                    "fire" -> com.braradex.core.common.R.color.type_fire_color
                    "sound" -> com.braradex.core.common.R.color.type_sound_color
                    "livestock" -> com.braradex.core.common.R.color.type_livestock_color
                    else -> null
                }
                if (color != null ){
                    list.add(CardModel(null, null, startTime, endTime, color, 0, 0))
                }

            }
            return list
        } else {
            arrayListOf()
        }
    }



    private fun getRecordColor(record: Message?): Int {

        return if (record == null) {
            com.braradex.core.ui.R.color.black15
        } else {
            com.braradex.core.ui.R.color.event_color_active
        }

    }


    /**
     * Keeps the cached messages whose event label is among the chosen categories. For example,
     * [motion, car] keeps only motion and car events. An empty choice, or one made of just
     * "_all_", restores a copy of the full list and the "all" selection.
     */
    fun filterEventList(category: List<MessageCategory>) {
        viewModelScope.launch {
            setState { copy(imEvent = Loading()) }

            if (category.isNotEmpty() && !(category.size == 1 && category[0].categoryLabel == "_all_")) {
                //过滤
                messageCacheList.filter {
                    category.map { msgCategory -> msgCategory.categoryLabel }.contains(it.event?.categoryLabel)
                }.toMutableList().let { it ->

                    setState {
                        copy(
                            categorySelectData = Success(category),
                            imEvent = Success(it)
                        )
                    }
                }

            } else {
                setState {
                    copy(

                        categorySelectData = Success(mutableListOf(FilterTypePopup.createAllCategory(context))),
                        imEvent = Success(ArrayList(messageCacheList))
                    )
                }
            }
        }
    }

    /**
     * Runs on the io dispatcher. Any result other than success becomes an empty category list.
     * Both branches reset the selection to the "all" entry.
     */
    private fun queryCategory(action: CloudPlayBackActions.QueryCategory) {
        viewModelScope.launch(io) {

            setState { copy(categoryData = Loading()) }

            val deviceIds = mutableListOf(action.deviceId)
            queryMessageCategoryUseCase.invoke(deviceIds).let {

                when (it) {
                    is LatteResult.Success -> {
                        (it.data as MutableList<MessageCategory>).also { category ->
                            LogUtils.d("queryCategory >>>", category)
                            setState {
                                copy(
                                    categoryData = Success(category),
                                    categorySelectData = Success(mutableListOf(FilterTypePopup.createAllCategory(context)))
                                )
                            }

                        }
                    }

                    else -> {
                        setState {
                            copy(
                                categoryData = Success(mutableListOf()),
                                categorySelectData = Success(mutableListOf(FilterTypePopup.createAllCategory(context)))
                            )
                        }
                    }

                }
            }


        }

    }

    /**
     * 重播，从第一段开始
     */
    fun replay() {
        // Does nothing when no segments are cached.
        viewModelScope.launch {
            if (recordIndexCacheList.isNotEmpty()) {
                playRecordIndex = 0
                postPlayRecordIndex(recordIndexCacheList[playRecordIndex])
            }
        }
    }

    /**
     * Posts the action's record, seek time and index as they are; the stored playRecordIndex is
     * not changed here.
     */
    private fun playRecord(action: CloudPlayBackActions.PlayRecord) {
        //播放之前清除时间
        clearTime()
        _viewEvents.post(
            CloudPlayBackEvent.PlayRecord(
                action.record,
                action.seekTime,
                id(action.record),
                action.index
            )
        )
    }

    /**
     * Moves to the next cached segment. At the last index it posts PlayComplete with that index
     * instead: with 3 segments, index 2 completes, while index 0 moves to 1.
     */
    private fun playNextRecord(action: CloudPlayBackActions.PlayNextRecord) {
        //播放之前清除时间
        clearTime()

        viewModelScope.launch {
            if (recordIndexCacheList.isNotEmpty()) {
                if (playRecordIndex >= recordIndexCacheList.size - 1) {

                    //录像播放结束
                    _viewEvents.post(CloudPlayBackEvent.PlayComplete(playRecordIndex))
                } else {
                    playRecordIndex += 1

                    postPlayRecordIndex( recordIndexCacheList[playRecordIndex])
                }
            }
        }


    }

    /**
     * Skipped when AccountPreference.isOversea is set. Otherwise it reports the cloud playback
     * page event on the io dispatcher.
     */
    fun appBuriedPoint() {
        if (AccountPreference.isOversea) {
            LogUtils.i(tag, "appBuriedPoint 英文版不请求")
            return
        }
        viewModelScope.launch(io) {
            AppBuriedPointManager.reportEvent(
                context,
                AccountPreference.ytGuid,
                "camPlayPage-cloud"
            )
        }
    }

    /**
     * Assisted factory that Hilt implements to build the view model from its initial state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<CloudPlayBackViewModel, CloudPlayBackState> {
        override fun create(state: CloudPlayBackState): CloudPlayBackViewModel
    }

    /**
     * Mavericks looks up this companion to create the view model through Hilt.
     */
    companion object :
        MavericksViewModelFactory<CloudPlayBackViewModel, CloudPlayBackState> by HiltMavericksViewModelFactory(
            CloudPlayBackViewModel::class.java
        )
}
