// Stand-in for the vendor camera/media SDK (not the real library): plays a media source into the app's view. attach() puts a
// frame holding the TextureView into the caller's ViewGroup; each shown frame paints the picture's
// solid colour (frame background, and the texture surface when it is available) and drives the
// first-frame / status / time-stamp callbacks and the screen recording (all on the main looper).
package com.brirolin.core.media.render

import android.content.Context
import android.graphics.Bitmap
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brirolin.base.toolkit.functions.Observer
import com.brirolin.core.media.source.MediaFrame
import com.brirolin.core.media.source.MediaSource
import com.tg.data.media.AvSyncController
import com.tg.data.media.OnMediaCodecControlCallback
import standin.media.Picture

class DeviceMediaRender @JvmOverloads constructor(
    context: Context,
    val source: MediaSource,
    textureView: TextureView? = null,
) {
    interface RenderStatusObserver {
        /** First frame shown after play, resume or reset. */
        fun onStart() {}
        /** The source played to its end. */
        fun onComplete() {}
    }

    enum class ScaleMode { FIT, FILL }

    fun interface MediaFrameFilter {
        fun accept(frame: MediaFrame): Boolean
    }

    class MediaFrameFilterByCameraIndex(val cameraIndex: Int) : MediaFrameFilter {
        override fun accept(frame: MediaFrame) = frame.cameraIndex == cameraIndex
    }

    val textureView: TextureView = textureView ?: TextureView(context)

    /** The attached view: the texture view over a background in the picture's colour. */
    val view: FrameLayout = FrameLayout(context).also {
        (this.textureView.parent as? ViewGroup)?.removeView(this.textureView)
        it.addView(this.textureView, FrameLayout.LayoutParams(-1, -1))
    }

    private val recorder = DeviceScreenRecord(context) { playOn && !isPaused }
    private var playOn = false
    private var shown = false
    private var lastFrame: MediaFrame? = null
    private var filter: MediaFrameFilter = MediaFrameFilterByCameraIndex(0)
    private var firstFrameObserver: Observer<Boolean>? = null
    private var statusObserver: RenderStatusObserver? = null
    private var timestampUpdate: ((Long) -> Unit)? = null
    private var codecControl: OnMediaCodecControlCallback? = null
    private var mode = ScaleMode.FIT
    private var avSync: AvSyncController? = null

    var muted = false
        private set
    var isPaused = false
        private set
    var audioEnabled = true
        private set
    var videoCapabilityEnabled = false
        private set
    val scaleMode: ScaleMode get() = mode

    /** play(true) was called, a frame has been shown since, and the render is not paused. */
    val playing: Boolean get() = playOn && shown && !isPaused

    init {
        source.addSink(object : MediaSource.Sink {
            override fun onFrame(frame: MediaFrame) = show(frame)
            override fun onSourceComplete() {
                if (!playOn) return
                shown = false
                statusObserver?.onComplete()
            }
        })
    }

    fun attach(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view, layoutParams)
    }

    fun detach() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun play(play: Boolean) {
        playOn = play
        shown = false
        if (play) isPaused = false
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
        shown = false
    }

    /** Drops the shown state, so the next frame counts as a first frame again. */
    fun reset() {
        shown = false
    }

    fun mute(mute: Boolean) {
        muted = mute
    }

    fun enableAudio(enable: Boolean) {
        audioEnabled = enable
    }

    fun resize() {
        view.requestLayout()
    }

    /** The last shown picture, null before any frame was shown. */
    fun screenshot(): Bitmap? = lastFrame?.let { Picture.bitmap(it.data.width, it.data.height, it.color) }

    fun screenRecord(): DeviceScreenRecord = recorder

    fun observeFirstFrameRendered(observer: Observer<Boolean>) {
        firstFrameObserver = observer
    }

    fun setOnTimestampUpdate(callback: (Long) -> Unit) {
        timestampUpdate = callback
    }

    fun setRenderStatusObserver(observer: RenderStatusObserver) {
        statusObserver = observer
    }

    fun setScaleMode(scaleMode: ScaleMode) {
        mode = scaleMode
        resize()
    }

    /** Which frames of the source this render shows; by default camera 0. */
    fun setVideoFrameFilter(filter: MediaFrameFilter) {
        this.filter = filter
    }

    fun setVideoCapabilityEnable(enable: Boolean) {
        videoCapabilityEnabled = enable
    }

    fun setAvSyncController(controller: AvSyncController) {
        avSync = controller
    }

    /** Asked before each frame is drawn; false drops the frame. */
    fun setOnMediaCodecControlCallback(callback: OnMediaCodecControlCallback) {
        codecControl = callback
    }

    private fun show(frame: MediaFrame) {
        if (!playOn || isPaused || !filter.accept(frame)) return
        if (codecControl?.isSurfaceRendering() == false) return
        if (lastFrame?.color != frame.color || view.background == null) view.setBackgroundColor(frame.color)
        if (textureView.isAvailable) {
            textureView.lockCanvas()?.let {
                it.drawColor(frame.color)
                textureView.unlockCanvasAndPost(it)
            }
        }
        lastFrame = frame
        if (!shown) {
            shown = true
            statusObserver?.onStart()
            firstFrameObserver?.onChanged(true)
        }
        timestampUpdate?.invoke(frame.timestamp)
        recorder.onFrame(frame)
    }
}
