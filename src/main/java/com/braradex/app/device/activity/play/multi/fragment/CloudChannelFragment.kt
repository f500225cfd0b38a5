package com.braradex.app.device.activity.play.multi.fragment

import com.airbnb.mvrx.activityViewModel
import com.braradex.app.device.R
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackState
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.core.ui.view.scheduletimeruler.getSimpleDateFormatMD
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoServiceException

/** Multi-lens cloud playback tab: the day's cloud records on the ruler; a device without a cloud service shows the no-service error. */
class CloudChannelFragment : BaseChannelBackPlayFragment() {
    private val vm: CloudPlayBackViewModel by activityViewModel()

    override fun initData() {
        vm.onAsync(CloudPlayBackState::dateWithVideo) { binding.timeRuler.setData(it) }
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
                if (isCloudPlayback()) channelController?.onError(BackPlayNoServiceException(getString(R.string.playback_no_cloud_tip)))
            } else {
                vm.handle(CloudPlayBackActions.QueryRecord(deviceId, vm.awaitState().date))
            }
        }
    }

    override fun timeRulerScrolled(time: Long) {
        if (isViewCreated()) vm.seekTo(time)
    }

    override fun invalidate() {}
}
