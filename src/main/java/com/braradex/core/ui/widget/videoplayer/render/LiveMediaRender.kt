/*
 * Builds a live source and a PTZ instruction on the same device facade. The source's frame rate
 * and bitrate are formatted and posted to the component on the main thread. play and stop switch
 * render and source together, and resume and pause reuse them, so pausing stops the stream. PTZ
 * commands and resolution queries made before the source exists have no effect, except ptzCurrent,
 * which answers with a failure.
 */
package com.braradex.core.ui.widget.videoplayer.render

import android.content.Context
import androidx.core.util.Consumer
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.MediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import java.text.DecimalFormat

/** Single-lens live video; PTZ commands go to the device. */
class LiveMediaRender(context: Context, component: IVideoComponentController) :
    BaseMediaRender(context, component), IPtzInstruction {

    private var mediaSource: DeviceLiveMediaSource? = null
    /**
     * Created alongside the source, so turnTo and move are dropped before then.
     */
    private var ptzInstruction: PtzInstruction? = null

    override fun configureRender(render: DeviceMediaRender) {}

    override fun createDeviceMediaSource(facade: DeviceFacade): MediaSource {
        ptzInstruction = PtzInstruction(facade)
        // Two decimals are always shown: 24.5 becomes "24.50" and 0.3456 becomes "0.35".
        val df = DecimalFormat("0.00")
        return DeviceLiveMediaSource(facade).apply {
            setOnFrameRate { runOnMainThread { component.onFrameRate(0, df.format(it)) } }
            setOnBitrate { runOnMainThread { component.onBitrate(0, df.format(it)) } }
        }.also { mediaSource = it }
    }

    override fun play() {
        withRender {
            it.play(true)
            mediaSource?.enableProduce(true)
        }
    }

    override fun stop(isStop: Boolean) {
        withRender {
            it.play(false)
            mediaSource?.enableProduce(false)
        }
    }

    override fun resume() = play()

    /**
     * Calls stop() with its default isStop of true.
     */
    override fun pause() = stop()

    override fun currentVideoResolution(cameraIndex: Int): Int = mediaSource?.currentVideoResolution() ?: -1

    override fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions) {
        // The component hears the new resolution even when no source exists yet.
        mediaSource?.switchVideoResolution(resolution.value)
        component.onUpdateLiveResolutions(cameraIndex, resolution)
    }

    override fun querySupportedResolutions(cameraIndex: Int, callback: Consumer<Resp<List<LiveResolutions>>>) {
        mediaSource?.querySupportedResolutions(callback)
    }

    override fun queryCurrentVideoResolutions(cameraIndex: Int, callback: (LiveResolutions) -> Unit) {
        // Example: if the source reports current value 2 and the supported list holds values 1 and
        // 2, the callback gets the entry with value 2. No data or no match means no callback.
        querySupportedResolutions(cameraIndex) { resp ->
            resp.data?.firstOrNull { it.value == currentVideoResolution(cameraIndex) }?.let(callback)
        }
    }

    override fun turnTo(index: Int?, coordinate: Coordinate?) {
        // The completion block is empty, so the result is discarded.
        ptzInstruction?.turnTo(index, coordinate) {}
    }

    override fun move(cmd: PtzInstruction.Direction, cameraIndex: Int) {
        ptzInstruction?.move(cmd, cameraIndex) {}
    }

    override fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>) {
        ptzInstruction?.current(callback) ?: callback.accept(Resp(false, -99, "ptzInstruction unInit"))
    }
}
