/*
 * Runs cloud playback on the multi-lens screen through the activity-shared cloud view model.
 * Choosing a date stops the player, empties the ruler and queries that day. View-model events pick
 * a record, and play() either starts it or holds it in pending until a later attach finds the
 * player in cloud mode. Each resume checks the storage service: with none, it reports an error;
 * with one, it queries the state's date. Lens-0 progress moves the cursor only while the ruler is
 * idle.
 */
package com.braradex.app.device.activity.play.multi.fragment

import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.activityViewModel
import com.braradex.app.device.R
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackState
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.getSimpleDateFormatMD
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoServiceException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNotFindRecord4List
import com.brirolin.core.media.source.impl.cloud.CloudRecord
import kotlinx.coroutines.launch

/**
 * Multi-lens cloud playback tab: the day's cloud records on the ruler, the record the view model
 * picks played on the lenses; a device without a cloud service shows the no-service error.
 */
class CloudChannelFragment : BaseChannelBackPlayFragment() {
    /**
     * Activity-scoped, so the same instance and state are shared with the activity's other
     * fragments.
     */
    private val vm: CloudPlayBackViewModel by activityViewModel()

    /** A record picked before the player switched to cloud playback, played once it has. */
    private var pending: Pair<CloudRecord, Long>? = null

    override fun initClicks() {
        binding.btnSelectDate.debouncedClicks {
            lifecycleScope.launch {
                calendarPopup.setSelectDate(vm.awaitState().date).setMarkedDates(emptyList()).onDateChange { date ->
                    videoPlayer?.stop(false)
                    binding.timeRuler.setData(ArrayList())
                    // Without a device id no query is dispatched, and the ruler stays empty.
                    vm.deviceId?.let { vm.handle(CloudPlayBackActions.QueryRecord(it, date)) }
                }.show()
            }
        }
    }

    override fun attach(videoPlayer: IVideoPlayerControl) {
        super.attach(videoPlayer)
        // A deferred record is retried with the newly attached player; if that player is still not
        // in cloud mode, the record stays pending.
        pending?.let { (record, time) -> play(record, time) }
    }

    private fun play(record: CloudRecord, time: Long) {
        // Outside cloud mode only the latest request is kept, and any earlier pending record is
        // overwritten.
        if (!isCloudPlayback()) {
            pending = record to time
            return
        }
        // Cleared before playing, so a later attach does not start the same record again.
        pending = null
        binding.timeRuler.cursorTimeValue = time
        videoPlayer?.run {
            // Order matters: the data source is set first, then play starts, then the seek moves
            // to the requested time inside the record.
            setRecordDataSource(0, record)
            play()
            seekTo(time)
        }
    }

    override fun initData() {
        observeViewEvents(vm) {
            when (it) {
                is CloudPlayBackEvent.PlayRecord -> play(it.record, it.seekTime)
                is CloudPlayBackEvent.PlayRecordIndex -> play(it.record, it.seekTime)
                is CloudPlayBackEvent.PlayTimeUpdate -> if (timeRulerScrollState == TimeRulerView.SCROLL_STATE_IDLE) binding.timeRuler.cursorTimeValue = it.time
                // A drag into a gap: the old clip stops and the player says there is no video there.
                is CloudPlayBackEvent.NoFindRecord4List -> {
                    // The clip stops before the controller shows the error.
                    videoPlayer?.stop()
                    channelController?.onError(BackPlayNotFindRecord4List(it.message))
                }
                else -> {}
            }
        }
        // Only a successful result is drawn on the ruler.
        vm.onAsync(CloudPlayBackState::dateWithVideo) { binding.timeRuler.setData(it) }
        // Subscribes to the date alone, so the label and the 00:00 to 24:00 range update only when
        // the selected day changes.
        vm.onEach(CloudPlayBackState::date) {
            binding.btnSelectDate.text = getSimpleDateFormatMD().format(it)
            binding.timeRuler.setRange(it.toDayTime(0, 0, 0), it.toDayTime(24, 0, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        val deviceId = vm.deviceId ?: return
        vm.queryCloudStorageService(deviceId).observeOnEach { storage ->
            if (storage == null) {
                // The missing-service error is shown only while the player is in cloud mode; in
                // other modes nothing is shown.
                if (isCloudPlayback()) channelController?.onError(BackPlayNoServiceException(getString(R.string.playback_no_cloud_tip)))
            } else {
                // The date is read from the current state at the moment the service answers.
                vm.handle(CloudPlayBackActions.QueryRecord(deviceId, vm.awaitState().date))
            }
        }
    }

    override fun timeRulerScrolled(time: Long) {
        // Drags that finish after the view is gone do not seek.
        if (isViewCreated()) vm.seekTo(time)
    }

    /** Lens 0 moves the ruler's cursor with the clip, as on the SD page, unless the user is dragging it. */
    override fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) {
        super.onPlaybackProgress(cameraIndex, curTime, startTime)
        // All four conditions must hold: the view exists, the player is in cloud mode, the lens
        // index is 0 and the ruler is idle.
        if (isViewCreated() && isCloudPlayback() && cameraIndex == 0 && timeRulerScrollState == TimeRulerView.SCROLL_STATE_IDLE) binding.timeRuler.cursorTimeValue = curTime
    }

    /**
     * Empty because the subscriptions in initData keep the UI up to date.
     */
    override fun invalidate() {}
}
