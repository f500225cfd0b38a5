/*
 * Android overlay view that sits on a channel video player and drives a standard controller
 * layout: title bar, loading image, error panel, record status and replay button. It extends
 * BaseChannelVideoController and changes those views from the player callbacks it overrides.
 * Capture and talkback events are relayed to every registered control component that implements
 * ICaptorComponentController. Components implementing ICaptorComponent are attached to the captor
 * controller whether they are registered before or after setCaptorController is called. Player
 * errors and connection status each map to an error-panel layout, and the panel's button action
 * depends on which failure was reported.
 */
package com.braradex.app.device.view.channelcontroller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.core.view.isGone
import androidx.core.view.isVisible

import coil.load

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutStandardControllerBinding
import com.braradex.app.device.utils.formatTime
import com.braradex.app.device.view.channelcontroller.component.InnerPortChannelControlView
import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorComponent
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorComponentController
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorController
import com.braradex.core.ui.widget.videoplayer.controller.currentMediaRenderType
import com.braradex.core.ui.widget.videoplayer.controller.isLive
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoDataException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoSDCardException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNoServiceException
import com.braradex.core.ui.widget.videoplayer.exception.BackPlayNotFindRecord4List
import com.braradex.core.ui.widget.videoplayer.exception.ControlVideoNoPlayException
import com.braradex.core.ui.widget.videoplayer.exception.DeviceCloseException
import com.braradex.core.ui.widget.videoplayer.exception.DeviceOfflineException
import com.braradex.core.ui.widget.videoplayer.exception.PlayerException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.device.facade.Status

class ChannelVideoController @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleAttr: Int = 0
) : BaseChannelVideoController(context, attributeSet, styleAttr),
    ICaptorComponentController {
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * controller as soon as it is constructed.
     */
    private val binding =
        LayoutStandardControllerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first use and then reused for every recording; each use is preceded by
     * clearAnimation, so the shared instance is never started twice.
     */
    private val recordWaitAnimation by lazy { createRecordWaitAnimation() }

    fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     * Called only by the turn-on button shown for DeviceCloseException; while it is null, tapping
     * that button does nothing.
     */
    var onOpenDeviceListener: (() -> Unit)? = null

    /**
     * Fades alpha from 0 to 1 over 1000 ms, then reverses, and repeats forever, so the icon blinks
     * on a 2-second cycle until clearAnimation is called.
     */
    private fun createRecordWaitAnimation(): AlphaAnimation {
        return AlphaAnimation(0.0f, 1.0f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }

    /**
     * Kept so that components registered later can be attached in controlComponentConfigure, not
     * only the ones present when setCaptorController runs.
     */
    private var captorController: ICaptorController? = null

    fun setCaptorController(captorController: ICaptorController) {
        this.captorController = captorController
        // Only the first element of each entry is used; the second is ignored here.
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponent) {
                component.attach(captorController)
            }
        }
    }

    fun addDefaultControlComponent() {
        addControlComponent(InnerPortChannelControlView(context))
    }

    override fun controlComponentConfigure(component: IControlChannelComponent) {
        super.controlComponentConfigure(component)
        // With no captor controller set yet, attaching is skipped; setCaptorController attaches
        // this component later by walking controlComponents.
        val controller = captorController ?: return
        if (component is ICaptorComponent) {
            component.attach(controller)
        }
    }

    override fun onScreenChange(isFullScreen: Boolean) {
        super.onScreenChange(isFullScreen)
        // In full screen the title bar is hidden, and onVisibilityChanged leaves it alone so it
        // stays hidden.
        binding.titleBar.isGone = isFullScreen
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {
        super.onVisibilityChanged(isVisible, anim)
        if (videoPlayer == null) {
            return
        }

        // In full screen the title bar keeps the hidden state set by onScreenChange instead of
        // following the overlay's visibility.
        if (videoPlayer!!.isScreenFull()) {
            return
        }
        binding.titleBar.isVisible = isVisible
        // Any running animation is cancelled first so the new fade starts from its own beginning.
        binding.titleBar.clearAnimation()
        binding.titleBar.startAnimation(anim)
    }

    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {
        super.onScreenRecord(cameraIndex, isRecording)
        binding.llRecordStatus.isVisible = isRecording
        // The timer text is reset to zero on both start and stop, so a new recording never shows
        // the previous duration.
        binding.recordTime.text = formatTime(0)
        binding.iconRecord.clearAnimation()
        // The icon blinks only after a start; on stop the clear above leaves it static under the
        // hidden status row.
        if (isRecording) {
            binding.iconRecord.startAnimation(recordWaitAnimation)
        }
    }

    override fun onScreenRecordFailed(cameraIndex: Int) {
        super.onScreenRecordFailed(cameraIndex)
        binding.iconRecord.clearAnimation()
        binding.llRecordStatus.isGone = true
    }

    override fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) {
        super.onScreenRecordDurationUpdate(cameraIndex, duration)
        // The first duration tick stops the blinking, so the icon blinks only while waiting for
        // recording time to begin counting.
        binding.iconRecord.clearAnimation()
        binding.recordTime.text = formatTime(duration)
    }

    /**
     * This method and the eight overrides after it pass the same call and arguments to each
     * registered component that implements ICaptorComponentController, in the order
     * controlComponents yields them; the controller keeps no capture state of its own.
     */
    override fun onTalkbackStart() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onTalkbackStart()
            }
        }
    }

    override fun onTalkbackEnd() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onTalkbackEnd()
            }
        }
    }

    override fun onSupportVideoChat() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onSupportVideoChat()
            }
        }
    }

    override fun onStartVideoCapture() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onStartVideoCapture()
            }
        }
    }

    override fun onStopVideoCapture() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onStopVideoCapture()
            }
        }
    }

    override fun onStartAudioCapture() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onStartAudioCapture()
            }
        }
    }

    override fun onStopAudioCapture() {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onStopAudioCapture()
            }
        }
    }

    override fun onVideoCaptureError(code: Int, message: String) {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.onVideoCaptureError(code, message)
            }
        }
    }

    override fun setSupportAEC(isSupport: Boolean) {
        controlComponents.forEach { (component: IControlChannelComponent, _) ->
            if (component is ICaptorComponentController) {
                component.setSupportAEC(isSupport)
            }
        }
    }

    override fun onFirstFrameRendered(cameraIndex: Int) {
        super.onFirstFrameRendered(cameraIndex)
        // The first rendered frame ends the loading state started by onShowLoading.
        onHideLoading()
    }

    override fun onShowLoading(cameraIndex: Int) {
        super.onShowLoading(cameraIndex)
        // Guarded so repeated calls while loading do not reload the image; the error panel and
        // replay button are hidden only when loading first appears.
        if (!binding.loadingContent.isVisible) {
            LogUtils.d("onShowLoading loadingContent Visible")
            binding.loading.load(R.mipmap.icon_camera_player_loading)
            binding.loadingContent.isGone = false
            binding.llError.isVisible = false
            binding.btnPlay.isVisible = false
        }
    }

    override fun onHideLoading(cameraIndex: Int) {
        super.onHideLoading(cameraIndex)
        if (binding.loadingContent.isVisible) {
            binding.loadingContent.isVisible = false
        }
    }

    override fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) {
        super.onPlaybackProgress(cameraIndex, curTime, startTime)
        // Progress means playback is running, so loading, the replay button and any error panel
        // are all cleared.
        onHideLoading(cameraIndex)
        binding.btnPlay.isVisible = false
        binding.llError.isVisible = false
    }

    override fun onError(e: PlayerException) {
        super.onError(e)
        LogUtils.e("ChannelVideoController onError type:${e.type}", e)
        // Loading and the replay button are hidden for every error type; an error type not matched
        // below changes nothing else.
        onHideLoading()
        binding.btnPlay.isVisible = false

        // The first four branches show the error panel only when not live; for example,
        // BackPlayNoDataException during live play still sets the icon and text but leaves the
        // panel hidden.
        val isLive = videoPlayer.isLive()

        if (e is BackPlayNoServiceException) {
            binding.llError.isVisible = !isLive
            binding.errorIcon.isVisible = true
            binding.errorIcon.load(R.mipmap.ic_no_data_play_back)
            binding.btnError.isVisible = false
            binding.errorText.text = e.message
        } else if (e is BackPlayNoDataException) {
            binding.llError.isVisible = !isLive
            binding.errorIcon.isVisible = true
            binding.errorIcon.load(R.mipmap.ic_no_data_play_back)
            binding.btnError.isVisible = false
            binding.errorText.text = e.message
        } else if (e is BackPlayNotFindRecord4List) {
            // Unlike the other playback errors, this one shows text only, with no icon.
            binding.llError.isVisible = !isLive
            binding.errorIcon.isVisible = false
            binding.btnError.isVisible = false
            binding.errorText.text = e.message
        } else if (e is BackPlayNoSDCardException) {
            binding.llError.isVisible = !isLive
            binding.errorIcon.isVisible = true
            binding.errorIcon.load(R.mipmap.ic_no_tf_play_back)
            binding.btnError.isVisible = false
            binding.errorText.text = e.message
        } else if (e is DeviceOfflineException) {
            // The offline panel is shown in both live and playback modes, with a button leading to
            // network setup.
            binding.llError.isVisible = true
            binding.errorIcon.isVisible = true
            binding.errorIcon.load(R.mipmap.ic_live_offline)
            binding.btnError.isVisible = true
            binding.btnError.setText(R.string.device_offline_change_network)
            binding.errorText.setText(R.string.device_offline_tip)
            binding.btnError.setOnClickListener {
                // 跳转配网界面
                val deviceId = videoPlayer?.deviceId() ?: return@setOnClickListener
                ARouter.getInstance().build("/device/wifi_configure")
                    .withString("deviceId", deviceId).navigation()
            }
        } else if (e is DeviceCloseException) {
            // The turn-on action is delegated to onOpenDeviceListener rather than handled here.
            binding.llError.isVisible = true
            binding.errorIcon.isVisible = true
            binding.errorIcon.load(R.mipmap.ic_video_load_error)
            binding.btnError.isVisible = true
            binding.btnError.setText(R.string.device_turn_on)
            binding.errorText.setText(R.string.device_close)
            binding.btnError.setOnClickListener {
                onOpenDeviceListener?.invoke()
            }
        } else if (e is ControlVideoNoPlayException) {
            // Only a short toast is shown; the error panel keeps whatever state it had.
            ToastUtils.showShort(R.string.video_no_play)
        }
    }

    override fun onUpdateConnectStatus(status: Status) {
        super.onUpdateConnectStatus(status)

        // A successful connection, or isMediaCloud() returning true, clears the error panel
        // regardless of the other status checks below.
        if (status == Status.SUCCESS || isMediaCloud()) {
            binding.llError.isVisible = false
            binding.errorIcon.isVisible = false
        } else {
            // Read once here; the retry listener below uses this captured value, so a tap acts on
            // the render type at the time of the failure.
            val currentMediaRenderType = videoPlayer?.currentMediaRenderType()
            if (status == Status.FAILED || status == Status.DISCONNECTED_BY_DEVICE) {
                // For cloud playback a failed connection leaves the view unchanged and skips the
                // error panel.
                if (currentMediaRenderType == MediaRenderType.CLOUD) {
                    // 云端回放连接失败的时候，不处理
                    return
                }

                onHideLoading()
                binding.llError.isVisible = true
                binding.errorIcon.isVisible = true
                binding.errorIcon.load(R.mipmap.ic_video_load_error)
                binding.btnError.isVisible = true
                binding.errorText.setText(R.string.video_load_error)
                binding.btnError.setOnClickListener {
                    // LIVE and CARD both restart by stop then play; any other render type,
                    // including null, makes the retry button do nothing.
                    when (currentMediaRenderType) {
                        MediaRenderType.LIVE -> {
                            videoPlayer?.stop()
                            videoPlayer?.play()
                        }

                        MediaRenderType.CARD -> {
                            videoPlayer?.stop()
                            videoPlayer?.play()
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
            } else {
                // Any status other than SUCCESS, FAILED or DISCONNECTED_BY_DEVICE, when
                // isMediaCloud() is false, shows loading and hides the error panel.
                onShowLoading()
                binding.llError.isVisible = false
                binding.errorIcon.isVisible = false
            }
        }
    }

    /**
     * The button stays visible until onShowLoading, onPlaybackProgress or onError hides it; each
     * call replaces the previous click callback.
     */
    fun showReplayBottom(callback: () -> Unit) {
        binding.btnPlay.isVisible = true
        binding.btnPlay.setOnClickListener {
            callback.invoke()
        }
    }
}
