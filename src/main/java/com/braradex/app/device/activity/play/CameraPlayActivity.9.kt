package com.braradex.app.device.activity.play

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.LandSingleSelectPopup
import com.braradex.app.device.view.PlayerView
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.core.common.utils.tgRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.brirolin.core.media.source.impl.Speed
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.flow

@AndroidEntryPoint
class CameraPlayActivity :
    BaseActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    lateinit var tag: String

    private var isFullScreen = false

    private fun showSpeedDialog() {
        // The speed picker opens only while something is playing; otherwise the tap does nothing.
        if (!binding.playerView.isPlaying) {
            return
        }
        val speed = binding.playerView.currentSpeed()

        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        // This is -1 when the current speed is not x1, x2 or x4, and it is passed on as the
        // selected index unchanged.
        val index = speeds.indexOf(speed)
        CommonSinglePopup(this).attach(speeds, { inflater, parent ->
            LayoutSingleFilterItemBinding.inflate(inflater, parent, false)
        }, { b, item, position ->
            b.text1.setText(getString(R.string.speed_value, getSpeedNumberText(item)))
        }, { item, position ->
            binding.playerView.setSpeed(item)
            updateSpeedText(item)
        })
            .setSelectedIndex(index)
            .isHideBottomButtons()
            .setTitle(getString(R.string.speed_change_title))
            .let { getXPopup().asCustom(it).show() }
    }

    private fun showLandSpeedDialog() {
        if (!binding.playerView.isPlaying) {
            return
        }
        val speed = binding.playerView.currentSpeed()

        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        val index = speeds.indexOf(speed)

        LandSingleSelectPopup(this).attach(speeds, {
            getSpeedText(it)
        }, { item, position ->
            binding.playerView.setSpeed(item)
            updateSpeedText(item)
        })
            .setSelectedIndex(index)
            .let {
                // The landscape picker slides in from the right with a transparent shadow and no
                // status bar space, unlike the portrait picker built by getXPopup.
                XPopup.Builder(this)
                    .hasStatusBar(false)
                    .isViewMode(true)
                    .shadowBgColor(Color.TRANSPARENT)
                    .popupPosition(PopupPosition.Right)  //指定弹窗方向
                    .asCustom(it)
                    .show()
            }
    }

    private fun getSpeedText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4X"
            Speed.x2 -> "2X"
            else -> "1X"
        }
    }

    private fun getSpeedNumberText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4"
            Speed.x2 -> "2"
            else -> "1"
        }
    }

    private fun switchFullScreen(isLandscape: Boolean) {
        // Any zoom on the texture view is reset before the layout changes size.
        binding.playerView.zoomableTextureView?.restore()

        val params = binding.videoContent.layoutParams as ConstraintLayout.LayoutParams
        binding.floatInfo.clearAnimation()
        landBinding.floatInfo.clearAnimation()
        landBinding.btnBack.clearAnimation()

        if (isLandscape) {
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setFullScreen(this)
            binding.playerView.hideThumbnailImageView()

            binding.titleBar.visibility = View.GONE
            binding.camTab.visibility = View.GONE
            binding.floatInfo.visibility = View.GONE
            landBinding.root.visibility = View.VISIBLE

            params.width = MATCH_PARENT
            params.height = MATCH_PARENT
            // The ratio is cleared so it cannot override MATCH_PARENT on both sides in landscape.
            params.dimensionRatio = null
        } else {
            requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            ScreenUtils.setNonFullScreen(this)
            params.width = MATCH_PARENT
            // Portrait height is set to 0 so the "H,16:9" ratio computes it from the width; a 1080
            // px wide screen gives a height of about 607 px.
            params.height = 0
            params.dimensionRatio = "H,16:9"
            binding.titleBar.visibility = View.VISIBLE
            binding.camTab.visibility = View.VISIBLE
            binding.floatInfo.visibility = View.VISIBLE
            landBinding.root.visibility = View.GONE
        }

        binding.videoContent.layoutParams = params

        binding.playerView.apply {
            val param = this.layoutParams as FrameLayout.LayoutParams
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            param.gravity = Gravity.CENTER
            this.layoutParams = param
        }
        binding.playerView.postInvalidate()
        // resize is deferred 50 ms instead of being called now, after the new layout params were
        // assigned above.
        binding.videoContent.postDelayed({
            binding.playerView.resize()
        }, 50)
        //更新全屏标志
        isFullScreen = isLandscape
        // fitsSystemWindows is enabled only in portrait; in landscape the video draws under the
        // system bars.
        updateStatusBar(!isLandscape)
    }


    private fun initCloudPlaybackListener() {
        cloudVM.viewEvents.stream().observeOnEach {
            when (it) {
                is CloudPlayBackEvent.PlayRecord -> {
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }
                is CloudPlayBackEvent.PlayRecordIndex -> {
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }
                is CloudPlayBackEvent.NoFindRecord4List -> {
                    LogUtils.e(tag, "<<<<<<<CloudPlayBackEvent.NoFindRecord4List>>>>>>>>")
                    // Playback is paused before the error is shown, and clearPlay is true, so the
                    // player is cleared rather than left on the last frame.
                    binding.playerView.pauseRecord()
                    binding.playerView.setError(
                        messageRes = R.string.no_video_please_to_scroll,
                        clearPlay = true
                    ).showError()
                }
                is CloudPlayBackEvent.PauseRecord -> {
                    binding.playerView.pauseRecord()
                }
                is CloudPlayBackEvent.PlayComplete -> {
                    // The next record is not played automatically; it is requested from start time
                    // 0 only when the play button is tapped.
                    binding.playerView.showPlayButton {
                        cloudVM.handle(CloudPlayBackActions.PlayNextRecord(startTime = 0L))
                    }

                }
                else -> {
                }
            }
        }

        binding.playerView.setCloudStorageObtainStatusObserver(object : PlayerView.CloudStorageObtainStatusObserver {
            override fun onStart(startTime: Long, endTime: Long) {
                cloudVM.handle(CloudPlayBackActions.StartTime(startTime, endTime))
            }

            override fun onError(time: Long, code: Int, message: String) {
                // hideLoading runs through runOnUiThread so the view is touched on the main
                // thread, whatever thread calls this observer.
                runOnUiThread {
                    binding.playerView.hideLoading()
                }
                cloudVM.clearTime()
            }

            override fun onComplete(startTime: Long) {
                // When a record finishes, the next one is requested from the finished record's
                // start time.
                cloudVM.handle(CloudPlayBackActions.PlayNextRecord(startTime = startTime))
            }
        })
    }

    private fun updateStatusBar(isFitWindow: Boolean = true) {
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.transparent)
            .fitsSystemWindows(isFitWindow)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .init()
    }

    private fun saveThumbnail() {
        flow {
            // Only a live stream (play mode 0) that is playing gets its thumbnail saved
            if (binding.playerView.isPlaying && binding.playerView.playMode == 0) {
                this@CameraPlayActivity.tgRequest {
                    binding.playerView.saveThumbnail()
                }
                // True here means a save was requested, not that the file was written.
                emit(true)
            } else {
                emit(false)
            }
        }.observeOnEach {
            LogUtils.e(tag, "save Thumbnail result:: $it")
        }
    }

}
