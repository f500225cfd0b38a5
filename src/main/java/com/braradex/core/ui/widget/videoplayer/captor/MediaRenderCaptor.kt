/*
 * Runs two-way talkback and optional outgoing video over a MediaCaptor for a connected device, and
 * reports each state change to an attached ICaptorComponentController. talkback() and
 * videoCaptureInternal() toggle audio and video capture behind connection, playback and
 * camera-permission checks. When the device lacks echo cancellation, the player is muted once
 * talkback succeeds, and stopTalk unmutes it only if it was unmuted before capture began, as
 * recorded in lastMute. A failed talkback result stops both captures and ends the session.
 * Controller callbacks are dropped until setComponentController is called.
 */
package com.braradex.core.ui.widget.videoplayer.captor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.braradex.core.ui.widget.channelplayer.player.isMultiPlaying
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.brirolin.ai.iot.core.media.capture.video.CameraId
import com.brirolin.ai.iot.core.media.capture.video.CaptureObserver
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.ai.iot.core.media.capture.video.VideoCaptureConfigure
import com.brirolin.ai.iot.core.media.capture.video.VideoFrame
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.tg.data.media.MediaDecoderConfig

class MediaRenderCaptor(
    private val context: Context,
    private val facade: DeviceFacade,
    private val player: IVideoPlayerControl,
    private val deviceSupportAec: Boolean = false, // 设备是否支持回声消除, 默认不支持
    private val specifyWidth: Int = 320,
    private val specifyHeight: Int = 240,
    private val codecType: CodecType? = null //图传的编码方式
) : ICaptorController {

    private val tag = "MediaRenderCaptor"
    /**
     * A null codecType falls back to AVC here, but attachPreview still treats null as having no
     * video chat support.
     */
    private val mediaCaptor: MediaCaptor =
        MediaCaptor(facade, context, codecType ?: CodecType.AVC)
    /**
     * Front camera at the constructor size, 320x240 by default; the same configuration is reused
     * on every start.
     */
    private val videoCaptureConfigure = VideoCaptureConfigure(CameraId.FACING_FRONT).apply {
        width = specifyWidth
        height = specifyHeight
    }

    /**
     * The player's mute state, read when audio capture starts, so stopTalk can restore it.
     */
    private var lastMute: Boolean = false

    private var captorController: ICaptorComponentController? = null

    /**
     * Runs on the UI thread because it touches the player and the controller. On success without
     * AEC the player is muted so its sound is not picked up by the microphone.
     */
    private val onTalkbackState = Consumer<Ret> { ret ->
        ThreadUtils.runOnUiThread {
            if (ret.success) {
                if (!deviceSupportAec) {
                    player.mute(0, true)
                }
                // onTalkbackStart fires only if audio capture is still active, so a success that
                // arrives after stopTalk is not reported as a start.
                if (mediaCaptor.audioCapturing) {
                    captorController?.onTalkbackStart()
                }
            } else {
                // A failed result tears down video as well as audio before ending the session.
                stopVideoCapture()
                stopAudioCapture()
                captorController?.onTalkbackEnd()
            }
        }
    }

    init {
        // 监听对讲状态
        mediaCaptor.setOnTalkbackState(onTalkbackState)
        // 监听视频采集状态
        mediaCaptor.getVideoCaptor().setVideoCaptureListener(object : CaptureObserver {
            override fun onInitialFramePrepared(size: Pair<Int, Int>) {

            }

            override fun onPrepared(videoFrame: VideoFrame) {

            }

            override fun onError(code: Int, message: String) {
                ThreadUtils.runOnUiThread {
                    captorController?.onVideoCaptureError(code, message)
                }
            }
        })
        // 监听音频采集状态
        val audioMode = if (deviceSupportAec) AudioMode.MODE_IN_COMMUNICATION else AudioMode.MODE_NORMAL
        // Communication mode is used only when the device supports AEC; otherwise normal mode is
        // used and muting the player deals with echo.
        mediaCaptor.audioCaptor.also { audioCaptor ->
            audioCaptor.mode = audioMode
            audioCaptor.observeStatus(::onDeviceStatus)
        }
    }

    private fun onDeviceStatus(ret: Ret?) {
    }

    fun setComponentController(controller: ICaptorComponentController) {
        // The AEC flag is pushed before the controller is stored, so it is set before any capture
        // callback can reach it.
        controller.setSupportAEC(deviceSupportAec)
        captorController = controller
    }

    fun attachPreview(
        parentView: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ) {
        mediaCaptor.getVideoCaptor().attachPreview(parentView, layoutParams)
        // Video chat support is announced only when a codec was passed in explicitly.
        if (codecType != null) {
            captorController?.onSupportVideoChat()
        }
    }

    /**
     * Returns silently, without any controller callback, when the device is disconnected or camera
     * permission is not granted.
     */
    fun videoCaptureInternal(){
        if (!facade.connected()) {
            return
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        if (mediaCaptor.videoCapturing) {
            stopVideoCapture()
        } else {
            startVideoCapture()
        }
    }

    override fun isVideoCapturing(): Boolean = mediaCaptor.videoCapturing

    private fun startVideoCapture() {
        captorController?.onStartVideoCapture()
        mediaCaptor.startCaptureVideo(videoCaptureConfigure)
    }

    private fun stopVideoCapture() {
        captorController?.onStopVideoCapture()
        mediaCaptor.stopCaptureVideo()
    }

    private fun stopAudioCapture() {
        captorController?.onStopAudioCapture()
        mediaCaptor.stopCaptureAudio()
        // Audio AGC is switched off on the shared decoder config at every audio stop.
        MediaDecoderConfig.getInstance()
            .setUseAudioAgc(false)
    }

    override fun talkback() {
        LogUtils.d(tag, "talkback audioCapturing: ${mediaCaptor.audioCapturing}")
        if (mediaCaptor.audioCapturing) {
            stopTalk()
        } else {
            startTalk()
        }
    }


    override fun startTalk() {
        if (!facade.connected()) {
            LogUtils.w(tag, "startTalk 未连接")
            return
        }
        // Talkback needs the player to be playing as judged by isMultiPlaying.
        if (!isMultiPlaying(player)) {
            LogUtils.w(tag, "startTalk 当前未在播放")
            return
        }
        LogUtils.w(tag, "startTalk audioCapturing: ${mediaCaptor.audioCapturing}")
        // A repeated call while already capturing leaves lastMute unchanged, so the mute state
        // from before the first start is kept.
        if (!mediaCaptor.audioCapturing) {
            lastMute = player.isMute()
            mediaCaptor.startCaptureAudio()
            captorController?.onStartAudioCapture()
        }
    }

    override fun stopTalk() {
        LogUtils.w(tag, "stopTalk audioCapturing: ${mediaCaptor.audioCapturing}")
        if (mediaCaptor.audioCapturing) {
            stopAudioCapture()
        }
        // onTalkbackEnd fires even when no audio capture was running.
        captorController?.onTalkbackEnd()
        if (!deviceSupportAec) {
            // Example: if the player was muted before talking, lastMute is true and the player
            // stays muted.
            if (!lastMute) {
                player.mute(0, false)
            }
        }
    }

    override fun isAudioCapturing(): Boolean = mediaCaptor.audioCapturing
}
