/*
 * Runs the SD-card playback screen for one device. It checks the device attributes for a card,
 * sets the selected date to today in the device's time zone, and loads that day's recording
 * timeline and event list into a time ruler and a list. State from CardPlayBackViewModel (date,
 * timeline, cardEvents, eventColorCategory) is drawn in initData, and user actions (picking a
 * date, clicking an event, scrolling the ruler) go back to the view model as seek or query calls.
 * Nothing loads until checkSDCardStatus finds a card, and a query made while the device is offline
 * waits in willRequestDate until the DeviceConnected event.
 */
package com.braradex.app.device.activity.play.fragment

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.load
import coil.transform.RoundedCornersTransformation

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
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
import com.braradex.app.message.popup.CalendarPopup
import com.braradex.app.message.popup.EventColorPopup
import com.braradex.core.common.utils.countUp
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.getTimeFormat
import com.braradex.core.ui.view.scheduletimeruler.getSimpleDateFormatMD
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.device.manage.DeviceTimezone

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CardPlayBackFragment : BasePlayBackFragment() {
    private val TAG = "CardPlayBackFragment"

    /**
     * Scoped to the activity, so other fragments of the same activity that ask for it get the same
     * state.
     */
    internal val vm: CardPlayBackViewModel by activityViewModel()
    internal val rootVM: DevicePlayViewModel by activityViewModel()
    private val controlViewModel: DeviceControlViewModel by activityViewModel()
    private val timeFormat = getTimeFormat()
    private val iconRadius: Float by lazy {
        SizeUtils.dp2px(4f).toFloat()
    }
    private var job: Job? = null

    /**
     * Starts as false, not null, and is set only from the attribute results in checkSDCardStatus;
     * checkSDCardDataList, the DeviceConnected replay and the reconnect in queryStorageList all
     * require it to be true.
     */
    private var hasSDCard: Boolean? = false
    /**
     * Makes the date setup and first load run once per card detection, even though the attribute
     * flow can emit many times; handleNoSDCard sets it back to false.
     */
    private val loadDataState = AtomicBoolean(false)
    /**
     * True only after an attribute result actually reported no card, so onResume can tell a
     * confirmed missing card from the initial false.
     */
    private var checkedSD = false
    /**
     * Date asked for while the device was disconnected; it is queried on the next DeviceConnected
     * event and then cleared.
     */
    private var willRequestDate: Date? = null

    private val recordAdapter = object : BaseEventAdapter<Message>() {
        override fun onBindViewHolder(holder: EventVH, position: Int, item: Message?) {
            super.onBindViewHolder(holder, position, item)
            if (item == null) return
            val iv = holder.binding.imgShot
            iv.load(item.thumbnail) {
                transformations(RoundedCornersTransformation(iconRadius))
                placeholder(R.mipmap.ic_default_message)
            }

            holder.binding.text1.text = item.event?.categoryName ?: ""
            holder.binding.text2.text = timeFormat.format(item.startTime)

            // A null or unrecognised category label falls through to the common icon.
            holder.binding.eventIcon.load(
                when (item.event?.categoryLabel) {
                    "motion" -> R.mipmap.ic_btn_pir_active
                    "body" -> R.mipmap.ic_btn_move_active
                    "sound" -> R.mipmap.ic_btn_sound_active
                    else -> R.mipmap.ic_btn_common_active
                }
            )
        }
    }

    override fun getEventAdapter(): BaseEventAdapter<Message> {
        return recordAdapter
    }

    private val eventColorPopup: EventColorPopup by lazy {
        EventColorPopup(requireActivity(), true)
    }

    override fun initView() {
        super.initView()
        binding.btnAllEvent.setText(R.string.color_descripion)
        binding.btnSelectDate.debouncedClicks {
            showCalendarDialog()
        }
        binding.btnAllEvent.debouncedClicks {
            showCategoryDialog()
        }
        // Pauses playback, moves the ruler cursor to the event's start time, then seeks there;
        // items with no start time do nothing.
        recordAdapter.debouncedItemClicks {
            LogUtils.d(TAG, "eventAdapter click item:$it")
            val item = getEventAdapter().getItem(it)
            item?.startTime?.let { time ->
                vm.pauseRecord()
                binding.timeRuler.setCursorTimeValue(time)
                vm.seekTo(time)
            }
        }

        showCardBanner()
    }

    private fun showCategoryDialog() {
        xPopup.enableDrag(false)
            .asCustom(eventColorPopup)
            .show()
    }

    /**
     * Reads the selected date and the dates that have events from the current state; picking a
     * date empties the ruler first, so the old day's segments are gone before the new list
     * arrives.
     */
    private fun showCalendarDialog() {
        lifecycleScope.launch {
            val date = vm.awaitState().date
            val markedDates = vm.awaitState().dateEvents
            calendarPopup.setSelectDate(date)
                .setMarkedDates(markedDates ?: emptyList())
                .onDateChange {
                    binding.timeRuler.setData(ArrayList())
                    queryStorageList(it)
                }
                .show()
        }
    }

    /**
     * Lazy single instance shared by showCalendarDialog and checkSDCardStatus, which sets its
     * today before it is first shown.
     */
    private val calendarPopup: CalendarPopup by lazy {
        xPopup.isViewMode(true)
            .asCustom(CalendarPopup(requireActivity())) as CalendarPopup
    }

    override fun initData() {
        vm.onEach { state ->
            binding.btnSelectDate.text = getSimpleDateFormatMD().format(state.date)
            // The ruler always spans the whole selected day, from 00:00:00 to the 24:00:00
            // boundary of that date.
            val startTime = state.date.toDayTime(0, 0, 0)
            val endTime = state.date.toDayTime(24, 0, 0)
            binding.timeRuler.setRange(startTime, endTime)
        }

        vm.onAsync(CardPlayBackState::eventColorCategory) {
            binding.btnAllEvent.isEnabled = it.isNotEmpty()
            eventColorPopup.submitList(it)
        }

        // On failure the event list is cleared rather than left showing the previous day.
        vm.onAsync(CardPlayBackState::cardEvents, onFail = {
            recordAdapter.submitList(emptyList())
        }) {
            binding.llEmpty.isVisible = false
            recordAdapter.submitList(it)
        }

        rootVM.deviceFacadeDelegate?.let {
            checkSDCardStatus(it.deviceId)
        }

        vm.onAsync(CardPlayBackState::timeline) {
            LogUtils.d(TAG, "card storageList size: ${it.size} isHidden:${isHidden}")
            // Ruler data is updated even while the fragment is hidden; only the empty-result error
            // below is skipped then.
            binding.timeRuler.setData(it)
            binding.llNoCard.isVisible = false
            if (isHidden) {
                return@onAsync
            }
            // The mode is compared with the same value onResume passes to onChangeMedia, so the
            // error shows only while the view is in that mode.
            if (it.isEmpty() && getCameraPlayView()?.currentPlayMode() == 2) {
                getCameraPlayView()?.updateErrorUi(
                    show = true,
                    backgroundRes = R.mipmap.ic_no_data_play_back,
                    errMsgRes = R.string.playback_empty,
                    hideLoading = true,
                )
            }
        }

        vm.observeViewEvents { e ->
            when (e) {
                is CardPlayBackEvent.OnNextPartEvent -> {
                }

                is CardPlayBackEvent.PlayTimeUpdate -> {//播放卡片更新UiTime
                    // Ignores playback time while the user is dragging the ruler, so the cursor
                    // does not jump under the finger.
                    if (timeRulerScrollState != TimeRulerView.SCROLL_STATE_IDLE) return@observeViewEvents
                    binding.timeRuler.setCursorTimeValue(e.time)
                }

                is CardPlayBackEvent.PlayStorage -> {//播放
                    binding.timeRuler.setCursorTimeValue(e.time)
                }

                is CardPlayBackEvent.DeviceConnected -> {
                    // The stored date is replayed only when a card is known to be present, and it
                    // is cleared afterwards so it runs once.
                    if (hasSDCard == true && this.willRequestDate != null) {
                        this.willRequestDate?.let { date -> queryStorageList(date) }
                        this.willRequestDate = null
                    }
                }

                else -> {}
            }
        }

        // Shows invalidArea while a screen recording is running and hides it when recording stops.
        observeOnEach(rootVM.viewEvents.stream()) {
            when (it) {
                is DevicePlayEvents.ScreenRecordEvent -> binding.invalidArea.isVisible =
                    it.isRecording

                else -> {}
            }
        }
    }

    /**
     * Retries by starting a new attribute observation with attempts + 1. Trace: a first call with
     * 0 that finds no card leads to calls 1 through 5 the same way, and the call with 6 goes
     * straight to handleNoSDCard.
     */
    private fun checkSDCardStatus(deviceId: String, attempts: Int = 0) {
        if (attempts >= 6) { // 如果重试超过6次，直接执行无sd卡提示
            LogUtils.e(TAG, "checkSDCardStatus 如果重试次数超过6次,直接执行无sd卡提示")
            handleNoSDCard()
            return
        }

        observeOnEach(controlViewModel.getAttrValue(deviceId)) {
            if(it is LatteResult.Success){
                val innerHasSDCard = hasSDCard(it.data)
                hasSDCard = innerHasSDCard
                binding.btnSelectDate.isEnabled = innerHasSDCard
                binding.llNoCard.isVisible = innerHasSDCard.not()
                // Marked as confirmed only when the card is absent.
                checkedSD = !innerHasSDCard

                LogUtils.d(TAG, "checkSDCardStatus innerHasSDCard:$innerHasSDCard attempts:$attempts loadDataState:$loadDataState")

                if (innerHasSDCard) {
                    // Only the first card-present result since start, or since handleNoSDCard
                    // reset the flag, sets the date and loads data.
                    if (loadDataState.compareAndSet(false, true)) {
                        // The zone comes from the device_time_zone attribute. If format() returns
                        // null the date is not changed, but checkSDCardDataList still runs with
                        // the view model's current date.
                        val zone =
                            DeviceTimezone(
                                it.data.data["device_time_zone"] as? String
                            ).format()
                        zone?.let { timeZoneStr ->
                            val date = DateUtil.string2Date(
                                DateUtil.getTodayDate(timeZoneStr),
                                "yyyy-MM-dd"
                            )
                            calendarPopup.setToday(date)
                            vm.handle(
                                CardPlayBackAction.UpdateDate(
                                    date = date
                                )
                            )
                        }
                        // 如果有SD卡并且成功加载数据,执行checkSDCardDataList()
                        checkSDCardDataList()
                    }
                } else { //如果没有SD卡,重试获取
                    LogUtils.e(TAG, "checkSDCardStatus 如果没有SD卡,重试获取,次数：${attempts + 1}")
                    checkSDCardStatus(deviceId, attempts + 1)
                }
            }
        }

    }

    /**
     * Resetting the flag lets a later card detection run the first load again; the error shows
     * only when the view is in mode 2 and the fragment is visible.
     */
    private fun handleNoSDCard() {
        loadDataState.set(false)
        if (getCameraPlayView()?.currentPlayMode() == 2 && !isHidden) {
            getCameraPlayView()?.updateErrorUi(
                show = true,
                backgroundRes = R.mipmap.ic_no_tf_play_back,
                errMsgRes = R.string.playback_no_sdcard,
                hideLoading = true,
            )
        }
    }

    private fun onNextPart(time: Long) {
        if (timeRulerScrollState != TimeRulerView.SCROLL_STATE_IDLE) return
        binding.timeRuler.setCursorTimeValue(time)
    }

    private fun startJob(start: Long, end: Long) {
        job?.cancel()
        job = countUp(start, end = end) { seconds, _ ->
            if (timeRulerScrollState != TimeRulerView.SCROLL_STATE_IDLE) return@countUp
            binding.timeRuler.setCursorTimeValue(seconds)
        }
    }

    override fun onResume() {
        super.onResume()

        // A hidden or detached fragment skips the media switch and any reload.
        if (!isAdded || isHidden) {
            LogUtils.d(TAG, "CardPlayBackFragment onResume isHidden:$isHidden isAdded:$isAdded")
            return
        }

        withCameraView {
            onChangeMedia(2)
            // If no card is known and none has been confirmed missing, neither loading nor an
            // error is shown.
            hasSDCard?.let { checkHas ->
                LogUtils.d(TAG, "onResume hasSDCard:$hasSDCard checkedSD:$checkedSD")
                if (checkHas) {
                    showLoading()
                    checkSDCardDataList()
                } else if (checkedSD) {
                    LogUtils.e(TAG, "onResume checkedSD 确无sd卡")
                    updateErrorUi(
                        show = true,
                        backgroundRes = R.mipmap.ic_no_tf_play_back,
                        errMsgRes = R.string.playback_no_sdcard,
                        hideLoading = true,
                    )
                }
            }
        }
    }

    override fun invalidate() {
    }

    override fun onPause() {
        super.onPause()
        // Stops the countUp cursor job so it cannot move the ruler while paused.
        job?.cancel()
    }

    override fun timeRulerScrollStart() {
        super.timeRulerScrollStart()
    }

    override fun timeRulerScrolled(time: Long) {
        super.timeRulerScrolled(time)
        // When a ruler scroll ends, playback seeks to the time the user landed on.
        vm.seekTo(time)
    }

    /**
     * Does nothing unless a card is present. It queries when the timeline is still Uninitialized
     * or loaded but empty. A timeline that is already loaded is replayed from the current cursor
     * through timeRulerScrolled. For any other timeline state it only shows loading.
     */
    private fun checkSDCardDataList() {
        lifecycleScope.launch {
            val date = vm.awaitState().date
            if (hasSDCard == null || hasSDCard == false) {//还没有状态回来或者没有SD卡 不加载数据
                LogUtils.d(TAG, "checkSDCardDataList hasSDCard:$hasSDCard")
                return@launch
            }

            withCameraView { showLoading() }
            LogUtils.d(TAG, "checkSDCardDataList storageList:${vm.awaitState().timeline}")
            val storageList = vm.awaitState().timeline
            if (storageList is Uninitialized) {
                queryStorageList(date)
            } else if (storageList is Success) {
                LogUtils.d(TAG, "checkSDCardDataList list size:${storageList.invoke().size}")
                val list = storageList.invoke()
                if (list.isEmpty()) {
                    queryStorageList(date)
                } else {
                    timeRulerScrolled(binding.timeRuler.cursorTimeValue)
                }
            }

        }
    }

    /**
     * When the device is connected, the pending date is cleared and the query goes out now;
     * otherwise the date is kept for DeviceConnected, and a connection is started only when a card
     * is known. Nothing happens when there is no device facade.
     */
    internal fun queryStorageList(date: Date) {
        getCameraPlayView()?.showLoading()
        getCameraPlayView()?.getDeviceFacade()?.let {
            if (it.connected()) {
                this.willRequestDate = null
                vm.queryStorageList(it, date)
            } else {
                // Date comparison uses equals, so asking again for the same day leaves the pending
                // value as it is.
                if (this.willRequestDate != date) {
                    this.willRequestDate = date
                }
                if (hasSDCard == true) {
                    it.connect()
                }
            }
        }
    }

    private fun showCardBanner() {
        // Shows once at once, then again on each non-null speed-limit emission; repeatOnLifecycle
        // stops collecting below STARTED and starts again when the view returns to STARTED.
        baseCardBanner()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SpeedLimitManager.speedLimitFlow.collect {
                    it?.let {
                        baseCardBanner()
                    }
                }
            }
        }
    }

    internal fun baseCardBanner() {
        // The banner appears only when SpeedLimitManager allows it, after its delay time.
        if (SpeedLimitManager.showSDActivity()) {
            MarketingBannerManager.show(binding.root, SpeedLimitManager.getSDActivityImageUrl(), SpeedLimitManager.getBannerDelayedShowTime()) {
                // On click, the device record is read from the database on rootVM.io. A null
                // result is dropped, so the service page opens only for a stored device.
                rootVM.deviceFacadeDelegate?.let { facadeDelegate ->
                    var flow = flow {
                        emit(rootVM.daoWrapper.deviceDao.getDevice(facadeDelegate.deviceId))
                    }.filterNot { return@filterNot  it == null}
                        .flowOn(rootVM.io)

                    observeOnEach(flow){
                        it?.let {
                            NavigationManager.openService(
                                requireActivity(),
                                it,
                                "cardPlayBackBanner",
                                SpeedLimitManager.getSDGoToUrl(),
                                "cardPlayBackBanner"
                            )
                        }
                    }
                }


            }
        }
    }

}
