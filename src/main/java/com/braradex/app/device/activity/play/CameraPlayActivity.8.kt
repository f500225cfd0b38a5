package com.braradex.app.device.activity.play

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.LandSingleSelectPopup
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.utils.isUHD
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.source.impl.live.LiveResolutions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class CameraPlayActivity : PlayerBaseActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    /**屏幕适配器*/
    private var screenConfigure: ScreenConfigure? = null

    /**设备ID*/
    @JvmField
    var deviceId: String? = null

    /**对讲相关*/
    private var mediaCaptor: MediaCaptor? = null
    private var isSupportMicAEC = false
    private var touchTalkPreIsMute = false

    private val tag = this.javaClass.simpleName

    private fun querySupportedResolutions() {
        flow {
            emit(binding.playerView.querySupportedResolutions())
        }.flowOn(io).onEach {
            currentVideoResolution(it)
        }.launchIn(lifecycleScope)
    }

    private fun mediaCaptorConfigure() {
        // The lock and null check keep this to one MediaCaptor per activity. Until
        // vm.deviceFacadeDelegate exists nothing is built, so a later call can still create it.
        synchronized(this) {
            if (vm.deviceFacadeDelegate != null && mediaCaptor == null) {
                mediaCaptor = MediaCaptor(
                    vm.deviceFacadeDelegate!!.deviceFacade,
                    applicationContext,
                    screenConfigure?.codecType ?: CodecType.AVC,
                ).apply {
                    // The talkback callback may arrive off the main thread, so every view change
                    // below is posted with runOnUiThread.
                    setOnTalkbackState {
                        runOnUiThread {
                            // When talkback fails to start, capture is stopped and the talk button
                            // is reset. The mute handling below is skipped.
                            if (it.success.not()) {
                                stopCaptureAudio()
                                updateTalkUi(false)
                                return@runOnUiThread
                            }

                            /** 硬件AEC不支持, 使用音频播放 is mute */
                            if (isSupportMicAEC.not()) {
                                LogUtils.e(tag, "对讲开启成功，设备不支持AEC，暂关闭音频播放")
                                // Saves the mute state from before talkback, before it is forced
                                // on here.
                                touchTalkPreIsMute = binding.playerView.isMute()
                                binding.playerView.switchAudio(true)
                                updateMuteUI(true)
                            } else {
                                if (binding.playerView.isMute().not()) {
                                    binding.playerView.switchAudio(false)
                                    updateMuteUI(false)
                                }
                            }

                            // The talking state is shown only if audio capture is really running,
                            // not just because the callback reported success.
                            if (mediaCaptor?.audioCapturing == true) {
                                updateTalkUi(true)
                            }
                        }
                    }

                    /**配置是否支持硬件回音消除*/
                    val audioMode = if (isSupportMicAEC) {
                        AudioMode.MODE_IN_COMMUNICATION
                    } else {
                        AudioMode.MODE_NORMAL
                    }
                    audioCaptor.setMode(audioMode)
                }
            }
        }
    }

    private suspend fun querySDCardState() {
    }

    /**初始化缩放倍率*/
    private suspend fun queryZoom(zoom: Int) {
        binding.playerView.deviceFacade?.let {
            // A zoom of -1 means nothing is queried. Without a device facade nothing is queried
            // either.
            if (zoom != -1) {
                controlVM.queryZoom(it, zoom)
            }
        }
    }

    /**
     * 显示当前的视频质量
     */
    private fun currentVideoResolution(liveResolutions: List<LiveResolutions>) {
        // deviceId must be set before this runs, or the !! throws.
        val currentQuality = liveNetworkVM.getCurrentQuality(deviceId!!)
        // The order of choice is the saved quality, then the first UHD entry, then what the player
        // is playing now.
        val resolution = if (currentQuality == null) {
            liveResolutions.firstOrNull {
                it.isUHD()
            }?.value ?: binding.playerView.currentVideoResolution()
        } else {
            currentQuality.value
        }
        // The player only switches if the chosen value is in the supported list. On an empty list,
        // or no match, the button stays disabled and the label stays as it was.
        liveResolutions.firstOrNull {
            resolution != null && it.value == resolution
        }?.let {
            binding.playerView.switchVideoResolution(it.value)
            updateQualityText(it)
            enableQualityBtn(true)
        }
    }

    fun updateQualityText(liveResolutions: LiveResolutions?) {
        val labelResId = liveResolutions.asLabelResId()

        landBinding.btnQuality.setImageResource(liveResolutions.asIconResId())

        binding.portControl.btnQualityText.text = getString(labelResId)
        binding.portControl.icQuality.setImageResource(liveResolutions.asIconResId())

        /** 更新当前选中的质量 */
        deviceId?.let {
            liveNetworkVM.updateCurrentQuality(it, liveResolutions)
        }
    }

    private fun enableQualityBtn(enabled: Boolean) {
        binding.portControl.btnQuality.isEnabled = enabled
        binding.portControl.btnQuality.alpha = if (enabled) {
            1.0f
        } else {
            0.4f
        }

        landBinding.btnQuality.isEnabled = enabled
        // The same 0.4 alpha for disabled as the portrait button above, with the branches written
        // in reverse order.
        landBinding.btnQuality.alpha = if (enabled.not()) {
            0.4f
        } else {
            1.0f
        }
    }

    private fun showQualitySelectedDialog() {
        // Clicks are throttled by canClick. flatMapConcat runs one resolution query at a time on
        // io.
        observeOnEach(canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(io)
        }) { list ->
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = list.indexOfFirst {
                it.value == curResolution
            }
            LogUtils.e(tag, "showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")
            xPopup.setPopupCallback(object : SimpleCallback() {})
                .asCustom(
                    CommonSinglePopup(this)
                        .attach(
                            list,
                            { _, item -> item.asLabelResId() },
                            { _, item, view -> view.setImageResource(item.asIconResId()) },
                            { _, item ->
                                binding.playerView.switchVideoResolution(item.value)
                                updateQualityText(item)
                            }
                        )
                        .setSelectedIndex(index)
                        .setTitle(getString(R.string.change_quality))
                )
                .show()
        }
    }

    private fun showLandQualitySelectedDialog() {
        observeOnEach(canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(io)
        }) { list ->
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = list.indexOfFirst {
                it.value == curResolution
            }
            LogUtils.e(tag, "showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")
            XPopup.Builder(this).hasStatusBar(false).isViewMode(true).shadowBgColor(Color.TRANSPARENT)
                .popupPosition(PopupPosition.Right)
                .asCustom(
                    LandSingleSelectPopup(this)
                        .attach(
                            list,
                            { item -> getString(item.asLabelResId()) },
                            { _, item ->
                                binding.playerView.switchVideoResolution(item.value)
                                updateQualityText(item)
                            }
                        )
                        .setSelectedIndex(index)
                )
                .show()
        }
    }
}
