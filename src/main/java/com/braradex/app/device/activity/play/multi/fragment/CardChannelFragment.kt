/*
 * Shows SD-card playback for a multi-channel device and keeps the time ruler, date button and
 * player in step with the activity-scoped CardPlayBackViewModel. Startup runs an SD-card check
 * through DeviceControlViewModel attributes and retries it while no card is reported. The first
 * positive result sets today's date in the device time zone and loads that day's storage list.
 * Storage queries go through queryStorageList; if the device is offline it connects first, and
 * willRequestDate holds the date so the connection callbacks can repeat the query. Timeline
 * results fill the ruler, and view events move its cursor or restart the player.
 */
package com.braradex.app.device.activity.play.multi.fragment

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.blankj.utilcode.util.LogUtils
import com.example.MarketingBannerManager
import com.braradex.app.device.R
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.hasSDCard
import com.braradex.app.device.vm.CardPlayBackAction
import com.braradex.app.device.vm.CardPlayBackEvent
import com.braradex.app.device.vm.CardPlayBackState
import com.braradex.app.device.vm.CardPlayBackViewModel
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayEvents
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.message.popup.EventColorPopup
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.getSimpleDateFormatMD
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.braradex.core.ui.widget.channelplayer.player.onError
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoDataException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoSDCardException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNotFindRecord4List
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.core.device.manage.DeviceTimezone
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 多头卡回看
 */
class CardChannelFragment: BaseChannelBackPlayFragment() {
    /**
     * Shared by every fragment of the host activity, so the date, timeline and event categories
     * outlive this fragment.
     */
    private val vm: CardPlayBackViewModel by activityViewModel()

    val rootVM: DevicePlayViewModel by activityViewModel()

    private val controlViewModel: DeviceControlViewModel by activityViewModel()

    /**
     * True when the last SD check reported no card; onResume then shows the no-card error instead
     * of loading.
     */
    private var checkedSD = false

    /**
     * Set to the target time of a PlayStorage event and cleared to 0 when no record is found.
     */
    private var seekToTimes = 0L

    /**
     * Date of the storage query still pending; kept so a query can be repeated once the device
     * reconnects.
     */
    var willRequestDate: Date? = null

    /**
     * Both null and false count as "no card" in checkSDCardDataList; it stays false until an
     * attribute check succeeds.
     */
    private var hasSDCard: Boolean? = false

    /**
     * Makes the date setup and first list load run once per positive SD check; channelNoSDCard
     * resets it so a later positive check loads again.
     */
    private val loadDataState = AtomicBoolean(false)

    override fun initView() {
        super.initView()
        LogUtils.d(logText, "initView")
        binding.btnAllEvent.setText(R.string.color_descripion)
        // 设置banner
        showChannelCardBanner()
    }

    override fun initClicks() {
        super.initClicks()
        LogUtils.d(logText, "initClicks")
        // 下边时间条，选择日期
        binding.btnSelectDate.debouncedClicks { showCalendarDialog() }
        // 下边时间条，事件总览
        binding.btnAllEvent.debouncedClicks { showCategoryDialog() }
    }

    override fun initData() {
        LogUtils.d(logText, "initData")
        // Mavericks onAsync runs this only on Success, so an empty category list disables the
        // event-overview button.
        vm.onAsync(CardPlayBackState::eventColorCategory) {
            binding.btnAllEvent.isEnabled = it.isNotEmpty()
            eventColorPopup.submitList(it)
        }
        vm.observeViewEvents {
            LogUtils.d(logText, "vm observeViewEvents: $it")

            when (it) {
                is CardPlayBackEvent.OnNextPartEvent -> {
                }

                is CardPlayBackEvent.PlayTimeUpdate -> {
                    // The cursor moves only while the user is not dragging the ruler, so playback
                    // updates don't fight a scroll in progress.
                    if (timeRulerScrollState == TimeRulerView.SCROLL_STATE_IDLE) {
                        binding.timeRuler.cursorTimeValue = it.time
                    }
                }
                // 设备重连
                is CardPlayBackEvent.DeviceConnected -> {
                    // queryStorageList stores the date in willRequestDate again, so clearing it
                    // must come after the call.
                    if (hasSDCard == true && willRequestDate != null) {
                        queryStorageList(willRequestDate!!)
                        willRequestDate = null
                    }
                }
                // 快速滑动时间条，SDK不回调提示，兜底处理下
                is CardPlayBackEvent.PlayStorage -> {
                    // The player is stopped, then restarted and seeked after 100 ms, because a
                    // fast ruler scroll may get no SDK callback.
                    seekToTimes = it.time
                    binding.timeRuler.cursorTimeValue = it.time
                    videoPlayer?.run {
                        stop()
                        binding.timeRuler.postDelayed({
                            play()
                            seekTo(it.time)
                        }, 100)
                    }
                }

                is CardPlayBackEvent.NoFindRecord4List -> {
                    seekToTimes = 0
                    videoPlayer?.stop()
                    videoPlayer?.onError(BackPlayNotFindRecord4List(it.message))
                }

                else -> {}
            }
        }

        rootVM.observeViewEvents {
            LogUtils.d(logText, "rootVM observeViewEvents: $it")
            when (it) {
                is DevicePlayEvents.ScreenRecordEvent -> {
                    // Covers the controls with the invalid area while the screen is being
                    // recorded.
                    binding.invalidArea.isVisible = it.isRecording
                }

                else -> {}
            }
        }

        rootVM.deviceFacadeDelegate?.run {
            // 设置设备连接状态回调
            setObserveConnectStatus {
                // Repeats a pending query after the connection status changes; unlike the
                // DeviceConnected event, it doesn't check hasSDCard or clear the date.
                if (willRequestDate != null) {
                    queryStorageList(willRequestDate!!)
                }

                false
            }

            // 初始化SDCard状态监听
            checkChannelSDCardStatus(deviceId)
        }

        vm.onAsync(CardPlayBackState::timeline) {
            LogUtils.d(logText, "card storageList size:${it.size}")
            binding.timeRuler.setData(it)

            // Any timeline result hides the no-card layout; an empty list shows the no-data error
            // only in card playback mode.
            binding.llNoCard.isGone = true
            // 数据为空的处理
            if (it.isEmpty() && isCardPlayback()) {
                val message = getString(R.string.playback_empty)
                channelController?.onError(BackPlayNoDataException(message))
            }
        }

        // Runs on every state change. The label is rebuilt as month/day, and the ruler range is
        // set from hour 0 to hour 24 of the state's date as built by toDayTime.
        vm.onEach {
            binding.btnSelectDate.text = getSimpleDateFormatMD().format(it.date)
            val dayStart = it.date.toDayTime(0, 0, 0)
            val dayEnd = it.date.toDayTime(24, 0, 0)
            binding.timeRuler.setRange(dayStart, dayEnd)
        }
    }

    override fun invalidate() {
        // Only logs: the UI is updated through the onAsync and onEach subscriptions in initData.
        LogUtils.d(logText, "invalidate")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(
            logText,
            "onResume isHidden:$isHidden isAdded:$isAdded hasSDCard:$hasSDCard checkedSD:$checkedSD"
        )
        // If neither branch matches because the SD check has not finished, nothing is shown; the
        // check's own result updates the UI later.
        if (isAdded && !isHidden) {
            if (hasSDCard == true) {
                channelController?.onShowLoading()
                checkSDCardDataList()
            } else if (checkedSD) {
                LogUtils.e(logText, "onResume checkedSD 确无sd卡")
                val message = getString(R.string.playback_no_sdcard)
                channelController?.onError(BackPlayNoSDCardException(message))
            }
        }
    }

    /**
     * Lazy, so the popup is created on first use, which is the first category result in initData.
     */
    private val eventColorPopup: EventColorPopup by lazy { EventColorPopup(requireActivity(), true) }

    private fun showCategoryDialog() {
        xPopup
            .enableDrag(false)
            .asCustom(eventColorPopup)
            .show()
    }

    private fun checkChannelSDCardStatus(deviceId: String, attempts: Int = 0) {
        // Attempts 0 to 5 each query the attributes, and each negative result calls again with
        // attempts + 1. At 6 no query is made and the no-card error is shown, so there are at most
        // six queries.
        if (attempts >= 6) {
            // 如果重试次数超过6次，直接执行无sd卡提示
            LogUtils.d(logText, "checkChannelSDCardStatus  如果重试次数超过6次，直接执行无sd卡提示")
            channelNoSDCard()
            return
        }

        controlViewModel.getAttrValue(deviceId).observeOnEach {
            if (it is LatteResult.Success) {
                val innerHasSDCard = hasSDCard(it.data)
                hasSDCard = innerHasSDCard
                // A negative result marks the card as checked-absent, so onResume can show the
                // error before the retries end.
                checkedSD = !innerHasSDCard
                // 默认没有sd卡，设备有卡后才能点击日历
                binding.btnSelectDate.isEnabled = innerHasSDCard
                binding.llNoCard.isGone = innerHasSDCard
                LogUtils.d(
                    logText,
                    "checkChannelSDCardStatus innerHasSDCard: $innerHasSDCard attempts:$attempts"
                )

                if (innerHasSDCard) {
                    // Only the first positive result since the last reset runs the date setup and
                    // data load; repeated emissions skip it.
                    if (loadDataState.compareAndSet(false, true)) {
                        (it.data.data["device_time_zone"] as? String).let {
                            DeviceTimezone(it).format()
                        }?.let {
                            val date =
                                DateUtil.string2Date(
                                    DateUtil.getTodayDate(it),
                                    "yyyy-MM-dd"
                                )

                            calendarPopup.setToday(date)
                            vm.handle(CardPlayBackAction.UpdateDate(date))
                        }

                        // Loads data for the date held in the view model state; see
                        // checkSDCardDataList.
                        checkSDCardDataList()
                    }
                } else {
                    // 重试
                    checkChannelSDCardStatus(deviceId, attempts + 1)
                }
            }
        }
    }

    private fun channelNoSDCard() {
        // Clearing the flag lets a later positive check run the initial load again.
        loadDataState.set(false)
        if (isCardPlayback()) {
            val message = getString(R.string.playback_no_sdcard)
            channelController?.onError(BackPlayNoSDCardException(message))
        }
    }

    private fun showCalendarDialog() {
        // The selected date and marked days are read from the current view-model state each time
        // the dialog opens.
        lifecycleScope.launch {
            val date = vm.awaitState().date
            val markedDates = vm.awaitState().dateEvents
            calendarPopup
                .setSelectDate(date)
                .setMarkedDates(markedDates ?: emptyList())
                .onDateChange {
                    // On a new date, playback stops, the cursor moves to the day's start and the
                    // ruler is emptied before the query, so old records don't stay visible.
                    videoPlayer?.stop(false)
                    binding.timeRuler.setCursorTimeValue(it.toDayTime(0, 0, 0))
                    binding.timeRuler.setData(ArrayList())
                    willRequestDate = it
                    queryStorageList(it)
                }.show()
        }
    }

    private fun checkSDCardDataList() {
        lifecycleScope.launch {
            val date = vm.awaitState().date
            // A local snapshot of the field, read once for this run.
            val hasSDCard = hasSDCard

            if (hasSDCard == null || hasSDCard == false) {
                return@launch
            }
            channelController?.onShowLoading()
            LogUtils.d(logText, "checkSDCardDataList date:$date storageList:${vm.awaitState().timeline}")
            // Uninitialized or an empty Success starts a query. A non-empty list re-seeks at the
            // current cursor to resume playback. Loading or Fail does nothing after the loading
            // indicator has been shown.
            vm.awaitState().timeline.let {
                if (it is Uninitialized) {
                    queryStorageList(date)
                } else if (it is Success) {
                    val list = it.invoke()
                    LogUtils.d(logText, "checkSDCardDataList list size:${list.size}")
                    if (list.isEmpty()) {
                        queryStorageList(date)
                    } else {
                        timeRulerScrolled(binding.timeRuler.cursorTimeValue)
                    }
                }
            }
        }
    }

    fun queryStorageList(date: Date) {
        // Does nothing without a device facade. When the device is offline it only connects, and
        // the query is repeated later from willRequestDate by the connection callback or the
        // DeviceConnected event.
        rootVM.deviceFacadeDelegate?.deviceFacade?.let { deviceFacade ->
            channelController?.onShowLoading()
            willRequestDate = date
            if (deviceFacade.connected()) {
                vm.queryStorageList(deviceFacade, date)
            } else {
                deviceFacade.connect()
            }
        }
    }

    override fun timeRulerScrolled(time: Long) {
        super.timeRulerScrolled(time)
        // Scroll callbacks can arrive before the view exists; the seek is skipped then.
        if (!isViewCreated()) return
        vm.seekTo(time)
    }

    override fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) {
        super.onPlaybackProgress(cameraIndex, curTime, startTime)
        if (!isViewCreated()) return
        // Only the first camera's progress drives the cursor, and only in card playback while the
        // ruler is idle.
        if (isCardPlayback() && cameraIndex == 0) {
            if (timeRulerScrollState == TimeRulerView.SCROLL_STATE_IDLE) {
                binding.timeRuler.cursorTimeValue = curTime
            }
        }
    }

    /**
     * 展示多通道卡回看Banner活动图片
     */
    private fun showChannelCardBanner(){
        baseChannelCardBanner()
        // The banner is shown once right away, then again on each non-null speed-limit emission;
        // collection runs only while the view is at least STARTED and restarts after each stop.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                SpeedLimitManager.speedLimitFlow.collect{
                    if (it != null){
                        baseChannelCardBanner()
                    }
                }
            }
        }
    }

    fun baseChannelCardBanner(){
        //回看活动开关
        if (SpeedLimitManager.showSDActivity())
            MarketingBannerManager.show(binding.root, SpeedLimitManager.getSDActivityImageUrl(), SpeedLimitManager.getBannerDelayedShowTime()) {
                // On click the device is loaded from the DAO on rootVM.io; a null device is
                // filtered out before the service page opens with the SD activity URL.
                rootVM.deviceFacadeDelegate?.run {
                    flow {
                        emit(rootVM.daoWrapper.deviceDao.getDevice(deviceId))
                    }.filterNot { it == null }
                        .flowOn(rootVM.io)
                        .observeOnEach {
                            if (it != null) {
                                NavigationManager.openService(
                                    requireActivity(),
                                    it,
                                    "cardPlayBackBanner",
                                    SpeedLimitManager.getSDGoToUrl(),
                                    "cardPlayBackBanner")
                            }
                        }
                }
            }
    }

    /**
     * Tag for every log line in this fragment.
     */
    private val logText = "CardChannelFragment"
}
