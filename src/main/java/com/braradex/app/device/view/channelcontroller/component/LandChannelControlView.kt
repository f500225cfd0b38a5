/*
 * Provides the landscape, full-screen control overlay for a multi-channel camera player, which
 * reacts to player callbacks and sends user actions back to the attached player, captor and
 * gesture controller. The host injects collaborators through attach, setGestureVideoController and
 * setPtzCameraIndex, then drives the view through callbacks such as onScreenChange,
 * onCameraSelectedChange and onRenderChange. Most status callbacks update widgets only for channel
 * 0, while screenshot, recording and quality actions target the selected cameraIndex. The overlay
 * stays hidden until onScreenChange reports full screen. Opening the PTZ pan, the quality popup or
 * talkback pauses the controller's fade-out, and closing them restarts it.
 */
package com.braradex.app.device.view.channelcontroller.component

import android.content.Context
import com.braradex.app.device.event.SwitchResolutionsEvent
import com.braradex.core.common.ktx.postEvent
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutChannelLandCameraPlayerBinding
import com.braradex.app.device.popup.LandSingleSelectPopup
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.view.videocontroller.OnControlActionListener
import com.braradex.core.ui.ktx.getAppCompatActivity
import com.braradex.core.ui.view.pan.PanView
import com.braradex.core.ui.widget.channelplayer.controller.IChannelGestureVideoController
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.channelplayer.player.isMultiPlaying
import com.braradex.core.ui.widget.channelplayer.player.onError
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorComponent
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorController
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.ControlVideoNoPlayException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.PtzInstruction
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.view.touches

class LandChannelControlView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleAttr: Int = 0,
) : FrameLayout(context, attributeSet, styleAttr), IControlChannelComponent, ICaptorComponent,
    View.OnTouchListener {
    /**
     * Inflating with attachToParent set to true adds the layout as this FrameLayout's child, so
     * the binding's views are laid out inside the overlay.
     */
    private val binding: LayoutChannelLandCameraPlayerBinding =
        LayoutChannelLandCameraPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Used only to pause and restart auto-hiding of the controls, through stopFadeOut and
     * startFadeOut.
     */
    private var gestureVideoController: IChannelGestureVideoController? = null
    private var videoPlayer: IVideoPlayerControl? = null
    private var captor: ICaptorController? = null

    var onControlActionListener: OnControlActionListener? = null

    /**
     * Selected channel, set by onCameraSelectedChange. Screenshot, recording, quality and the play
     * checks all act on this channel.
     */
    private var cameraIndex: Int = 0
    /**
     * Stays null until setPtzCameraIndex is called. While it is null, both pan callbacks return
     * before sending any PTZ command.
     */
    private var ptzCameraIndex: Int? = null

    /**
     * The setter shows btnYun for any channel. A later onCameraSelectedChange narrows this so the
     * button shows only when the PTZ channel is the selected one.
     */
    var isSupportPtz: Boolean = false
        set(value) {
            field = value
            binding.btnYun.visibility = if (value) VISIBLE else GONE
        }
    var isSupportZoom: Boolean = false
        set(value) {
            field = value
            binding.yunPan.setZoomVisible(value)
        }
    private var isSupportAEC: Boolean = false

    private var layoutStyle = LayoutStyle.NONE
    private var qualityPopup: LandSingleSelectPopup? = null

    /**
     * Setting this also forwards the listener to the pan view, so the pan's own click events reach
     * the same consumer.
     */
    var onClickEventListener: Consumer<Int>? = null
        set(value) {
            field = value
            binding.yunPan.setOnClickEventListener(value)
        }

    init {
        // The overlay starts hidden and only becomes visible when onScreenChange(true) arrives.
        visibility = GONE
        this.setOnTouchListener(this)
        initClicks()
        // Asks the player to resize 100 ms after construction. If no player has been attached by
        // then, the safe call does nothing.
        binding.panViewContainer.postDelayed({
            videoPlayer?.resize()
        }, 100)
    }

    private fun initClicks() {
        binding.apply {
            btnScreenChange.setOnClickListener {
                videoPlayer?.exitScreenFull()
            }
            floatInfo.setOnClickListener {

            }
            btnMute.setOnClickListener {
                videoPlayer?.apply {
                    // Mute state is read and toggled on channel 0 only, whatever channel is
                    // selected.
                    val v = !isMute(0)
                    mute(0, v)
                }
            }
            btnScreenShot.setOnClickListener {
                // The callback argument is true when the permission request was cancelled or
                // denied. In that case only a toast is shown and no screenshot is taken.
                onControlActionListener?.onPermissionCheck("IMAGE") { cancelled ->
                    if (cancelled) {
                        ToastUtils.showShort(com.braradex.core.common.R.string.permissions_denied)
                        return@onPermissionCheck
                    }
                    videoPlayer?.screenshot(cameraIndex)
                }
            }
            btnScreenRecord.setOnClickListener {
                onControlActionListener?.onPermissionCheck("STORAGE") { cancelled ->
                    if (cancelled) {
                        ToastUtils.showShort(com.braradex.core.common.R.string.permissions_denied)
                        return@onPermissionCheck
                    }
                    // One button toggles recording on the selected channel. It stops the recording
                    // if one is running, otherwise it starts one.
                    videoPlayer?.run { if (isScreenRecording(cameraIndex)) stopScreenRecord(cameraIndex) else startScreenRecord(cameraIndex) }
                }
            }
            btnYun.setOnClickListener {
                // The selected state of btnYun records whether the PTZ pan is open. While the pan
                // is open, fade-out is stopped so the controls stay on screen.
                if (it.isSelected) {
                    gestureVideoController?.startFadeOut()
                    binding.panViewContainer.visibility = GONE
                    it.isSelected = false
                } else {
                    it.isSelected = true
                    binding.panViewContainer.visibility = VISIBLE
                    gestureVideoController?.stopFadeOut()
                }
            }
            binding.yunPan.setOnPositionChange(object : PanView.OnPositionChangeListener {
                override fun onLongPress(position: Int) {
                    // 5 is the center of the pan, which has no direction
                    if (5 == position) {
                        return
                    }
                    val ptzCameraIndex = ptzCameraIndex ?: return
                    with(videoPlayer as? IPtzInstruction) {
                        this?.move(
                            when (position) {
                                1 -> PtzInstruction.Direction.LEFT
                                2 -> PtzInstruction.Direction.UP
                                3 -> PtzInstruction.Direction.RIGHT
                                else -> PtzInstruction.Direction.DOWN
                            },
                            ptzCameraIndex
                        )
                    }
                }

                // After a long press, releasing always sends STOP, even on position 5. A plain tap
                // sends a single SHORT_ step instead, for example tapping 2 sends SHORT_UP, and a
                // tap on 5 sends nothing.
                override fun onClickUp(position: Int, isLongPress: Boolean) {
                    val ptzC = videoPlayer as? IPtzInstruction
                    val ptzCameraIndex = ptzCameraIndex ?: return
                    if (isLongPress) {
                        ptzC?.move(PtzInstruction.Direction.STOP, ptzCameraIndex)
                    } else if (5 != position) {
                        ptzC?.move(
                            when (position) {
                                1 -> PtzInstruction.Direction.SHORT_LEFT
                                2 -> PtzInstruction.Direction.SHORT_UP
                                3 -> PtzInstruction.Direction.SHORT_RIGHT
                                else -> PtzInstruction.Direction.SHORT_DOWN
                            }, ptzCameraIndex
                        )
                    }
                }
            })
            btnQuality.setOnClickListener { showQualityPopup() }
            btnBack.setOnClickListener { videoPlayer?.exitScreenFull() }
            btnSpeed.setOnClickListener { showLandSpeedDialog() }
        }
    }


    private fun showLandSpeedDialog() {
        // The play check uses the selected channel, but the speed itself is read and set on
        // channel 0.
        if (videoPlayer != null && !videoPlayer!!.isPlaying(cameraIndex)) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }
        val context = getAppCompatActivity(context) ?: return
        val currentSpeed = videoPlayer!!.currentSpeed(0)
        val popup = LandSingleSelectPopup(context)
        val selectorList: MutableList<Speed> = mutableListOf(
            Speed.x1,
            Speed.x2,
            Speed.x4
        )
        // Gives -1 when the current speed is not x1, x2 or x4, so the popup then has no selected
        // row.
        val index = selectorList.indexOf(currentSpeed)
        // The first lambda labels each row, for example x2 becomes "2X". The second lambda applies
        // the chosen speed to channel 0.
        popup.attach(selectorList, {
            getSpeedText(it)
        }, { item, _ ->
            videoPlayer!!.setSpeed(0, item)
        }).setSelectedIndex(index)
        // The popup opens from the right edge with a transparent shadow, so the video stays
        // visible behind it.
        XPopup.Builder(context)
            .hasStatusBar(false)
            .isViewMode(true)
            .shadowBgColor(Color.TRANSPARENT)
            .popupPosition(PopupPosition.Right)
            .asCustom(popup)
            .show()
    }

    private fun getSpeedNumberText(speed: Speed): String = when (speed) {
        Speed.x4 -> "4"
        Speed.x2 -> "2"
        else -> "1"
    }

    /**
     * Any speed other than x4 or x2 is shown as "1X".
     */
    private fun getSpeedText(speed: Speed): String = when (speed) {
        Speed.x4 -> "4X"
        Speed.x2 -> "2X"
        else -> "1X"
    }

    override fun onSpeed(cameraIndex: Int, speed: Speed) {
        super.onSpeed(cameraIndex, speed)
        // Only channel 0 updates the speed label.
        if (cameraIndex == 0) {
            binding.btnSpeedText.text = getSpeedText(speed)
        }
    }

    /**
     * The click only proposes the next style: NONE becomes PIP, and anything else becomes NONE.
     * layoutStyle itself changes only when the host calls back updateScreenLayoutStyle.
     */
    fun setOnToggleLayoutStateListener(listener: (LayoutStyle) -> Unit) {
        binding.btnPip.setOnClickListener {
            LogUtils.d("画中画 btnPip currentLayoutStyle:${layoutStyle}")
            val next = if (layoutStyle == LayoutStyle.NONE) {
                LayoutStyle.PIP
            } else {
                LayoutStyle.NONE
            }
            listener.invoke(next)
        }
    }

    private fun touchTalk(event: MotionEvent) {
        // Masking the action drops the pointer-index bits, so only the basic down, up and cancel
        // actions are compared.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTalk()
            }

            // Talk stops on both release and cancel, so an interrupted gesture also ends talkback.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
                    -> {
                captor?.stopTalk()
            }
        }
    }

    private fun touchStartTalk() {
        // Talk needs at least one playing channel, otherwise the player's no-play error is raised
        // instead.
        if (!isMultiPlaying(videoPlayer)) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }
        // Fade-out is stopped whatever the permission result is. Talk starts only when the
        // callback reports the request was not cancelled.
        onControlActionListener?.onPermissionCheck("AUDIO") {
            gestureVideoController?.stopFadeOut()
            if (!it) {
                ToastUtils.showShort(R.string.long_press_talk)
                captor?.startTalk()
            }
        }
    }

    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {
        super.onScreenRecord(cameraIndex, isRecording)
        // A new recording resets the stored duration, so the short-recording check in
        // onScreenRecordSuccess does not reuse the previous recording's length.
        if (isRecording) duration = 0L
        binding.btnScreenRecord.isSelected = isRecording
    }

    private fun showQualityPopup() {
        if (videoPlayer != null && !videoPlayer!!.isPlaying(cameraIndex)) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }

        // A new popup is built on each open when an activity is found. Its dismiss callback
        // restarts fade-out. If no activity is found, any earlier popup instance is reused.
        getAppCompatActivity(context)?.let {
            qualityPopup = XPopup.Builder(it)
                .isViewMode(true)
                .borderRadius(SizeUtils.dp2px(12F).toFloat())
                .customHostLifecycle(it.lifecycle)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        gestureVideoController?.startFadeOut()
                    }
                })
                .asCustom(LandSingleSelectPopup(it)) as LandSingleSelectPopup
        }

        videoPlayer?.apply {
            // Nothing is shown when the query fails. On success, fade-out is stopped so the
            // controls remain while the popup is open.
            querySupportedResolutions(cameraIndex) { response ->
                if (!response.success) return@querySupportedResolutions
                gestureVideoController?.stopFadeOut()
                val currentResolution = currentVideoResolution()
                // The current resolution is matched by value. For example, with data [A, B, C] and
                // current B, the index is 1. With null data or no match, the index is -1.
                val index = if (null != response.data) {
                    response.data!!.indexOfFirst { it.value == currentResolution }
                } else {
                    -1
                }
                // With null data the popup gets an empty list. Choosing an item switches that
                // channel's resolution and posts SwitchResolutionsEvent with the chosen item.
                qualityPopup?.attach(
                    response.data ?: arrayListOf(),
                    { item -> this@LandChannelControlView.context.getString(item.asLabelResId()) },
                    { item, _ -> this@LandChannelControlView.videoPlayer?.switchVideoResolution(cameraIndex, item); postEvent(SwitchResolutionsEvent(item)) }
                )
                    ?.setSelectedIndex(index)
                    ?.show()
            }
        }
    }

    /**
     * 画中画
     */
    override fun updateScreenLayoutStyle(style: LayoutStyle) {
        super.updateScreenLayoutStyle(style)
        // Styles other than NONE and PIP are ignored, so layoutStyle is always NONE or PIP. This
        // keeps the PIP toggle alternating between those two.
        if (style == LayoutStyle.NONE || style == LayoutStyle.PIP) {
            this.layoutStyle = style
            binding.btnPip.isSelected = style == LayoutStyle.PIP
        }
    }

    override fun setGestureVideoController(controller: IChannelGestureVideoController) {
        super.setGestureVideoController(controller)
        this.gestureVideoController = controller
    }

    override fun attach(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
    }

    override fun getComponentView(): View {
        return this
    }

    override fun attach(captor: ICaptorController) {
        this.captor = captor
    }

    /**
     * Nothing changes outside full screen or while audio is being captured, so the controls stay
     * put during talk. The animation runs only on an actual visibility change, which avoids
     * replaying it.
     */
    override fun onVisibilityChanged(isDoVisible: Boolean, anim: Animation) {
        if (videoPlayer?.isScreenFull() != true) {
            return
        }
        if (captor?.isAudioCapturing() == true) {
            return
        }
        if (isDoVisible) {
            if (binding.topControlBar.visibility != VISIBLE) {
                binding.topControlBar.visibility = VISIBLE
                binding.topControlBar.startAnimation(anim)
                binding.floatInfo.visibility = VISIBLE
                binding.floatInfo.startAnimation(anim)
            }
        } else {
            if (binding.topControlBar.visibility == VISIBLE) {
                binding.topControlBar.visibility = GONE
                binding.topControlBar.startAnimation(anim)
                binding.floatInfo.visibility = GONE
                binding.floatInfo.startAnimation(anim)
            }
        }
    }

    override fun onScreenChange(isFullScreen: Boolean) {
        super.onScreenChange(isFullScreen)
        // The top bar, float info and the overlay itself all follow full-screen state together.
        binding.topControlBar.visibility = if (isFullScreen) VISIBLE else GONE
        binding.floatInfo.visibility = if (isFullScreen) VISIBLE else GONE
        visibility = if (isFullScreen) VISIBLE else GONE
        // Leaving full screen closes the PTZ pan and clears btnYun, so the pan starts closed the
        // next time full screen is entered.
        if (!isFullScreen) {
            binding.btnYun.isSelected = false
            binding.panViewContainer.visibility = GONE
        }
    }

    override fun onFrameRate(cameraIndex: Int, rate: String) {
        super.onFrameRate(cameraIndex, rate)
        // Frame rate, network speed, battery and signal are shown only for channel 0. Reports for
        // other channels are dropped.
        if (cameraIndex != 0) return
        binding.tvFps.visibility = VISIBLE
        binding.tvFps.text = "$rate FPS"
    }

    override fun onNetworkSpeed(cameraIndex: Int, rate: String) {
        super.onNetworkSpeed(cameraIndex, rate)
        if (cameraIndex != 0) return
        binding.tvNetworkSpeed.visibility = VISIBLE
        binding.tvNetworkSpeed.text = rate
    }

    override fun onBattery(cameraIndex: Int, rate: Int, isCharging: Boolean, showing: Boolean) {
        super.onBattery(cameraIndex, rate, isCharging, showing)
        if (cameraIndex != 0) return
        // showing controls only visibility. The level and charging state are updated either way.
        binding.channelBatteryProgress.visibility = if (showing) VISIBLE else GONE
        binding.channelBatteryProgress.setBatteryLevel(rate)
        binding.channelBatteryProgress.setCharging(isCharging)
    }

    override fun onPlaySignal(cameraIndex: Int, rate: Int) {
        super.onPlaySignal(cameraIndex, rate)
        if (cameraIndex != 0) return
        binding.channelPlaySignal.visibility = VISIBLE
        // The signal rate is used directly as an image resource id.
        binding.channelPlaySignal.setImageResource(rate)
    }

    override fun onMute(cameraIndex: Int, isMute: Boolean) {
        super.onMute(cameraIndex, isMute)
        // Unlike the status callbacks above, mute is not filtered by channel, so any channel's
        // report sets the button.
        binding.btnMute.isSelected = isMute
    }

    /**
     * 截图
     */
    override fun onScreenShotFailed(cameraIndex: Int) {
        super.onScreenShotFailed(cameraIndex)
        ToastUtils.showShort(R.string.picture_saved_failed)
    }

    override fun onScreenShotSuccess(cameraIndex: Int, file: File) {
        super.onScreenShotSuccess(cameraIndex, file)
        // The thumbnail and success toast appear only in full screen. Outside full screen this
        // override shows nothing.
        videoPlayer?.takeIf { it.isScreenFull() }?.also {
            binding.videoShotShow.apply {
                val loader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(file)
                    .target(this)
                    .apply {
                        transformations(RoundedCornersTransformation(SizeUtils.dp2px(6F).toFloat()))
                    }
                    .build()
                loader.enqueue(request)
            }
            ToastUtils.showShort(R.string.picture_saved_successfully)
            showShotShow()
        }
    }

    private val showAnim by lazy {
        AlphaAnimation(0F, 1F).apply {
            duration = 300
        }
    }

    private val hideAnim by lazy {
        AlphaAnimation(1F, 0F).apply {
            duration = 300
        }
    }

    /**
     * Posted by showShotShow to hide the thumbnail automatically.
     */
    private val hideTask = Runnable(::hideShotShow)

    private fun showShotShow() {
        // Cancelling the pending hide first restarts the 3 second window. For example, shots at 0
        // s and 2 s keep the thumbnail up until 5 s.
        removeCallbacks(hideTask)
        binding.videoShotShow.startAnimation(showAnim)
        binding.videoShotShow.visibility = VISIBLE
        postDelayed(hideTask, 3_000L)
    }

    private fun hideShotShow() {
        removeCallbacks(hideTask)
        binding.videoShotShow.startAnimation(hideAnim)
        binding.videoShotShow.visibility = GONE
    }

    /**
     * 对讲
     */
    override fun onTalkbackStart() {
        binding.btnTalk.isSelected = true
    }

    override fun onTalkbackEnd() {
        binding.btnTalk.isSelected = false
        gestureVideoController?.startFadeOut()
    }

    /**
     * With AEC, a tap toggles talk on or off. Without it, talk is hold-to-talk through touch
     * events, and the collection is tied to the activity's lifecycleScope, so it ends when that
     * scope ends.
     */
    override fun setSupportAEC(isSupport: Boolean) {
        super.setSupportAEC(isSupport)
        isSupportAEC = isSupport
        if (isSupport) {
            binding.btnTalk.setOnClickListener {
                if (!isMultiPlaying(videoPlayer)) {
                    onError(videoPlayer, ControlVideoNoPlayException())
                    return@setOnClickListener
                }
                onControlActionListener?.onPermissionCheck("AUDIO") {
                    if (!it) {
                        if (captor?.isAudioCapturing() == true) {
                            captor?.stopTalk()
                        } else {
                            captor?.startTalk()
                        }
                    }
                }
            }
        } else {
            // When no activity can be found, no touch handler is installed and the talk button
            // does nothing.
            getAppCompatActivity(context)?.apply {
                binding.btnTalk
                    .touches()
                    .onEach { touchTalk(it) }
                    .launchIn(lifecycleScope)
            }
        }
    }

    /**
     * 清晰度更新
     */
    override fun onUpdateLiveResolutions(cameraIndex: Int, resolutions: LiveResolutions) {
        // Not filtered by channel. Any channel's update relabels the quality button and changes
        // its icon.
        super.onUpdateLiveResolutions(cameraIndex, resolutions)
        binding.btnQualityText.setText(resolutions.asLabelResId())
        binding.icQuality.setImageResource(resolutions.asIconResId())
    }

    /**
     * Every touch on the overlay goes through the detector, and its return value decides whether
     * this view consumes the event.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private val onGestureListener = object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true only while the PTZ pan is open claims the gesture. When the pan is
            // closed, touches pass through to the views beneath.
            return binding.btnYun.isSelected
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // With no attached player, taps are not consumed.
            videoPlayer ?: return false
            // Tapping outside an open pan closes it and restarts fade-out. The return value reads
            // the selection after that step.
            if (binding.btnYun.isSelected) {
                binding.btnYun.isSelected = false
                binding.panViewContainer.visibility = GONE
                gestureVideoController?.startFadeOut()
            }
            return binding.btnYun.isSelected
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            return false
        }
    }
    /**
     * Declared after init, but touches can only arrive once construction has finished, so the
     * detector is assigned before onTouch needs it.
     */
    private val gestureDetector = GestureDetector(context, onGestureListener)

    override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) {
        super.onRenderChange(cameraIndex, type)
        // Live playback shows talk, quality, signal, fps and network speed and hides speed
        // control. Any other render type does the reverse.
        val isLiveType = type === MediaRenderType.LIVE
        binding.btnTalk.visibility = if (isLiveType) {
            VISIBLE
        } else {
            GONE
        }
        binding.btnQuality.visibility = if (isLiveType) {
            VISIBLE
        } else {
            GONE
        }
        binding.btnSpeed.visibility = if (isLiveType) {
            GONE
        } else {
            VISIBLE
        }
        binding.channelPlaySignal.visibility = if (isLiveType) {
            VISIBLE
        } else {
            GONE
        }
        binding.tvFps.visibility = if (isLiveType) {
            VISIBLE
        } else {
            GONE
        }
        binding.tvNetworkSpeed.visibility = if (isLiveType) {
            VISIBLE
        } else {
            GONE
        }
    }


    override fun setPtzCameraIndex(index: Int) {
        super.setPtzCameraIndex(index)
        // Enables the pan callbacks, which return early while this index is null.
        this.ptzCameraIndex = index
    }

    /**
     * 通道切换
     */
    override fun onCameraSelectedChange(cameraIndex: Int) {
        super.onCameraSelectedChange(cameraIndex)
        this.cameraIndex = cameraIndex
        // A null ptzCameraIndex never equals a channel, so btnYun stays hidden until
        // setPtzCameraIndex has been called.
        binding.btnYun.visibility = if (isSupportPtz && ptzCameraIndex == cameraIndex) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * 录屏
     */
    private var duration = 0L
    override fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) {
        super.onScreenRecordDurationUpdate(cameraIndex, duration)
        this.duration = duration
    }

    override fun onScreenRecordSuccess(cameraIndex: Int, file: File) {
        super.onScreenRecordSuccess(cameraIndex, file)
        // Results are ignored unless the player is in full screen.
        videoPlayer?.takeIf { it.isScreenFull() } ?: kotlin.run {
            return
        }
        // Recordings under 1500 ms are deleted with a toast. For example, 1200 ms is discarded,
        // while 2000 ms goes on to the existence check.
        if (duration < 1_500L) {
            ToastUtils.showShort(R.string.record_short_time)
            FileUtils.delete(file)
            return
        }
        // The success or failure toast depends only on whether the file exists afterwards.
        ToastUtils.showShort(if (file.exists()) {
            R.string.record_save
        } else {
            R.string.alert_sound_custom_save_failed
        })
    }

    override fun onScreenRecordFailed(cameraIndex: Int) {
        super.onScreenRecordFailed(cameraIndex)
        // A failure toast is shown only in full screen.
        videoPlayer?.takeIf { it.isScreenFull() } ?: run {
            return
        }
        ToastUtils.showShort(R.string.alert_sound_custom_save_failed)
    }
}
