/*
 * Adapts a DeviceMediaRender, built over a MediaSource that each subclass supplies, to
 * IVideoPlayerControl, and passes player events (first frame, mute, recording, screenshots) on to
 * the IVideoComponentController. initRender must run first: it stores the facade, builds the
 * render, installs the observers and then calls configureRender. Before that, mediaRender is null,
 * so most calls do nothing or return defaults. The rendered flag is set by the first-frame
 * callback and cleared by detach. Recordings and screenshots are saved under DCIM with timestamped
 * names, and their results are posted to the main thread.
 */
package com.braradex.core.ui.widget.videoplayer.render

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.brirolin.base.toolkit.BitmapUtil
import com.brirolin.base.toolkit.functions.Observer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaSource
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.live.LiveResolutions
import java.io.File
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses implement configureRender and createDeviceMediaSource, and usually the playback
 * controls that this class leaves empty.
 */
abstract class BaseMediaRender(
    protected val context: Context,
    protected val component: IVideoComponentController
) : IVideoPlayerControl {
    protected var mediaRender: DeviceMediaRender? = null
    protected var facade: DeviceFacade? = null
    /**
     * Becomes true in the first-frame callback and false in detach; isRendered reads it.
     */
    protected val rendered = AtomicBoolean(false)
    var observeFirstFrameRendered: Observer<Boolean>? = null

    private var tag: String = BaseMediaRender::class.java.simpleName
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Points to the DCIM folder at the top of external storage and is shared by both the screen
     * recordings and the screenshots.
     */
    private var albumPath =
        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM

    var timeZone: TimeZone = TimeZone.getDefault()

    /**
     * With a textureView the render draws into that view; without one, DeviceMediaRender is built
     * from only the context and the source. createDeviceMediaSource runs once per call, so
     * subclasses can keep the source it returns.
     */
    fun initRender(facade: DeviceFacade, textureView: TextureView? = null) {
        this.facade = facade
        mediaRender = if (textureView != null) {
            DeviceMediaRender(
                context = context,
                source = createDeviceMediaSource(facade),
                textureView = textureView,
            )
        } else {
            DeviceMediaRender(
                context = context,
                source = createDeviceMediaSource(facade),
            )

        }
        mediaRender!!.observeFirstFrameRendered {
            // Set before the component is notified, so isRendered already returns true inside
            // onFirstFrameRendered.
            rendered.set(true)
            LogUtils.i(tag, "observeFirstFrameRendered rendered = ${rendered.get()}")
            component.onFirstFrameRendered()
        }
        mediaRender!!.screenRecord().setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {
            override fun onStart() {
                LogUtils.i(tag, "[RecordStatusObserver][onStart] ")
            }

            override fun onComplete(success: Boolean, path: String) {
                LogUtils.i(tag, "[RecordStatusObserver][onComplete]:$success path:$path")
            }

            override fun onDurationUpdate(duration: Long) {
                LogUtils.i(tag, "[RecordStatusObserver][onDurationUpdate] $duration")
                // Index 0 is always passed, since this class drives a single stream.
                component.onScreenRecordDurationUpdate(0, duration)
            }

        })

        // Runs last, so the subclass gets a render whose first-frame and record observers are
        // already in place.
        configureRender(mediaRender!!)
    }

    override fun connect() {
        super.connect()
        facade?.connect()
    }

    override fun connected(): Boolean {
        // Falls back to the interface default while no facade has been set.
        return facade?.connected() ?: super.connected()
    }

    override fun deviceId(): String? {
        return super.deviceId()
    }

    override fun seekTo(time: Long) {

    }

    override fun enterScreenFull() {
        super.enterScreenFull()
    }

    override fun exitScreenFull() {
        super.exitScreenFull()
    }

    override fun isScreenFull(): Boolean {
        return super.isScreenFull()
    }

    override fun portControllerState() {
        super.portControllerState()
    }

    override fun setPtzCameraIndex(index: Int) {

    }

    override fun setRecordDataSource(
        cameraIndex: Int,
        dataSource: CloudVideoIndex.Record
    ) {
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {

    }

    override fun currentVideoResolution(cameraIndex: Int): Int {
        // Returns -1 instead of a resolution; subclasses that know the resolution override this.
        return -1
    }

    override fun switchVideoResolution(
        cameraIndex: Int,
        resolution: LiveResolutions
    ) {

    }

    override fun queryCurrentVideoResolutions(
        cameraIndex: Int,
        callback: (LiveResolutions) -> Unit
    ) {

    }

    override fun querySupportedResolutions(
        cameraIndex: Int,
        callback: Consumer<Resp<List<LiveResolutions>>>
    ) {

    }

    override fun isRendered(): Boolean {
        return rendered.get()
    }

    /**
     * Always posts to the main looper, so the runnable runs later even when the caller is already
     * on the main thread.
     */
    protected fun runOnMainThread(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }

    protected abstract fun configureRender(render: DeviceMediaRender)
    protected abstract fun createDeviceMediaSource(facade: DeviceFacade): MediaSource

    /**
     * Does nothing when initRender has not yet created a render.
     */
    protected fun withRender(action: (DeviceMediaRender) -> Unit) {
        mediaRender?.let(action)
    }

    // 附加播放视图
    internal fun attach(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        withRender {
            LogUtils.i(tag, "[${this::class.java.simpleName}] attach view ")
            it.attach(parent, layoutParams)
        }
    }

    // 取消附加播放视图
    internal fun detach() {
        // Cleared first so isRendered is false once detached; the next first frame after attaching
        // sets it again.
        rendered.set(false)
        mediaRender?.detach()
    }

    override fun onUpdateConnectStatus(status: Status) {

    }

    override fun mute(cameraIndex: Int, mute: Boolean) {
        withRender {
            LogUtils.d(tag, "mute cameraIndex: $cameraIndex, mute: $mute")
            it.mute(mute)
            component.onMute(0, mute)
        }
    }

    override fun isMute(cameraIndex: Int): Boolean {
        // With no render, it reports muted (true) and, in isPlaying, not playing.
        return mediaRender?.muted ?: true
    }

    override fun isPlaying(cameraIndex: Int): Boolean {
        return mediaRender?.playing ?: false
    }

    override fun resize() {
        mediaRender?.resize()
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return Speed.x1
    }
    override fun startScreenRecord(cameraIndex: Int) {
        // Recording starts only when a render exists, playback is running and no recording is
        // already in progress; otherwise the call returns without notifying the component.
        if (mediaRender == null) {
            return
        }
        if (!isPlaying()) {
            return
        }
        if (isScreenRecording()) {
            return
        }
        mediaRender!!.screenRecord().start()
        component.onScreenRecord(0, true)
    }

    override fun stopScreenRecord(cameraIndex: Int) {
        if (!isScreenRecording()) {
            return
        }
        // The name is built from the current epoch milliseconds, for example TG-123456.mp4 in
        // albumPath.
        val file = File(albumPath, "TG-" + System.currentTimeMillis() + ".mp4")
        // The success or failure of finish is posted to the main thread; the component then gets
        // onScreenRecordSuccess with the file or onScreenRecordFailed.
        mediaRender?.screenRecord()?.finish(file.absolutePath) {
            runOnMainThread {
                if (it) {
                    component.onScreenRecordSuccess(0, file)
                } else {
                    component.onScreenRecordFailed()
                }
            }
        }
        // Sent right after finish is issued, without waiting for its callback, so the component
        // sees recording stop before the save result arrives.
        component.onScreenRecord(0, false)
    }

    override fun isScreenRecording(cameraIndex: Int): Boolean {
        return mediaRender?.screenRecord()?.isStarted ?: false
    }

    @SuppressLint("InlinedApi")
    override fun screenshot(cameraIndex: Int) {
        if (!isPlaying()) {
            return
        }
        // On API 33 and above, READ_MEDIA_IMAGES is checked; below that, WRITE_EXTERNAL_STORAGE.
        // Without the permission the call returns and no callback fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.READ_MEDIA_IMAGES
            if (ActivityCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        } else {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            if (ActivityCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        mediaRender?.let {
            // A null frame also ends the call with no callback to the component.
            val bitmap = it.screenshot() ?: return
            val file = File(albumPath, "TG-" + System.currentTimeMillis() + ".jpg")
            BitmapUtil.saveBitmapToFile(file, bitmap, Bitmap.CompressFormat.JPEG)
            // Success is judged only by the file existing after the save. The scanner broadcast
            // asks the system media scanner to index the new JPEG.
            if (file.exists()) {
                val scannIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scannIntent.data = Uri.fromFile(file)
                context.sendBroadcast(scannIntent)
                runOnMainThread {
                    component.onScreenShotSuccess(0, file)
                }
            } else {
                runOnMainThread {
                    component.onScreenShotFailed()
                }
            }
        }
    }
}
