/*
 * Implements a control bar as a FrameLayout that forwards button presses to an attached video
 * player and captor, then mirrors the player's callbacks back onto its buttons. The two attach
 * overloads supply the player and captor, and until they run most handlers do nothing or report a
 * no-play error. Callbacks for mute, recording, speed, resolution, render type and talkback update
 * button selection, labels and visibility. setSupportAEC chooses how the talk button works: a
 * click toggles talkback, or press and release are collected from a touch flow in the host
 * activity's lifecycleScope. The selected camera index drives screenshot, recording and quality,
 * while mute and speed always use camera 0.
 */
package com.braradex.app.device.view.channelcontroller.component

import android.content.Context
import com.braradex.app.device.event.SwitchResolutionsEvent
import com.braradex.core.common.ktx.postEvent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutChannelPortConntrolViewBinding
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.view.videocontroller.OnControlActionListener
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.ui.ktx.getAppCompatActivity
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.isMultiPlaying
import com.braradex.core.ui.widget.channelplayer.player.onError
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorComponent
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.ControlVideoNoPlayException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.tg.data.media.MediaDecoderConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.view.touches

class PortChannelControlView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0
) : FrameLayout(context, attributeSet, styleAttr), IControlChannelComponent, ICaptorComponent {

    internal val tag = javaClass.simpleName

    private var videoPlayer: IVideoPlayerControl? = null
    private var captor: ICaptorController? = null

    /**
     * Declared before the init block so it is inflated and attached to this view before initClicks
     * reads its buttons.
     */
    private val binding: LayoutChannelPortConntrolViewBinding =
        LayoutChannelPortConntrolViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onControlActionListener: OnControlActionListener? = null

    private var qualityPopup: CommonSinglePopup? = null

    /**
     * Only updateScreenLayoutStyle changes this, and the toggle button reads it to pick the
     * opposite style.
     */
    private var currentLayoutStyle: LayoutStyle = LayoutStyle.EXPAND

    /**
     * Set by onCameraSelectedChange and starts at camera 0.
     */
    private var cameraIndex: Int = 0

    /**
     * Holds the touch-collection job, which is only started while AEC is unsupported.
     */
    private var talkJob: Job? = null

    internal var isSupportAEC = false

    init {
        initClicks()
    }

    private fun initClicks() {
        // Mute reads and toggles camera 0 only; the button's selected state changes only when the
        // onMute callback arrives.
        binding.btnMute.setOnClickListener {
            val video = videoPlayer ?: return@setOnClickListener
            if (video.isMute()) {
                video.mute(0, false)
            } else {
                video.mute(0, true)
            }
        }


        binding.btnScreenShot.setOnClickListener {
            // The listener reports whether the permission request was cancelled, and the
            // screenshot runs only when it was not.
            onControlActionListener?.onPermissionCheck("IMAGE") { cancelled ->
                if (cancelled.not()) {
                    videoPlayer?.screenshot(cameraIndex)
                }
            }
        }

        binding.btnScreenRecord.setOnClickListener {
            onControlActionListener?.onPermissionCheck("STORAGE") { cancelled ->
                if (cancelled.not()) {
                    // Starts or stops recording based on the player's current state;
                    // onScreenRecord later updates the button.
                    videoPlayer?.run { if (isScreenRecording(cameraIndex)) stopScreenRecord(cameraIndex) else startScreenRecord(cameraIndex) }
                }
            }
        }



        binding.btnQuality.setOnClickListener {
            showQualityPopup()
        }

        binding.btnSpeed.setOnClickListener {
            showSpeedDialog()
        }
    }

    // Press-to-talk: start on press, stop on release or cancel
    private fun touchTalk(event: MotionEvent) {
        LogUtils.d(tag, "touchTalk action: ${event.action}")
        // Masking removes the pointer-index bits, so only the action itself is compared; moves and
        // other actions fall through and are ignored.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTalk()
            }

            // Cancel also stops talking, so talk does not stay open when the gesture is taken
            // away.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                captor?.stopTalk()
            }
        }
    }

    private fun touchStartTalk() {
        // isMultiPlaying is called on the nullable player, and when it reports no playback the
        // error goes through onError instead of starting talk.
        if (videoPlayer.isMultiPlaying().not()) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }

        // The hint toast shows before the permission result is known.
        ToastUtils.showShort(R.string.long_press_talk)
        onControlActionListener?.onPermissionCheck("AUDIO") { cancelled ->
            if (cancelled.not()) {

                captor?.startTalk() ?: LogUtils.w(tag, "captor is null")

                // After talk starts, the device's stored preference sets audio AGC in the decoder
                // config; a missing device id only logs.
                videoPlayer?.deviceId()?.also {
                    val agcSwitch: Boolean = AccountPreference.getExpandReceive(it)
                    LogUtils.d(tag, "touchStartTalk videoPlayer: $it agcSwitch: $agcSwitch")
                    MediaDecoderConfig.getInstance().setUseAudioAgc(agcSwitch)
                } ?: LogUtils.w(tag, "touchStartTalk videoPlayer deviceId null")
            }
        }
    }

    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {
        super.onScreenRecord(cameraIndex, isRecording)
        binding.btnScreenRecord.isSelected = isRecording
    }

    fun setOnToggleLayoutStateListener(listener: (state: LayoutStyle) -> Unit) {
        // Each call replaces the button's click listener. The listener gets the opposite of
        // currentLayoutStyle, so EXPAND yields COLLAPSE, but it does not change the field;
        // updateScreenLayoutStyle must report the new style back.
        binding.btnShowToggle.setOnClickListener {
            LogUtils.d(tag, "setOnToggleLayoutStateListener currentLayoutStyle: $currentLayoutStyle")
            listener.invoke(
                if (currentLayoutStyle == LayoutStyle.EXPAND) LayoutStyle.COLLAPSE else LayoutStyle.EXPAND
            )
        }
    }

    private fun showSpeedDialog() {
        // Only an attached player that reports the selected camera as not playing leads to the
        // error and early return.
        if (videoPlayer?.isPlaying(cameraIndex) == false) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }
        val activity = context.getAppCompatActivity() ?: return
        // Speed is read and later set on camera 0, whatever camera is selected.
        val current = videoPlayer!!.currentSpeed(0)
        val items = mutableListOf(
            Speed.x1, Speed.x2, Speed.x4
        )

        // selectedIndex is -1 when the current speed is not x1, x2 or x4.
        val selectedIndex = items.indexOfFirst {
            current == it
        }

        // The popup uses the enum name as label and the bare number from getSpeedNumberText as a
        // second text, and picking an item sets that speed on camera 0.
        val builder: BasePopupView = XPopup.Builder(activity)
            .isViewMode(true)
            .borderRadius(SizeUtils.dp2px(12f).toFloat())
            .customHostLifecycle(activity.lifecycle)
            .asCustom(CommonSinglePopup(activity)
                .attach(
                    items,
                    labelProvider = { item, _ -> item.name },
                    { item, _, _ -> getSpeedNumberText(item) }
                ) { item, _ ->
                    videoPlayer!!.setSpeed(0, item)
                }
                .setSelectedIndex(selectedIndex)
                .isHideBottomButtons()
                .setTitle(activity.getString(R.string.speed_change_title))
            )

        builder.show()
    }

    /**
     * Any speed other than x4 or x2 falls through to "1".
     */
    internal fun getSpeedNumberText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4"
            Speed.x2 -> "2"
            else -> "1"
        }
    }

    /**
     * Same mapping as getSpeedNumberText with an "X" suffix, used for the speed button's text.
     */
    private fun getSpeedText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4X"
            Speed.x2 -> "2X"
            else -> "1X"
        }
    }

    override fun onSpeed(cameraIndex: Int, speed: Speed) {
        super.onSpeed(cameraIndex, speed)
        // Only camera 0 updates the label, matching the camera that the speed popup controls.
        if (cameraIndex == 0) {
            binding.btnSpeedText.setText(getSpeedText(speed))
        }
    }

    override fun updateScreenLayoutStyle(style: LayoutStyle) {
        // Any other style is ignored; the toggle button shows as selected only for COLLAPSE.
        if (style == LayoutStyle.EXPAND || style == LayoutStyle.COLLAPSE) {
            currentLayoutStyle = style
            binding.btnShowToggle.isSelected = (style == LayoutStyle.COLLAPSE)
        }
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

    override fun onMute(cameraIndex: Int, isMute: Boolean) {
        super.onMute(cameraIndex, isMute)
        LogUtils.d(tag, "onMute cameraIndex:$cameraIndex  isMute:$isMute")
        binding.btnMute.isSelected = isMute
    }

    override fun onUpdateLiveResolutions(cameraIndex: Int, resolutions: LiveResolutions) {
        super.onUpdateLiveResolutions(cameraIndex, resolutions)
        binding.icQuality.setImageResource(resolutions.asIconResId())
        binding.btnQualityText.setText(resolutions.asLabelResId())
    }

    private fun showQualityPopup() {
        // A fresh popup is built on every click, before the play check. Without an activity,
        // qualityPopup keeps whatever popup the last click built.
        context.getAppCompatActivity()?.also {
            qualityPopup = XPopup.Builder(it)
                .isViewMode(true)
                .borderRadius(SizeUtils.dp2px(12f).toFloat())
                .customHostLifecycle(it.lifecycle).asCustom(CommonSinglePopup(it)) as CommonSinglePopup
            qualityPopup?.setTitle(context.getString(R.string.change_quality))
            qualityPopup?.isHideBottomButtons()
        }
        if (videoPlayer?.isPlaying(cameraIndex) == false) {
            onError(videoPlayer, ControlVideoNoPlayException())
            return
        }
        // The query is asynchronous, and on failure nothing is shown.
        videoPlayer?.querySupportedResolutions(cameraIndex) {
            if(it.success) {
                val current = videoPlayer!!.currentVideoResolution()

                // The index is -1 when data is null or no item's value equals the current
                // resolution; a null list still opens an empty popup.
                val selectIndex = it.data?.indexOfFirst { valueItem ->
                    valueItem.value == current
                } ?: -1
                LogUtils.d(tag, "showQualityPopup selectIndex = $selectIndex, data:${GsonUtils.toJson(it.data)}")
                qualityPopup?.attach(
                    data = it.data ?: arrayListOf(),
                    labelProvider = { item, _ -> item.name },
                    pickHandler = { item, _, _ -> item.name },
                    selectHandler = { item, _ ->
                        videoPlayer?.switchVideoResolution(cameraIndex, item)
                        postEvent(SwitchResolutionsEvent(item))
                    }
                )?.setSelectedIndex(selectIndex)?.show()
            }
        }

    }

    override fun onTalkbackStart() {
        binding.btnTalk.isSelected = true
    }

    override fun onTalkbackEnd() {
        binding.btnTalk.isSelected = false
    }

    /**
     * The two branches swap input modes. Supported mode cancels the touch job and removes the
     * touch listener, then a click toggles talkback. Unsupported mode removes the click listener
     * and starts a fresh touch collection.
     */
    override fun setSupportAEC(isSupport: Boolean) {
        LogUtils.d(tag, "setSupportAEC isSupport: $isSupport")
        if (isSupport) {
            isSupportAEC = true
            talkJob?.cancel()
            talkJob = null
            binding.btnTalk.setOnTouchListener(null)
            binding.btnTalk.setOnClickListener {
                // Same no-play guard as press-to-talk, checked before asking for audio permission.
                if (videoPlayer.isMultiPlaying().not()) {
                    onError(videoPlayer, ControlVideoNoPlayException())
                    return@setOnClickListener
                }
                onControlActionListener?.onPermissionCheck("AUDIO") { cancelled ->
                    if (cancelled) return@onPermissionCheck
                    LogUtils.d(tag, "onControlActionListener captor: ${captor != null}")
                    // Same AGC setup as touchStartTalk, but runs after talkback is toggled; a
                    // missing captor is only logged.
                    captor?.talkback()

                    videoPlayer?.deviceId()?.also {
                        val agcSwitch: Boolean = AccountPreference.getExpandReceive(it)
                        LogUtils.d(tag, "setSupportAEC onControlActionListener: $it agcSwitch: $agcSwitch")
                        MediaDecoderConfig.getInstance().setUseAudioAgc(agcSwitch)
                    } ?: LogUtils.w(tag, "touchStartTalk videoPlayer deviceId null")
                }
            }
        } else {
            isSupportAEC = false
            binding.btnTalk.setOnClickListener(null)

            context.getAppCompatActivity()?.also {
                LogUtils.d(tag, "btnTalk touchTalk isSupportAEC:$isSupportAEC")
                // Cancels any earlier collection so repeated calls never leave two flows feeding
                // touchTalk.
                talkJob?.cancel()
                // Touch events drive press-to-talk only while AEC is unsupported
                talkJob = binding.btnTalk.touches()
                    .filterNot {
                        // Checks the flag on every event, so a touch is dropped if AEC support was
                        // turned on after the flow started.
                        isSupportAEC
                    }.onEach {
                        touchTalk(it)
                    }.launchIn(it.lifecycleScope)
            }
        }

    }


    override fun onCameraSelectedChange(cameraIndex: Int) {
        super.onCameraSelectedChange(cameraIndex)
        // Screenshot, recording and quality use this index, but mute and speed do not.
        this.cameraIndex = cameraIndex
    }

    override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) {
        super.onRenderChange(cameraIndex, type)
        val isLive = type == MediaRenderType.LIVE
        // Talk and quality are shown only for LIVE rendering, and speed only for other render
        // types.
        binding.btnTalk.visibility = if (isLive) View.VISIBLE else View.GONE
        binding.btnQuality.visibility = if (isLive) View.VISIBLE else View.GONE

        binding.btnSpeed.visibility = if (isLive) View.GONE else View.VISIBLE
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The job is cancelled but not cleared, so a later setSupportAEC call cancels it again
        // with no effect.
        talkJob?.cancel()
    }

}
