/*
 * A FrameLayout overlay for a channel player shows an info bar with frame rate, network speed,
 * battery and signal for camera index 0. It also shows a screenshot preview that fades out after 3
 * seconds, and toasts for screenshot and recording results. The player is handed in through
 * attach; the click handlers and full-screen checks reach it only after that. The player callbacks
 * write straight into the bound views, and three callbacks decide whether the info bar is shown.
 * Recording length is stored from duration updates and reset when recording starts, then checked
 * on success.
 */
package com.braradex.app.device.view.channelcontroller.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.core.view.isVisible

import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutVideoInnerPortControllerViewBinding
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.isMultiPlaying
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType

import java.io.File

@SuppressLint("SetTextI18n")
class InnerPortChannelControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), IControlChannelComponent {
    /**
     * Null until attach. Every use goes through ?., so a full-screen check on null compares false
     * and the callback carries on.
     */
    private var videoPlayer: IVideoPlayerControl? = null

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = LayoutVideoInnerPortControllerViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * These 300 ms fades are used only for the screenshot preview; floatInfo uses the animation
     * passed to onVisibilityChanged.
     */
    private val showAnim: AlphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
        duration = 300
    }
    private val hideAnim = AlphaAnimation(1.0f, 0.0f).apply {
        duration = 300
    }

    /**
     * Kept as one Runnable instance so removeCallbacks can cancel the hide that is still waiting.
     */
    private val hideTask = Runnable {
        hideShotShow()
    }

    init {
        // The info bar stays hidden until a first frame, a visibility change or a screen change
        // shows it.
        binding.floatInfo.visibility = View.GONE
        initClicks()
    }

    private fun initClicks() {
        binding.btnScreenChange.setOnClickListener {
            videoPlayer?.enterScreenFull()
        }

        binding.floatInfo.setOnClickListener {
            // 拦截点击事件，不传递到下层
        }

        binding.btnPortController.setOnClickListener {
            videoPlayer?.portControllerState()
        }
    }

    override fun attach(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
    }

    override fun getComponentView(): View {
        return this
    }

    override fun onVisibilityChanged(isDoVisible: Boolean, anim: Animation) {
        // The bar is toggled here only outside full screen and only while isMultiPlaying is true.
        if (videoPlayer?.isScreenFull() == true) return
        if(!isMultiPlaying(videoPlayer)) return
        // Stops any running fade first. The visibility checks below make a repeated call with the
        // same state do nothing, so a fade is not restarted.
        binding.floatInfo.clearAnimation()
        if (isDoVisible) {
            if (binding.floatInfo.visibility != View.VISIBLE) {
                binding.floatInfo.visibility = View.VISIBLE
                binding.floatInfo.startAnimation(anim)
            }
        } else {
            if (binding.floatInfo.visibility == View.VISIBLE) {
                binding.floatInfo.visibility = View.GONE
                binding.floatInfo.startAnimation(anim)
            }
        }
    }

    override fun onFirstFrameRendered(cameraIndex: Int) {
        super.onFirstFrameRendered(cameraIndex)
        if (videoPlayer?.isScreenFull() == true) return
        binding.floatInfo.visibility = View.VISIBLE
    }

    override fun onScreenChange(isFullScreen: Boolean) {
        super.onScreenChange(isFullScreen)
        // Cancels fades on both views so a half-finished animation does not undo the visibility
        // set next.
        clearAnimation()
        binding.floatInfo.clearAnimation()
        binding.floatInfo.visibility = if (isFullScreen) View.GONE else View.VISIBLE
    }

    override fun onFrameRate(cameraIndex: Int, rate: String) {
        super.onFrameRate(cameraIndex, rate)
        // Only camera 0's figures are shown; all other indices are ignored here and in the battery
        // and signal callbacks.
        if (cameraIndex != 0) return
        binding.tvFps.visibility = View.VISIBLE
        binding.tvFps.text = "$rate FPS"
    }

    override fun onNetworkSpeed(cameraIndex: Int, rate: String) {
        super.onNetworkSpeed(cameraIndex, rate)
        if (cameraIndex != 0) return
        binding.tvNetworkSpeed.visibility = View.VISIBLE
        binding.tvNetworkSpeed.text = rate
    }

    override fun onBattery(cameraIndex: Int, rate: Int, isCharging: Boolean, showing: Boolean) {
        super.onBattery(cameraIndex, rate, isCharging, showing)
        if (cameraIndex != 0) return
        binding.channelBatteryProgress.isVisible = showing
        binding.channelBatteryProgress.batteryLevel = rate
        binding.channelBatteryProgress.isCharging = isCharging
    }

    override fun onPlaySignal(cameraIndex: Int, rate: Int) {
        super.onPlaySignal(cameraIndex, rate)
        if (cameraIndex != 0) return
        binding.channelPlaySignal.isVisible = true
        // The rate value is used directly as a drawable resource id.
        binding.channelPlaySignal.setImageResource(rate)
    }

    override fun onScreenShotFailed(cameraIndex: Int) {
        super.onScreenShotFailed(cameraIndex)
        ToastUtils.showShort(R.string.picture_saved_failed)
    }

    override fun onScreenShotSuccess(cameraIndex: Int, file: File) {
        super.onScreenShotSuccess(cameraIndex, file)
        // In full screen there is no preview and no success toast.
        if (videoPlayer?.isScreenFull() == true) return
        val imgView = binding.videoShotShow
        // Coil loads the file asynchronously into the preview, with 6 dp corners converted to
        // pixels.
        Coil.imageLoader(imgView.context).enqueue(
            ImageRequest.Builder(imgView.context).data(file).target(imgView)
                .transformations(RoundedCornersTransformation(SizeUtils.dp2px(6f).toFloat())).build()
        )
        ToastUtils.showShort(R.string.picture_saved_successfully)
        showShotShow()
    }

    private fun showShotShow() {
        // Removing before posting restarts the timer. A second screenshot within 3 seconds keeps
        // the preview up for a full 3000 ms from the latest one.
        removeCallbacks(hideTask)
        binding.videoShotShow.startAnimation(showAnim)
        binding.videoShotShow.visibility = View.VISIBLE
        postDelayed(hideTask, 3000)
    }

    private fun hideShotShow() {
        removeCallbacks(hideTask)
        binding.videoShotShow.startAnimation(hideAnim)
        binding.videoShotShow.visibility = View.GONE
    }

    override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) {
        super.onRenderChange(cameraIndex, type)
        // These stats are shown only for LIVE rendering. A later frame rate or speed update for
        // camera 0 makes its view visible again.
        binding.tvFps.visibility = if (type == MediaRenderType.LIVE) View.VISIBLE else View.GONE
        binding.tvNetworkSpeed.visibility = if (type == MediaRenderType.LIVE) VISIBLE else View.GONE
        binding.channelPlaySignal.visibility = if (type == MediaRenderType.LIVE) VISIBLE else View.GONE
    }

    /**
     * Holds the last duration reported for the current recording. It is compared with 1500 when
     * the recording succeeds.
     */
    private var duration: Long = 0
    override fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) {
        super.onScreenRecordDurationUpdate(cameraIndex, duration)
        this.duration = duration
    }

    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {
        super.onScreenRecord(cameraIndex, isRecording)
        if (isRecording) {
            // Resetting at start keeps a previous recording's length from letting a new short clip
            // pass.
            duration = 0
        }
    }

    override fun onScreenRecordSuccess(cameraIndex: Int, file: File) {
        super.onScreenRecordSuccess(cameraIndex, file)
        if (videoPlayer?.isScreenFull() == true) return

        // For example, a duration of 1200 shows the too-short toast and deletes the file. If no
        // update arrives after the start, the duration stays 0 and the file is deleted.
        if (duration < 1500) {
            ToastUtils.showShort(R.string.record_short_time)
            FileUtils.delete(file)
            return
        }

        // A success callback whose file is missing still shows the failure message.
        val text = if (file.exists()) R.string.record_save
        else R.string.alert_sound_custom_save_failed
        ToastUtils.showShort(text)
    }

    override fun onScreenRecordFailed(cameraIndex: Int) {
        super.onScreenRecordFailed(cameraIndex)
        if (videoPlayer?.isScreenFull() == true) return
        ToastUtils.showShort(R.string.alert_sound_custom_save_failed)
    }
}
