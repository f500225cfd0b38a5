/*
 * Commands flow from the UI down to a player or render through this interface, and results come
 * back through IVideoComponentController. The extension functions below let callers ask a possibly
 * null player whether it is live.
 */
package com.braradex.core.ui.widget.videoplayer.controller

import androidx.core.util.Consumer
import com.braradex.core.ui.widget.videoplayer.render.IMediaRenderChange
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.live.LiveResolutions

/**
 * Playback control shared by the single-lens and multi-lens players and their renders; a
 * cameraIndex picks the lens.
 */
interface IVideoPlayerControl {
    fun play()
    fun resume()
    fun pause()
    fun stop(isStop: Boolean = true)
    fun seekTo(time: Long)
    fun isPlaying(cameraIndex: Int = 0): Boolean
    fun isMute(cameraIndex: Int = 0): Boolean
    fun mute(cameraIndex: Int, mute: Boolean)
    fun screenshot(cameraIndex: Int)
    fun startScreenRecord(cameraIndex: Int)
    fun stopScreenRecord(cameraIndex: Int)
    fun isScreenRecording(cameraIndex: Int = 0): Boolean
    fun setSpeed(cameraIndex: Int, speed: Speed)
    fun currentSpeed(cameraIndex: Int): Speed
    fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record)
    fun setPtzCameraIndex(index: Int)
    fun resize()
    /**
     * The live render returns -1 while it has no media source.
     */
    fun currentVideoResolution(cameraIndex: Int = 0): Int
    fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions)
    /**
     * The live render answers by matching the current resolution against the supported list, so
     * the callback never runs when the query brings no match.
     */
    fun queryCurrentVideoResolutions(cameraIndex: Int, callback: (LiveResolutions) -> Unit)
    fun querySupportedResolutions(cameraIndex: Int, callback: Consumer<Resp<List<LiveResolutions>>>)
    fun isRendered(): Boolean
    fun onUpdateConnectStatus(status: Status)

    /**
     * These members have bodies so players without a device link need not implement them;
     * connected reports false until overridden.
     */
    fun connect() {}
    fun connected(): Boolean = false
    fun deviceId(): String? = null
    fun enterScreenFull() {}
    fun exitScreenFull() {}
    fun isScreenFull(): Boolean = false
    fun portControllerState() {}
}

/** The render type of a player that switches renders, null for any other player. */
fun IVideoPlayerControl?.currentMediaRenderType(): MediaRenderType? = (this as? IMediaRenderChange)?.currentRenderType()

/**
 * Gives false for a null player and for one that does not switch renders, since the render type is
 * then null.
 */
fun IVideoPlayerControl?.isLive(): Boolean = currentMediaRenderType() == MediaRenderType.LIVE
