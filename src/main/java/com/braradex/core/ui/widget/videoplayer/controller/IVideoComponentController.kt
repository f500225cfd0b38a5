/*
 * Renders report their state to the controller layer through these callbacks. The cloud render
 * sends loading, start, progress, completion, errors, pause, resume and speed of cloud clips. The
 * live render sends frame rate, bitrate and resolution switches.
 */
package com.braradex.core.ui.widget.videoplayer.controller

import com.braradex.core.ui.widget.videoplayer.exception.PlayerException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import java.io.File

/**
 * Player and render events for controllers and their components; every event defaults to doing
 * nothing, and cameraIndex names the lens it comes from.
 */
interface IVideoComponentController {
    fun onRenderChange(cameraIndex: Int, type: MediaRenderType) {}
    /**
     * The default lens 0 lets single-lens renders call it with no arguments.
     */
    fun onFirstFrameRendered(cameraIndex: Int = 0) {}
    fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {}
    fun onScreenRecordSuccess(cameraIndex: Int, file: File) {}
    fun onScreenRecordFailed(cameraIndex: Int = 0) {}
    fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) {}
    fun onScreenShotSuccess(cameraIndex: Int, file: File) {}
    fun onScreenShotFailed(cameraIndex: Int = 0) {}
    /**
     * rate and bitrate arrive as text; the live render formats them with two decimals, so 25.0
     * becomes "25.00".
     */
    fun onFrameRate(cameraIndex: Int, rate: String) {}
    fun onBitrate(cameraIndex: Int, bitrate: String) {}
    fun onNetworkSpeed(cameraIndex: Int, rate: String) {}
    fun onBattery(cameraIndex: Int, rate: Int, isCharging: Boolean, showing: Boolean) {}
    fun onPlaySignal(cameraIndex: Int, rate: Int) {}
    fun onRenderStart(cameraIndex: Int = 0) {}
    fun onRenderComplete(cameraIndex: Int = 0) {}
    /**
     * The cloud render passes the time, code and message its source gave for the failed fetch.
     */
    fun onPlaybackError(cameraIndex: Int, time: Long, code: Int, message: String) {}
    fun onPlaybackComplete(cameraIndex: Int, startTime: Long) {}
    fun onPlaybackNotData(cameraIndex: Int = 0) {}
    fun onPlaybackStart(cameraIndex: Int = 0) {}
    fun onPlaybackFileLose(cameraIndex: Int = 0) {}
    fun onPlaybackPause(cameraIndex: Int = 0) {}
    fun onPlaybackResume(cameraIndex: Int = 0) {}
    /**
     * The cloud render sends this only while its clip start is above zero; curTime is the render's
     * timestamp and startTime is that clip start or the last seek time.
     */
    fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) {}
    fun onMute(cameraIndex: Int, isMute: Boolean) {}
    fun onSpeed(cameraIndex: Int, speed: Speed) {}
    fun onShowLoading(cameraIndex: Int = 0) {}
    fun onHideLoading(cameraIndex: Int = 0) {}
    fun onError(e: PlayerException) {}
    fun onUpdateConnectStatus(status: Status) {}
    fun onUpdateLiveResolutions(cameraIndex: Int, resolutions: LiveResolutions) {}
    fun onCameraSelectedChange(cameraIndex: Int) {}
    fun setPtzCameraIndex(index: Int) {}
}
