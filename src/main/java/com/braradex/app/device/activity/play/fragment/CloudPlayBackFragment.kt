/*
 * Runs the cloud record page of the single-lens play screen from the state of a view model it
 * shares with its activity. Each state change sets the date label and the ruler's one-day range.
 * Record results fill the ruler, event results fill the list, and category results fill the filter
 * popup. View events move the ruler cursor or raise the empty-playback overlay. Each resume
 * switches the host to cloud mode and checks the storage service. If there is none, it shows the
 * no-service panel. If there is one, it replays records already loaded or queries the selected
 * day. Ruler drags and list taps both end in vm.seekTo.
 */
package com.braradex.app.device.activity.play.fragment

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.braradex.app.device.R
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackState
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.app.device.vm.DevicePlayEvents
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.message.popup.CalendarPopup
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.getTimeFormat
import com.braradex.core.ui.view.scheduletimeruler.getSimpleDateFormatMD
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.brirolin.core.cloud.message.Message
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The record tab's cloud page: a day's records on the ruler and its events in the list,
 * by category; a tap or a drag plays the record holding that time. Without a storage service the page shows
 * the no-service panel, whose button opens the service page.
 */
class CloudPlayBackFragment : BasePlayBackFragment() {
    /**
     * Activity-scoped, so this fragment and the host activity share one view model instance, and
     * its state outlives this fragment's view.
     */
    internal val vm: CloudPlayBackViewModel by activityViewModel()
    /**
     * Used here for screen-recording events and for the IO dispatcher and device DAO behind the
     * open-service button.
     */
    private val rootVM: DevicePlayViewModel by activityViewModel()
    private val timeFormat = getTimeFormat()
    /**
     * The inflated no-service panel; it stays null until showNoServer inflates the stub for the
     * first time.
     */
    private var noServer: View? = null

    private val recordAdapter = object : BaseEventAdapter<Message>() {
        override fun onBindViewHolder(holder: EventVH, position: Int, item: Message?) {
            super.onBindViewHolder(holder, position, item)
            // The base class binds first; a null item keeps only what the base bound and gets no
            // thumbnail or texts.
            if (item == null) return
            holder.binding.imgShot.load(item.thumbnail) { placeholder(R.mipmap.ic_default_message) }
            holder.binding.text1.text = item.event?.categoryName ?: ""
            holder.binding.text2.text = item.startTime?.let { timeFormat.format(it) } ?: ""
        }
    }

    override fun getEventAdapter(): BaseEventAdapter<Message> = recordAdapter

    /**
     * Created once, on first use, in xPopup view mode and then reused; the first use must happen
     * while an activity is attached.
     */
    private val calendarPopup: CalendarPopup by lazy {
        xPopup.isViewMode(true).asCustom(CalendarPopup(requireActivity())) as CalendarPopup
    }

    private val typePopup: FilterTypePopup by lazy {
        // A null selection becomes an empty list, and null entries are dropped before the list
        // reaches the view model.
        FilterTypePopup(requireActivity()).onConfirmListener { vm.filterEventList(it.orEmpty().filterNotNull()) }
    }

    override fun initView() {
        super.initView()
        binding.btnSelectDate.debouncedClicks {
            lifecycleScope.launch {
                // The date is read from the current state inside the coroutine; picking a day runs
                // queryRecords for that day.
                calendarPopup.setSelectDate(vm.awaitState().date).setMarkedDates(emptyList())
                    .onDateChange { queryRecords(it) }.show()
            }
        }
        binding.btnAllEvent.setText(R.string.message_filter_type_all)
        binding.btnAllEvent.debouncedClicks { xPopup.asCustom(typePopup).show() }
        // A tap on an event without a start time does nothing; otherwise the cursor moves to the
        // event's start and playback seeks there.
        recordAdapter.debouncedItemClicks { position ->
            recordAdapter.getItem(position)?.startTime?.let {
                binding.timeRuler.setCursorTimeValue(it)
                vm.seekTo(it)
            }
        }
    }

    override fun initData() {
        // The ruler spans the whole selected day, from 00:00 to 24:00 of state.date.
        vm.onEach { state ->
            binding.btnSelectDate.text = getSimpleDateFormatMD().format(state.date)
            binding.timeRuler.setRange(state.date.toDayTime(0, 0, 0), state.date.toDayTime(24, 0, 0))
        }
        vm.onAsync(CloudPlayBackState::dateWithVideo) {
            binding.timeRuler.setData(it)
            // The empty panel is shown only when the day's record list loaded and has no entries.
            binding.llEmpty.isVisible = it.isEmpty()
        }
        // On failure the list is cleared, so events from the previously shown day do not stay on
        // screen.
        vm.onAsync(CloudPlayBackState::imEvent, onFail = { recordAdapter.submitList(emptyList()) }) { recordAdapter.submitList(it) }
        vm.onAsync(CloudPlayBackState::categoryData) { typePopup.submitList(it) }
        vm.observeViewEvents { e ->
            when (e) {
                is CloudPlayBackEvent.PlayTimeUpdate -> if (timeRulerScrollState == TimeRulerView.SCROLL_STATE_IDLE) {
                    binding.timeRuler.setCursorTimeValue(e.time)
                }
                is CloudPlayBackEvent.PlayRecordIndex -> binding.timeRuler.setCursorTimeValue(e.seekTime)
                is CloudPlayBackEvent.QueryEmpty -> {
                    binding.llErrorText.text = e.message
                    // The overlay is raised only while this tab is visible and the host is in
                    // cloud mode (1).
                    if (!isHidden && currentPlayMode() == 1) withCameraView {
                        updateErrorUi(show = true, backgroundRes = R.mipmap.ic_no_data_play_back, errMsgRes = R.string.playback_empty, hideLoading = true)
                    }
                }
                else -> {}
            }
        }
        observeOnEach(rootVM.viewEvents.stream()) {
            // Covers the page with the invalid area for as long as the screen is being recorded.
            if (it is DevicePlayEvents.ScreenRecordEvent) binding.invalidArea.isVisible = it.isRecording
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden or detached tab returns early, so only the visible cloud tab switches the
        // host's media and starts the service check.
        if (!isAdded || isHidden) return
        withCameraView { onChangeMedia(1) }
        val deviceId = vm.deviceId ?: return
        // Each emission of the service check toggles between the playback container and the
        // no-service panel.
        observeOnEach(vm.queryCloudStorageService(deviceId)) { service ->
            binding.playbackContainer.isVisible = service != null
            noServer?.isVisible = service == null
            if (service == null) {
                showNoServer(deviceId)
                return@observeOnEach
            }
            val records = vm.awaitState().dateWithVideo
            // Records that already loaded and are not empty are replayed without a new query; a
            // failed, pending or empty result queries the state's date again.
            if (records is Success && records().isNotEmpty()) vm.replay() else queryRecords(vm.awaitState().date)
        }
    }

    /**
     * Called once when a ruler drag comes to rest, with the cursor time at that moment.
     */
    override fun timeRulerScrolled(time: Long) {
        vm.seekTo(time)
    }

    private fun queryRecords(date: Date) {
        val deviceId = vm.deviceId ?: return
        // The host's loading indicator appears before the query is dispatched.
        withCameraView { showLoading() }
        vm.handle(CloudPlayBackActions.QueryRecord(deviceId, date))
    }

    private fun showNoServer(deviceId: String) {
        withCameraView { updateErrorUi(show = true, backgroundRes = R.mipmap.ic_playback_no_server, errMsgRes = R.string.playback_no_cloud_tip, hideLoading = true) }
        // The stub is inflated only on the first call; later calls only refresh the overlay,
        // because a ViewStub cannot be inflated twice.
        if (noServer != null) return
        binding.layoutNoServer.layoutResource = R.layout.layout_no_server
        noServer = binding.layoutNoServer.inflate().apply {
            findViewById<View>(R.id.btn_open_service).setOnClickListener {
                lifecycleScope.launch {
                    // The device is read from the DAO on the IO dispatcher; if no stored device is
                    // found, the button does nothing.
                    withContext(rootVM.io) { rootVM.daoWrapper.deviceDao.getDevice(deviceId) }?.let {
                        NavigationManager.openService(requireActivity(), it, "cloudPlayBackNoServer", eventPath = "cloudPlayBackNoServer")
                    }
                }
            }
        }
    }

    /**
     * Empty because the UI is driven by the onEach and onAsync subscriptions set up in initData.
     */
    override fun invalidate() {
    }
}
