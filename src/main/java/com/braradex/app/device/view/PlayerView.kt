/*
 * Hosts one video surface for a device that switches between three players: live view, cloud
 * playback and memory-card playback, chosen by playMode. initMedia must run first; it builds a
 * media source and a render for each mode from the DeviceFacade and wires their first-frame,
 * timestamp, recording and stutter callbacks into the loading, error and record overlays of the
 * inflated layout. switchRender attaches the chosen render to binding.videoPlayer and stops the
 * others. Start and stop pairs, guarded by the live, storage and cloud enabled flags, switch each
 * source and render on or off once per transition. Playback positions reach the host only after
 * the prepare handler sets isPrepared, one second after playback starts, and recording and
 * screenshots act on whichever render matches playMode.
 */
package com.braradex.app.device.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.util.Consumer
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.example.ImageSuperResolution
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutPlayerViewBinding
import com.braradex.app.device.utils.formatTime
import com.braradex.core.network.method.PlayDurationReporter
import com.braradex.core.network.method.PlayDurationType
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.view.scheduletimeruler.dateTimeFormat
import com.braradex.core.ui.widget.videoplayer.textureview.ZoomableTextureView
import com.brirolin.base.toolkit.BitmapUtil
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaFrame
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.brirolin.core.universal.instructions.BasicInstruction
import com.tg.data.media.OnMediaCodecControlCallback
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleAttr: Int = 0
) : FrameLayout(context, attributeSet, styleAttr) {

    private var tag = "PlayerView"
    private var deviceId: String? = null
    /**
     * Set by the live render's first-frame callback and cleared by startLive, so a later SUCCESS
     * connection status hides the loading overlay only once live video has actually been drawn.
     */
    private val liveRendered = AtomicBoolean(false)
    /**
     * The three enabled flags are flipped only through compareAndSet in the start and stop
     * methods, so a repeated start or stop is a no-op. resize, isMute, setSpeed and the resolution
     * methods also read them to decide whether the current mode is active.
     */
    private val liveEnabled = AtomicBoolean(false)
    private val storageEnabled = AtomicBoolean(false)
    private val cloudEnabled = AtomicBoolean(false)
    /**
     * Mirrors the last connection status from _observeConnectStatus: true only while that status
     * is SUCCESS.
     */
    private val isConnected = AtomicBoolean(false)
    private val alphaAnimation by lazy {
        AlphaAnimation(1f, 0f)
    }
    var deviceFacade: DeviceFacade? = null
        private set
    /**
     * True between a cloud data-source change and the source's onComplete; while it is set, the
     * cloud render's onComplete does not report a finished segment.
     */
    private val cloudStorageObtaining = AtomicBoolean(false)
    private var lastCloudAudioMute: Boolean = false
    private var lastCardAudioMute: Boolean = false
    /**
     * Per-mode mute choices recorded by switchAudio and reapplied by the matching start method.
     * Live starts muted by default, while cloud and card start with sound.
     */
    var lastLiveAudioMute: Boolean = true

    var basicInstruction: BasicInstruction? = null
        private set
    var zoomableTextureView: ZoomableTextureView? = null
        private set
    @set:JvmName("deviceOpen")
    var isDeviceOpen: Boolean? = true
    fun setDeviceOpen(open: Boolean?) { isDeviceOpen = open }
    private var onSingleTipClickListener: (() -> Unit)? = null
    fun setOnSingleTipClickListener(listener: (() -> Unit)?) { onSingleTipClickListener = listener }
    /**
     * Handles any message on the main thread by marking playback as prepared. Senders post it one
     * second after playback starts, and seeks clear isPrepared and drop pending messages, so the
     * timestamp listeners stay quiet until the new position has settled.
     */
    protected val prepareHandler = Handler(Looper.getMainLooper()) {
        isPrepared = true
        true
    }

    protected var isPrepared = false
    private var onStorageTimeUpdate: ((Long) -> Unit)? = null
    fun setOnStorageTimeUpdate(listener: ((Long) -> Unit)?) { onStorageTimeUpdate = listener }
    private var onCloudStorageTimeUpdate: ((Long) -> Unit)? = null
    fun setOnCloudStorageTimeUpdate(listener: ((Long) -> Unit)?) { onCloudStorageTimeUpdate = listener }
    private var onStorageReceiveNextPart: ((Long) -> Unit)? = null
    fun setOnStorageReceiveNextPart(listener: ((Long) -> Unit)?) { onStorageReceiveNextPart = listener }
    private var onFpsChange: ((Int) -> Unit)? = null
    fun setOnFpsChange(listener: ((Int) -> Unit)?) { onFpsChange = listener }
    private var onPlayModelActiveChange: (() -> Unit)? = null
    fun setOnPlayModelActiveChange(listener: (() -> Unit)?) { onPlayModelActiveChange = listener }

    // 0 -> 直播 1 -> 云回放 2 -> 卡回放
    var playMode = -1
        private set(value) {
            field = value
            LogUtils.e(tag, "change playMode $value")
        }

    private val liveFrameRateTimestamp = AtomicLong(0)
    /**
     * Sums the byte length of each live frame's data. Once more than 3000 ms have passed since
     * preTime, it divides the sum by the elapsed milliseconds, passes the truncated result to
     * onFpsChange and restarts the window; for example, 600000 bytes over 3000 ms reports 200.
     */
    private val onReceiveLiveVideoFrame = Consumer<MediaFrame> {
        hideThumbnail(false)
        frameNum += it.data.data.size
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - preTime > 3000) {
            val fps = frameNum * 1.0f / (currentTimeMillis - preTime)
            frameNum = 0L
            preTime = currentTimeMillis
            onFpsChange?.invoke(fps.toInt())
        }
    }
    private val onReceiveStorageVideoFrame = Consumer<MediaFrame> {
    }
    private val onReceiveCloudVideoFrame = Consumer<MediaFrame> {
    }

    /**
     * One render per mode, each owning its own ZoomableTextureView. currentRender is whichever one
     * switchRender last attached to the layout.
     */
    private var liveMediaRender: DeviceMediaRender? = null
    private var storageMediaRender: DeviceMediaRender? = null
    private var cloudStorageMediaRender: DeviceMediaRender? = null
    private var currentRender: DeviceMediaRender? = null

    private var liveMediaSource: DeviceLiveMediaSource? = null
    private var storageMediaSource: DeviceStorageMediaSource? = null
    private var cloudStorageMediaSource: CloudStorageMediaSource? = null

    private var observeConnectStatus: Consumer<ConnectStatus>? = null
    fun setObserveConnectStatus(listener: Consumer<ConnectStatus>?) { observeConnectStatus = listener }

    // Both forms are used: the property and its setter.
    @set:JvmName("observeDeviceLose")
    var observeDeviceLose: (() -> Unit)? = null
    fun setObserveDeviceLose(listener: (() -> Unit)?) { observeDeviceLose = listener }

    @set:JvmName("observeDeviceConnectSuccess")
    var observeDeviceConnectSuccess: ((DeviceFacade) -> Unit)? = null
    fun setObserveDeviceConnectSuccess(listener: ((DeviceFacade) -> Unit)?) { observeDeviceConnectSuccess = listener }

    @set:JvmName("observeLiveFirstFrameRendered")
    var observeLiveFirstFrameRendered: ((DeviceFacade) -> Unit)? = null
    fun setObserveLiveFirstFrameRendered(listener: ((DeviceFacade) -> Unit)?) { observeLiveFirstFrameRendered = listener }

    private var observeBackFirstFrameRendered: (() -> Unit)? = null
    fun setObserveBackFirstFrameRendered(listener: (() -> Unit)?) { observeBackFirstFrameRendered = listener }

    /**
     * Connection statuses can arrive off the main thread, so all handling is posted to the UI
     * thread. The external listener is called before isConnected is updated. Failure and device
     * disconnect show the retry error only in live mode. SUCCESS hides loading if live has already
     * rendered, clears the live error when the device is open, and notifies
     * observeDeviceConnectSuccess. Any other status shows loading in live mode.
     */
    private val _observeConnectStatus = Consumer<ConnectStatus> {
        ThreadUtils.runOnUiThread {
            observeConnectStatus?.accept(it)
            isConnected.set(it.status == Status.SUCCESS)
            when (it.status) {
                Status.FAILED, Status.DISCONNECTED_BY_DEVICE -> {
                    if (playMode == 0) {
                        hideLoading()
                        selfShowError()
                    }
                }

                Status.SUCCESS -> {
                    if (liveRendered.get()) {
                        hideLoading()
                    }
                    if (isDeviceOpen == true && playMode == 0) {
                        hideError()
                    }
                    deviceFacade?.let {
                        observeDeviceConnectSuccess?.invoke(it)
                    }
                }

                else -> {
                    if (isDeviceOpen == true && playMode == 0) {
                        showLoading()
                    }
                }
            }
        }
    }

    /**
     * Retrying reconnects the facade and calls onResume, which restarts whichever mode is current;
     * nothing is shown outside live mode.
     */
    private fun selfShowError() {
        if (playMode != 0) {
            return
        }
        binding.errorIcon.setImageResource(R.mipmap.ic_video_load_error)
        binding.errorText.setText(R.string.video_load_error)
        binding.btnError.setOnClickListener {
            deviceFacade?.connect()
            onResume()
        }
        showError()
    }

    fun hideError() {
        binding.llError.visibility = View.GONE
    }

    /**
     * Hides the loading overlay first so the two overlays never show together.
     */
    fun showError() {
        hideLoading()
        binding.llError.visibility = View.VISIBLE
        LogUtils.e(tag, ">>>>>>>>>>> showError <<<<<<<<<<<")
    }

    private val resolutionList = mutableListOf<LiveResolutions>()

    /**
     * Must be called once before any start, switch or record call, since every render and source
     * below is created here and the other methods silently do nothing while they are null.
     * Registers the connection observer, keeps the facade and returns the same facade to the
     * caller.
     */
    fun initMedia(deviceFacade: DeviceFacade): DeviceFacade {
        LogUtils.e(tag, "==========initMedia============")
        deviceId = deviceFacade.deviceId
        deviceFacade.observeConnectStatus(_observeConnectStatus)
        this.deviceFacade = deviceFacade

        basicInstruction = BasicInstruction(deviceFacade)

        // The live source is asked for resolution 1 at creation, before any frames are produced.
        liveMediaSource = DeviceLiveMediaSource(deviceFacade).apply {
            observeFirstFrameReceived {
                LogUtils.e(tag, ">>>>  DeviceLiveMediaSource observeFirstFrameRendered  <<<<")
            }
            switchVideoResolution(1)
        }
        // Only the live render's texture view is exposed through zoomableTextureView. All three
        // renders forward single taps to the same onSingleTipClickListener.
        liveMediaRender = DeviceMediaRender(
            context,
            liveMediaSource!!,
            ZoomableTextureView(context)
                .also { zoomableTextureView = it }
                .setOnSingleTipClickListener {
                    onSingleTipClickListener?.invoke()
                }
        ).apply {
            // On the first drawn live frame, the FPS window is reset, overlays are cleared,
            // liveRendered is set, the host is told, and duration reporting starts under the LIVE
            // type.
            observeFirstFrameRendered {
                LogUtils.i(tag, ">>>>  live observeFirstFrameRendered  <<<<")
                frameNum = 0L
                preTime = System.currentTimeMillis()
                hideThumbnail()
                liveRendered.set(true)
                hideLoading()
                observeLiveFirstFrameRendered?.invoke(deviceFacade)
                hideError()

                PlayDurationReporter.startPlay(deviceId?:"",PlayDurationType.LIVE)

            }
            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {
                    LogUtils.i(tag, "RenderStatusObserver onStart 视频开始播放")
                    hideLoading()
                    hideError()
                }

                override fun onComplete() {
                    LogUtils.i(tag, "RenderStatusObserver onComplete")
                }
            })
            // Each render's recorder drives the same record overlay: start resets the shown time
            // to zero, and every duration update stops the blinking icon animation started by
            // showRecordStatus and shows the new length. recordDuration read here also decides in
            // screenRecord whether a finished clip is kept.
            screenRecord().setRecordStatusObserver(object :
                DeviceScreenRecord.RecordStatusObserver {
                override fun onStart() {
                    recordDuration = 0
                    binding.llRecordStatus.visibility = View.VISIBLE
                    binding.recordTime.text = formatTime(recordDuration)
                }

                override fun onComplete(success: Boolean, path: String) {

                }

                override fun onDurationUpdate(duration: Long) {
                    binding.iconRecord.clearAnimation()
                    recordDuration = duration
                    binding.recordTime.text = formatTime(recordDuration)
                }
            })

            // Decides per frame whether the live surface may draw. In frame-drop mode, it always
            // draws when live stutter is unsupported and otherwise follows isFrameDrop. In buffer
            // mode with a stutter buffer active, it starts the stutter loop, which toggles the
            // loading overlay, and follows canRenderSurface. In every other case it draws.
            setOnMediaCodecControlCallback(object : OnMediaCodecControlCallback {
                override fun isSurfaceRendering(): Boolean {
                    if (SpeedLimitManager.frameDropType()) {
                        if (!SpeedLimitManager.supportLiveStuck()) return true
                        return SpeedLimitManager.isFrameDrop()
                    } else {
                        if (SpeedLimitManager.getStuckBuffer()) {
                            SpeedLimitManager.startStuckLoop({ showLoading() }, { hideLoading() })
                            return SpeedLimitManager.canRenderSurface()
                        }
                    }
                    return true
                }

            })
        }

        // SINGLE production mode is set before the listeners are attached. Each next-part time
        // from the card source is forwarded to onStorageReceiveNextPart.
        storageMediaSource = DeviceStorageMediaSource(deviceFacade).apply {
            productionMode = DeviceStorageMediaSource.ProductionMode.SINGLE
            onReceiveNextPart = {
                LogUtils.e(tag, "onReceiveNextPart >>>>> $it")
                onStorageReceiveNextPart?.invoke(it)
            }
            observeVideoFrame(onReceiveStorageVideoFrame)
        }
        storageMediaRender = DeviceMediaRender(
            context,
            storageMediaSource!!,
            ZoomableTextureView(context)
                .setOnSingleTipClickListener {
                    onSingleTipClickListener?.invoke()
                }
        )
            .apply {
                observeFirstFrameRendered {
                    LogUtils.e(tag, ">>>>  sdcard observeFirstFrameRendered  <<<<")
                    hideThumbnail()
                    hideLoading()
                    hideError()
                    observeBackFirstFrameRendered?.invoke()
                }
                setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                    override fun onStart() {
                        // A card render start arms the one-second prepare timer, replacing any
                        // pending one.
                        prepareHandler.removeCallbacksAndMessages(null)
                        prepareHandler.sendMessageDelayed(prepareHandler.obtainMessage(0), 1000)
                        LogUtils.e(tag, "[storageMediaRender] start.")
                    }

                    override fun onComplete() {
                        LogUtils.e(tag, "[storageMediaRender] complete.")
                    }
                })

                screenRecord().setRecordStatusObserver(object :
                    DeviceScreenRecord.RecordStatusObserver {
                    override fun onStart() {
                        binding.llRecordStatus.visibility = View.VISIBLE
                        recordDuration = 0
                        binding.recordTime.text = formatTime(recordDuration)
                    }

                    override fun onComplete(success: Boolean, path: String) {

                    }

                    override fun onDurationUpdate(duration: Long) {
                        binding.iconRecord.clearAnimation()
                        recordDuration = duration
                        binding.recordTime.text = formatTime(recordDuration)
                    }
                })

                // Same drawing rule as the live callback, except that the support check uses
                // supportSDStuck.
                setOnMediaCodecControlCallback(object : OnMediaCodecControlCallback {
                    override fun isSurfaceRendering(): Boolean {
                        if (SpeedLimitManager.frameDropType()) {
                            if (!SpeedLimitManager.supportSDStuck()) return true
                            return SpeedLimitManager.isFrameDrop()
                        } else {
                            if (SpeedLimitManager.getStuckBuffer()) {
                                SpeedLimitManager.startStuckLoop({ showLoading() }, { hideLoading() })
                                return SpeedLimitManager.canRenderSurface()
                            }
                        }
                        return true
                    }

                })

            }

        // Every card timestamp clears the play button, loading, error and thumbnail overlays. The
        // time is forwarded only once prepared and only when past the seek start. For example,
        // after playStorage(10000), a timestamp of 10000 or one arriving within the first second
        // is dropped, while 11000 after the timer fires is passed on.
        storageMediaRender?.setOnTimestampUpdate {
            hidePlayButton()
            hideLoading()
            hideError()
            hideThumbnail(false)
            if (isPrepared && it > currentBackVideoStart) {
                onStorageTimeUpdate?.invoke(it)
            }
        }

        cloudStorageMediaSource = CloudStorageMediaSource(
            context, deviceFacade.deviceId
        ).apply {
            // The cloud source reports its fetch progress to the private observer below, which
            // tracks the segment's start and end times.
            setObtainStatusObserver(_obtainCloudStatusObserver)
            observeVideoFrame(onReceiveCloudVideoFrame)
        }

        cloudStorageMediaRender = DeviceMediaRender(
            context,
            cloudStorageMediaSource!!,
            ZoomableTextureView(context)
                .setOnSingleTipClickListener {
                    onSingleTipClickListener?.invoke()
                }
        ).apply {
            observeFirstFrameRendered {
                LogUtils.e(tag, ">>>>  cloud observeFirstFrameRendered  <<<<")
                hideThumbnail()
                hideLoading()
                hideError()
                observeBackFirstFrameRendered?.invoke()
            }
            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {

                }

                // A finished cloud segment is reported with the start time held by the private
                // observer, but only when no new data source is being obtained.
                override fun onComplete() {
                    if (!cloudStorageObtaining.get()) {
                        LogUtils.e(
                            tag,
                            "播放完成了，片段开始时间:: ${dateTimeFormat.format(_obtainCloudStatusObserver.startTime)}"
                        )
                        cloudStorageObtainStatusObserver?.onComplete(_obtainCloudStatusObserver.startTime)
                    }
                }

            })
            screenRecord().setRecordStatusObserver(object :
                DeviceScreenRecord.RecordStatusObserver {
                override fun onStart() {
                    binding.llRecordStatus.visibility = View.VISIBLE
                    recordDuration = 0
                    binding.recordTime.text = formatTime(recordDuration)
                }

                override fun onComplete(success: Boolean, path: String) {

                }

                override fun onDurationUpdate(duration: Long) {
                    binding.iconRecord.clearAnimation()
                    recordDuration = duration
                    binding.recordTime.text = formatTime(recordDuration)
                }
            })
        }

        cloudStorageMediaRender?.setOnTimestampUpdate {
            hidePlayButton()
            hideLoading()
            hideError()
            hideThumbnail(false)
            if (isPrepared && it > currentBackVideoStart) {
                onCloudStorageTimeUpdate?.invoke(it)
            }
        }
        return deviceFacade
    }


    /**
     * Host-facing cloud events: onStart when a recording is found, onComplete when its playback
     * ends, and onError with code -1 when a requested segment has no file.
     */
    interface CloudStorageObtainStatusObserver {
        fun onStart(startTime: Long, endTime: Long)
        fun onComplete(startTime: Long)
        fun onError(time: Long, code: Int, message: String)
    }

    private var cloudStorageObtainStatusObserver: CloudStorageObtainStatusObserver? = null
    fun setCloudStorageObtainStatusObserver(listener: CloudStorageObtainStatusObserver?) { cloudStorageObtainStatusObserver = listener }

    /**
     * Holds the current cloud segment's times. onDataSourceChanged marks a fetch in progress with
     * no file found yet. onSuccess records the found start, notifies the host and arms the prepare
     * timer. onComplete ends the fetch and, if nothing was found, reports an error and zeroes both
     * times.
     */
    private val _obtainCloudStatusObserver =
        object : CloudStorageMediaSource.ObtainStatusObserver {
            internal var startTime = 0L
            internal var endTime = 0L
            internal val cloudStorageFileExists = AtomicBoolean(false)

            override fun onSuccess(time: Long) {
                LogUtils.e(
                    tag,
                    "========= 找到云录像，开始时间： ========= ${dateTimeFormat.format(time)}"
                )
                cloudStorageFileExists.set(true)
                startTime = time

                cloudStorageObtainStatusObserver?.onStart(startTime, endTime)

                prepareHandler.removeCallbacksAndMessages(null)
                prepareHandler.sendMessageDelayed(prepareHandler.obtainMessage(0), 1000)

            }

            override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                LogUtils.e(tag, "========= cloud onDataSourceChanged =========")
                cloudStorageObtaining.set(true)
                cloudStorageFileExists.set(false)
                startTime = dataSource.startTime ?: 0
                endTime = dataSource.endTime ?: 0
            }

            override fun onComplete() {
                LogUtils.e(tag, "========= cloud onComplete =========")
                cloudStorageObtaining.set(false)
                if (!cloudStorageFileExists.get()) {
                    LogUtils.e(tag, "========= 没有找到云录像文件，跳过播放下一段 =========")
                    cloudStorageObtainStatusObserver?.onError(startTime, -1, "no find file")
                    startTime = 0
                    endTime = 0
                }
            }

            override fun onError(time: Long, code: Int, message: String) {
                LogUtils.e(tag, "========= cloud onError ========= code = $code, message = $message")
                // Only endTime is cleared here; startTime and the found flag keep their values
                // until the next data-source change.
                endTime = 0
            }

            override fun onStart(time: Long) {
                LogUtils.e(tag, "========= cloud onStart ========= $time")
            }

            override fun onInitSuccess() {
                super.onInitSuccess()
            }
        }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resize()

        LogUtils.e(tag, "onSizeChanged >>> $oldw -> $w")
    }

    fun connect() {
        deviceFacade?.connect()
    }

    /**
     * Only the render of the current mode is resized, and only while that mode is enabled, so
     * hidden renders keep their old size until they become active.
     */
    fun resize() {
        if (playMode == 0 && liveEnabled.get()) {
            liveMediaRender?.resize()
        } else if (playMode == 2 && storageEnabled.get()) {
            storageMediaRender?.resize()
        } else if (playMode == 1 && cloudEnabled.get()) {
            cloudStorageMediaRender?.resize()
        }
    }

    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    /**
     * The play button and loading overlay are hidden even when live is already running. On a real
     * start, the saved mute state is applied before play so audio does not briefly play at the
     * wrong level. The live source is enabled before the render plays, and the frame consumer is
     * attached last.
     */
    fun startLive() {
        hidePlayButton()
        hideLoading()
        if (liveEnabled.compareAndSet(false, true)) {
            liveRendered.set(false)
            showLoading()
            showThumbnail()
            LogUtils.i(
                tag,
                "startLive liveMediaRender: $liveMediaRender lastLiveAudioMute:$lastLiveAudioMute"
            )
            liveMediaRender?.mute(lastLiveAudioMute)
            liveMediaSource?.enableProduce(true)
            liveMediaRender?.play(true)
            liveMediaSource?.observeVideoFrame(onReceiveLiveVideoFrame)
            resize()
            onPlayModelActiveChange?.invoke()
        } else {
            LogUtils.i(tag, "startLive liveEnabled:$liveEnabled")
        }
    }

    /**
     * Teardown runs in reverse order: the frame consumer is detached, the source stops producing
     * and then the render stops. Unmuting the render afterwards does not touch lastLiveAudioMute,
     * so the next startLive reapplies the saved choice. The duration report is sent at the end.
     */
    fun stopLive() {
        if (liveEnabled.compareAndSet(true, false)) {
            LogUtils.i(tag, "======== stopLive ==========")
            showThumbnail()
            liveMediaSource?.unObserveVideoFrame(onReceiveLiveVideoFrame)
            liveMediaSource?.enableProduce(false)
            liveMediaRender?.play(false)
            liveMediaRender?.mute(false)
            PlayDurationReporter.stopPlayAndReport(deviceId?:"",context)
        }
    }

    val thumbnailImageView: ImageView get() = binding.playShot

    fun hideThumbnailImageView() {
        binding.playShot.visibility = View.GONE
    }

    val isMute: Boolean
        @JvmName("muted") get() = isMute()

    /**
     * Reads the active render's mute flag. It is true when that render is missing and false when
     * no mode is enabled.
     */
    fun isMute(): Boolean {

        return if (playMode == 0 && liveEnabled.get()) {
            liveMediaRender?.muted ?: true
        } else if (playMode == 2 && storageEnabled.get()) {
            storageMediaRender?.muted ?: true
        } else if (playMode == 1 && cloudEnabled.get()) {
            cloudStorageMediaRender?.muted ?: true
        } else {
            false
        }
    }

    /**
     * The choice is saved for the current mode even when that mode is not playing, so it takes
     * effect on the next start. Nothing happens while playMode is still -1.
     */
    fun switchAudio(mute: Boolean) {
        LogUtils.d(tag, "switchAudio mute: $mute playMode: $playMode")
        if (playMode == 0) {
            liveMediaRender?.mute(mute)
            lastLiveAudioMute = mute
        } else if (playMode == 1) {
            cloudStorageMediaRender?.mute(mute)
            lastCloudAudioMute = mute
        } else if (playMode == 2) {
            storageMediaRender?.mute(mute)
            lastCardAudioMute = mute
        }
    }

    /**
     * Changing playMode first and then stopping all three modes means no earlier player keeps
     * producing. The old render is detached before the new one is attached. Only live starts on
     * its own; cloud and card wait for playCloudRecord, playStorage or onResume.
     */
    fun switchRender(model: Int) {
        if (playMode == model) return
        playMode = model
        stopLive()
        stopCloud()
        stopCard()
        // isAttached is true while a render is attached to binding.videoPlayer. The compareAndSet
        // calls keep attach and detach paired, so a render is never attached twice.
        if (isAttached.compareAndSet(true, false)) {
            currentRender?.detach()
        }
        if (playMode == 0) {
            currentRender = liveMediaRender?.let {
                if (isAttached.compareAndSet(false, true)) {
                    it.attach(
                        binding.videoPlayer,
                        createCenterLayoutParams()
                    )
                }
                it
            }
            startLive()
        } else if (playMode == 1) {
            currentRender = cloudStorageMediaRender?.let {
                if (isAttached.compareAndSet(false, true)) {
                    it.attach(
                        binding.videoPlayer,
                        createCenterLayoutParams()
                    )
                }
                it
            }
        } else if (playMode == 2) {
            currentRender = storageMediaRender?.let {
                if (isAttached.compareAndSet(false, true)) {
                    it.attach(
                        binding.videoPlayer,
                        createCenterLayoutParams()
                    )
                }
                it
            }
        }
    }

    /**
     * Unlike live, the card render plays before its mute is applied and before the source
     * produces. Duration reporting starts here under the CARD type.
     */
    fun startCard() {
        hidePlayButton()
        if (storageEnabled.compareAndSet(false, true)) {
            showThumbnail()
            LogUtils.e(tag, "======== startCard lastCardAudioMute:$lastCardAudioMute")
            storageMediaRender?.play(true)
            storageMediaRender?.mute(lastCardAudioMute)
            storageMediaSource?.enableProduce(true)
            onPlayModelActiveChange?.invoke()
            PlayDurationReporter.startPlay(deviceId?:"",PlayDurationType.CARD)
        } else {
            LogUtils.e(tag, "======== started Card ==========")
        }
    }

    fun stopCard() {
        if (storageEnabled.compareAndSet(true, false)) {
            LogUtils.e(tag, "======== stopCard ==========")
            showThumbnail()
            storageMediaSource?.enableProduce(false)
            storageMediaRender?.play(false)
            storageMediaRender?.mute(false)
            PlayDurationReporter.stopPlayAndReport(deviceId?:"",context)
        }
    }

    /**
     * Resuming the source and render first undoes a pause from pauseRecord, which clears
     * cloudEnabled without stopping them. The CLOUD duration report starts in playCloudRecord, not
     * here.
     */
    fun startCloud() {
        hidePlayButton()
        if (cloudEnabled.compareAndSet(false, true)) {
            showThumbnail()
            LogUtils.e(tag, "======== startCloud ==========")
            cloudStorageMediaSource?.resume()
            cloudStorageMediaRender?.resume()
            cloudStorageMediaRender?.play(true)
            cloudStorageMediaRender?.mute(lastCloudAudioMute)
            cloudStorageMediaSource?.enableProduce(true)
            onPlayModelActiveChange?.invoke()
        } else {
            LogUtils.e(tag, "======== started Cloud ==========")
        }
    }

    fun stopCloud() {
        if (cloudEnabled.compareAndSet(true, false)) {
            LogUtils.e(tag, "======== stopCloud ==========")
            showThumbnail()
            cloudStorageMediaSource?.enableProduce(false)
            cloudStorageMediaRender?.play(false)
            cloudStorageMediaRender?.mute(false)
            PlayDurationReporter.stopPlayAndReport(deviceId?:"",context)
        }
    }

    /**
     * Speed changes apply only to an enabled card or cloud player; live and idle modes ignore
     * them.
     */
    fun setSpeed(speed: Speed) {
        if (playMode == 2 && storageEnabled.get()) {
            storageMediaSource?.setSpeed(speed)
        } else if (playMode == 1 && cloudEnabled.get()) {
            cloudStorageMediaSource?.setSpeed(speed)
        }
    }

    /**
     * The position last sent to a card or cloud seek. It filters timestamp callbacks and
     * suppresses repeated requests for the same position.
     */
    private var currentBackVideoStart = 0L
    private var recordDuration = 0L
    private var frameNum = 0L
    private var preTime = 0L
    /**
     * Recordings and default screenshots are written under the DCIM directory of external storage.
     */
    private val albumPath =
        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM
    var isScreenRecording = false
        private set
    private val isAttached = AtomicBoolean(false)

    /*
    *   开始云回放
    * */
    fun playCloudRecord(dataSource: CloudStorageMediaSource.DataSource, time: Long = 0L) {
        // Acts only in cloud mode, and only when a new time is requested. With
        // currentBackVideoStart at 5000, a call with 5000 does nothing while 6000 reloads; a
        // stored value of 0 always reloads. The prepared flag and timer are cleared before the
        // source gets the new data and seek, and the render is reset afterwards.
        if (playMode == 1) {
            if (currentBackVideoStart == 0L || currentBackVideoStart != time) {
                startCloud()
                hideError()
                showLoading()
                LogUtils.e(tag, "准备加载云回放片段，seek to ${dateTimeFormat.format(time)}")
                currentBackVideoStart = time
                isPrepared = false
                prepareHandler.removeCallbacksAndMessages(null)
                cloudStorageMediaSource?.setDataSource(dataSource)
                cloudStorageMediaSource?.seek(time)
                cloudStorageMediaRender?.reset()
                PlayDurationReporter.startPlay(deviceId?:"",PlayDurationType.CLOUD)
            }
        }
    }

    /**
     * Cloud is only paused, keeping its source; its cloudEnabled flag is cleared so startCloud plays
     * it again. Card is stopped through stopCard, which also reports the play duration.
     */
    fun pauseRecord() {
        // Loading is hidden for every mode, including live, where nothing else happens.
        hideLoading()
        when (playMode) {
            1 -> {
                cloudStorageMediaSource?.pause()
                cloudStorageMediaRender?.pause()
                cloudEnabled.set(false)
            }

            2 -> {
                stopCard()
            }

            else -> {

            }
        }
    }

    /**
     * Card-mode counterpart of playCloudRecord, with the same repeat check. It stops live and
     * cloud explicitly before starting the card. The seek time is cut to whole seconds, so 12345
     * becomes 12000. Exceptions from these calls are swallowed, leaving the player in whatever
     * state it reached.
     */
    fun playStorage(time: Long) {
        try {
            if (playMode == 2) {
                if (currentBackVideoStart == 0L || currentBackVideoStart != time) {
                    currentBackVideoStart = time
                    hideError()
                    stopLive()
                    stopCloud()
                    startCard()
                    showLoading()
                    LogUtils.e(tag, "playStorage>>> start ${dateTimeFormat.format(time)}")
                    isPrepared = false
                    prepareHandler.removeCallbacksAndMessages(null)
                    storageMediaSource?.seek(time / 1000 * 1000)
                    storageMediaRender?.reset()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns null for live, for an idle mode, or when the active player is not enabled.
     */
    fun currentSpeed(): Speed? {
        return if (playMode == 1 && cloudEnabled.get()) {
            cloudStorageMediaSource?.currentSpeed()
        } else if (playMode == 2 && storageEnabled.get()) {
            storageMediaSource?.currentSpeed()
        } else {
            null
        }
    }

    /**
     * Stops the two other modes before starting the current one, so at most one source produces.
     * With playMode -1, nothing happens.
     */
    fun onResume() {
        if (playMode == 0) {
            stopCard()
            stopCloud()
            startLive()
        } else if (playMode == 1) {
            stopLive()
            stopCard()
            startCloud()
        } else if (playMode == 2) {
            stopLive()
            stopCloud()
            startCard()
        }
    }

    fun onPause() {
        LogUtils.w(tag, "======== onPause deviceId:$deviceId")
        stopLive()
        stopCard()
        stopCloud()
    }

    /**
     * Disconnects the device and detaches the card and cloud frame consumers. The live consumer is
     * detached by stopLive, so onPause is expected before this.
     */
    fun onDestroy() {
        LogUtils.w(tag, "======== onDestroy deviceId:$deviceId")
        deviceFacade?.disconnect()
        storageMediaSource?.unObserveVideoFrame(onReceiveStorageVideoFrame)
        cloudStorageMediaSource?.unObserveVideoFrame(onReceiveCloudVideoFrame)
    }

    /**
     * Starts the blinking record icon, which the first duration update from a recorder stops
     * again.
     */
    fun showRecordStatus() {
        binding.llRecordStatus.visibility = View.VISIBLE
        binding.iconRecord.startAnimation(alphaAnimation)
        binding.recordTime.text = formatTime(0L)
    }

    fun hideRecordStatus() {
        binding.llRecordStatus.visibility = View.GONE
        binding.recordTime.text = formatTime(0L)
    }

    /**
     * A zero icon hides the icon, while a zero label or button text leaves the current text in
     * place. Each call replaces the retry click listener, even with null. It returns this so calls
     * can be chained.
     */
    fun setError(
        errIcon: Int = 0, errLabel: Int = 0,
        btnTxtResId: Int = 0,
        hideButton: Boolean = false,
        clickListener: (() -> Unit)? = null
    ): PlayerView {
        binding.errorIcon.visibility = if (errIcon != 0) {
            binding.errorIcon.setImageResource(errIcon)
            View.VISIBLE
        } else View.GONE
        LogUtils.e(
            tag,
            "setError err message:${if (errLabel != 0) this.context.getString(errLabel) else ""} errLabel:$errLabel"
        )
        if (errLabel != 0) binding.errorText.setText(errLabel)
        binding.btnError.visibility = if (hideButton) View.GONE else View.VISIBLE
        if (btnTxtResId != 0) binding.btnError.setText(btnTxtResId)
        binding.btnError.setOnClickListener {
            clickListener?.invoke()
        }
        return this
    }

    /**
     * 查询当前设备支持的分辨率列表
     */
    suspend fun querySupportedResolutions() =
        suspendCancellableCoroutine<List<LiveResolutions>> {
            // Resolutions are fetched only while live is active; otherwise the caller gets an
            // empty list at once.
            if (playMode != 0 || !liveEnabled.get()) {
                it.resume(emptyList())
                return@suspendCancellableCoroutine
            }
            // The first non-empty answer is cached in resolutionList and that same list is
            // returned later. A failed or empty answer leaves the cache empty, so the next call
            // queries the device again.
            if (resolutionList.isEmpty()) {
                liveMediaSource?.querySupportedResolutions { response ->
                    if (response.success) {
                        resolutionList.clear()
                        val data = response.data
                        if (!data.isNullOrEmpty()) {
                            resolutionList.addAll(data)
                        }
                        it.resume(resolutionList)
                    } else {
                        it.resume(emptyList())
                    }
                }
            } else {
                it.resume(resolutionList)
            }
        }

    /**
     * 切换视频分辨率
     */
    fun switchVideoResolution(resolution: Int) {
        // Ignored unless live mode is enabled, so a stored choice is never sent to a stopped
        // stream.
        if (playMode != 0 || !liveEnabled.get()) {
            return
        }
        liveMediaSource?.switchVideoResolution(resolution)
    }

    /**
     * 获取当前分辨率
     */
    fun currentVideoResolution(): Int? {
        return if (playMode != 0 || !liveEnabled.get()) {
            null
        } else {
            liveMediaSource?.currentVideoResolution()
        }
    }

    private fun showThumbnail() {
        if(binding.playShot.visibility == View.GONE){
        }
    }

    private fun hideThumbnail(anim: Boolean = true) {
        ThreadUtils.runOnUiThread {
            if(binding.playShot.visibility == View.VISIBLE){
            }
        }
    }

    /**
     * Reflects the last connection status seen, not a fresh query.
     */
    fun isConnected(): Boolean = isConnected.get()

    /**
     * The block runs only after initMedia has supplied a facade.
     */
    fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        deviceFacade?.let(block)
    }

    fun withLiveMediaRender(block: DeviceMediaRender.() -> Unit) {
        liveMediaRender?.run(block)
    }

    /**
     * Toggles recording on the render that matches playMode. Finishing writes an MP4 named by the
     * current time into the DCIM folder. A clip shorter than 1500 in recorder duration units is
     * deleted and reported as callback(2, false); otherwise callback(1, success) is sent. Both are
     * sent on the UI thread. Starting reports callback(0, result) on the caller's thread and shows
     * the record overlay only on success.
     */
    fun screenRecord(callback: (Int, Boolean) -> Unit) {
        val mediaRender =
            if (playMode == 0) {
                liveMediaRender
            } else if (playMode == 1) {
                cloudStorageMediaRender
            } else if (playMode == 2) {
                storageMediaRender
            } else {
                null
            }
        if (mediaRender == null) return
        if (mediaRender.screenRecord().isStarted) {
            val file = File(albumPath, "MV-${System.currentTimeMillis()}.mp4")
            mediaRender.screenRecord().finish(file.absolutePath) {
                isScreenRecording = false
                // 录制过短的视频直接删除
                if (recordDuration < 1500) {
                    FileUtils.delete(file)
                }
                ThreadUtils.runOnUiThread {
                    hideRecordStatus()
                    if (recordDuration < 1500) {
                        callback(2, false)
                    } else {
                        callback(1, it)
                    }
                }
            }
        } else {
            val start = mediaRender.screenRecord().start()
            if (start) {
                isScreenRecording = true
                recordDuration = 0
                showRecordStatus()
                callback(0, true)
            } else {
                isScreenRecording = false
                callback(0, false)
            }

        }
    }

    val isRecording: Boolean get() = isScreenRecording

    /**
     * The isScreenRecording guard makes the toggle in screenRecord always start here, so a call
     * while recording is ignored.
     */
    fun startRecord(callback: (Int, Boolean) -> Unit = { _, _ -> }) {
        if (!isScreenRecording) screenRecord(callback)
    }

    /**
     * Calls screenRecord only while recording, so the toggle always finishes the clip.
     */
    fun stopRecord(callback: (Int, Boolean) -> Unit = { _, _ -> }) {
        if (isScreenRecording) screenRecord(callback)
    }

    /** The doorbell call's snapshot: the saved file, or null when there is no picture. */
    fun videoSnapShot(): File? {
        // The file is returned only because screenshot calls its callback before returning. It
        // stays null when no render matches playMode or the render yields no bitmap.
        var file: File? = null
        screenshot { file = it }
        return file
    }

    /**
     * The render's bitmap is resized with ImageSuperResolution before saving as a JPEG named by
     * the current time under path. When the render has no bitmap, the callback is never invoked.
     */
    fun screenshot(path: String = albumPath, callback: (File) -> Unit) {
        val mediaRender =
            if (playMode == 0) {
                liveMediaRender
            } else if (playMode == 1) {
                cloudStorageMediaRender
            } else if (playMode == 2) {
                storageMediaRender
            } else {
                null
            }
        if (mediaRender == null) return
        val bitmap = mediaRender.screenshot()
        if (bitmap != null) {
            LogUtils.d(tag, "screenshot it:${bitmap.width} ${bitmap.height}")
            val resized = ImageSuperResolution.resizeBitmap(bitmap)
            LogUtils.d(tag, "save bitmap to:$path")
            val file = File(path, "IMG-${System.currentTimeMillis()}.jpg")
            LogUtils.d(tag, "screenshot file:$file")
            BitmapUtil.saveBitmapToFile(file, resized, Bitmap.CompressFormat.JPEG)
            callback.invoke(file)
        }
    }

    /**
     * Inflated without attaching, then added by the init block below, which runs after this
     * initializer because Kotlin runs initializers in declaration order. Earlier members reach
     * binding only inside lambdas and methods.
     */
    internal val binding = LayoutPlayerViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 截取当前缩略图。如果当前的画面不在直播状态，或者不是直播模式时，返回空。
     */
    fun screenshotThumbnail(callback: (Bitmap?) -> Unit) {
        // Outside live, or with no screenshot, the callback receives null.
        if (playMode == 0 && isPlaying()) {
            callback.invoke(liveMediaRender?.screenshot())
        } else {
            callback.invoke(null)
        }
    }

    val isPlaying: Boolean
        @JvmName("playing") get() = isPlaying()

    /**
     * Reports whether the current mode's source has production enabled, regardless of render
     * state; it is false when playMode is -1 or the source is missing.
     */
    fun isPlaying(): Boolean {
        return if (playMode == 0 && liveMediaSource != null) {
            liveMediaSource?.isProducingEnabled ?: false
        } else if (playMode == 1 && cloudStorageMediaSource != null) {
            cloudStorageMediaSource?.isProducingEnabled ?: false
        } else if (playMode == 2 && storageMediaSource != null) {
            storageMediaSource?.isProducingEnabled ?: false
        } else {
            false
        }
    }

    /**
     * The click listener is cleared as well, so a hidden button keeps no stale action.
     */
    fun hidePlayButton() {
        binding.btnPlay.visibility = View.GONE
        binding.btnPlay.setOnClickListener(null)
    }

    fun showPlayButton(action: (() -> Unit)? = null) {
        binding.btnPlay.visibility = View.VISIBLE
        binding.btnPlay.setOnClickListener {
            action?.invoke()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        LogUtils.d(tag, "onLayout changed:$changed")
        // Only a real change in bounds triggers a render resize, avoiding extra resizes on
        // repeated layout passes.
        if (changed) {
            resize()
        }
    }

    fun showLoading() {
        tag.let {

            LogUtils.d(
                it,
                "showLoading testFrequency:$testFrequency playing:${liveMediaRender?.playing}"
            )
        }
        // Checks the live render in every mode: while it is playing, no loading overlay appears.
        // testFrequency counts calls since the last hideLoading, and each call reloads the loading
        // image into binding.loading through Coil.
        if (liveMediaRender?.playing == true) return
        testFrequency++
        hideError()
        val loadingImage: Int = R.mipmap.icon_camera_player_loading
        binding.loading.let { loadImageView ->
            val req = ImageRequest.Builder(loadImageView.context)
                .data(loadingImage)
                .target(loadImageView)
                .build()
            Coil.imageLoader(loadImageView.context).enqueue(req)
        }
        binding.loadingContent.visibility = VISIBLE
    }

    var testFrequency: Int = 0

    /**
     * Resets the call counter that showLoading increments.
     */
    fun hideLoading() {
        testFrequency = 0
        binding.loadingContent.visibility = GONE
    }

}
