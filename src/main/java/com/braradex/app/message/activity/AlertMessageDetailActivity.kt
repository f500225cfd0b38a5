/*
 * Shows one alert Message: its cover image and, when the message carries video, a cloud-storage
 * player with mute, screenshot, screen-record and full-screen controls. initView checks the
 * message and wires the clicks. initData loads the image and, for video, builds a
 * CloudStorageMediaSource that feeds a DeviceMediaRender attached to videoContent. playVideo
 * points the source at the message's data source and seeks to its start time, and the first frame
 * hides the cover and spinner. startScreenRecord arms recording through downloadVideo, and the
 * first frame of the restarted playback starts the recorder.
 */
package com.braradex.app.message.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.ImageSuperResolution
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAlermMessageDetailBinding
import com.braradex.app.device.utils.formatTime
import com.braradex.app.message.vm.AlertMessageDetailViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.hideAlphaAnimation
import com.braradex.core.ui.ktx.showAlphaAnimation
import com.brirolin.base.toolkit.BitmapUtil
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaFrame
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * message must be non-null with a deviceId by the time initView runs, otherwise the activity
 * finishes itself.
 */
@AndroidEntryPoint(BaseBindingActivity::class)
class AlertMessageDetailActivity :
    Hilt_AlertMessageDetailActivity<ActivityAlermMessageDetailBinding>() {

    /**
     * Supplies the device lookup used for the title and the isLoading state fed to toggleLoading.
     */
    private val vm: AlertMessageDetailViewModel by viewModel()

    @JvmField
    var message: Message? = null

    /**
     * Created in initVideoPlayer only for messages whose containsVideo is true, and null
     * otherwise; the !! uses in the play, mute and record paths assume a video message.
     */
    private var deviceMediaRender: DeviceMediaRender? = null
    private var mediaSource: CloudStorageMediaSource? = null
    /**
     * Assigning this always runs changeScreen, so every toggle from the button, back button or
     * back press also rotates the screen and lays out the controls again.
     */
    private var isFullScreen: Boolean = false
        set(value) {
            field = value
            changeScreen(value)
        }


    override fun getBinding(inflater: LayoutInflater): ActivityAlermMessageDetailBinding {
        return ActivityAlermMessageDetailBinding.inflate(inflater)
    }

    /**
     * One-shot latch per playback: playVideo and render completion clear it, and observeMediaFrame
     * sets it so the first-frame UI switch runs once.
     */
    private val isRender = AtomicBoolean(false)

    //下载视频标志，视频开始播放->开始录制
    private val downloadVideo = AtomicBoolean(false)
    /**
     * Set on the first rendered frame and cleared on completion; screenshot uses it to choose
     * between grabbing a video frame and saving the cover image.
     */
    private val isPlaying = AtomicBoolean(false)
    /**
     * Set when a cloud fetch succeeds and reset whenever the data source changes; onComplete shows
     * the error layout if it is still false.
     */
    private var cloudStorageFileExists = AtomicBoolean(false)

    // 云存储文件加载中
    private val cloudStorageObtaining = AtomicBoolean(false)

    private var logText = "AlertMessageDetailActivity"

    /**
     * Screenshots, recordings and saved images all go into the external DCIM directory, resolved
     * once on first use.
     */
    private val albumPath: String by lazy { PathUtils.getExternalDcimPath() }

    /**
     * Blinking record indicator: fades from 1 to 0 over 500 ms and back, with no end, until the
     * first duration update clears it.
     */
    private val alphaAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }

    /**
     * Last duration the recorder reported; stopShotScreen compares it to 1500 to decide whether to
     * keep the file, so it is reset to 0 on every start and stop.
     */
    private var recordDuration: Long = 0

    override fun initView() {
        super.initView()
        // Both the message and its deviceId are required, because the device lookup and the media
        // source are keyed by the id.
        if (message == null || message!!.deviceId == null) {
            finish()
        } else {
            // Only a successful lookup renames the title and back button; other results leave them
            // as they are.
            observeOnEach(vm.getDevice(message!!.deviceId!!)) { result ->
                if (result is LatteResult.Success) {
                    binding.titleBar.leftTitle = result.data.name
                    binding.btnBack.text = result.data.name
                }
            }
            binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    super.onLeftClick(titleBar)
                    finish()
                }
            })

            // The download, mute, screenshot and record handlers are shared by the inline buttons
            // and the btnControl buttons that changeScreen shows in full screen.
            debouncedClicks(binding.btnPlay) { playVideo() }

            debouncedClicks(binding.btnDownload) { download() }

            debouncedClicks(binding.btnMute) { switchAudio() }
            debouncedClicks(binding.btnScreenShot) { screenshot() }
            debouncedClicks(binding.btnScreenRecord) { startScreenRecord() }

            debouncedClicks(binding.btnControlDownload) { download() }
            debouncedClicks(binding.btnControlMute) { switchAudio() }
            debouncedClicks(binding.btnControlScreenShot) { screenshot() }
            debouncedClicks(binding.btnControlScreenRecord) { startScreenRecord() }

            vm.onEach { state ->
                toggleLoading(state.isLoading)
            }

            // View events are only logged.
            lifecycleScope.launch {
                vm.viewEvents.stream()
                    .collect { event ->
                        LogUtils.d(logText, "viewEvent: $event")
                    }
            }
        }
    }

    override fun initClicks() {
        super.initClicks()
        // Toggles from the button's selected state; changeScreen writes isSelected back, so the
        // two stay in step.
        debouncedClicks(binding.btnScreenChange) { isFullScreen = !binding.btnScreenChange.isSelected }
        debouncedClicks(binding.btnBack) {
            binding.btnScreenChange.isSelected = false
            isFullScreen = false
        }

        // Every touch is consumed by returning true, and only the lift of the last finger toggles
        // the bars, so a drag toggles them once on release.
        binding.contentLayout.setOnTouchListener { _, event ->
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                showAndHideControlBar()
            }
            true
        }

        // Consume clicks on the control bars
        debouncedClicks(binding.controlBar) { }
        debouncedClicks(binding.topControlBar) { }

        // Back first leaves full screen, and a second back closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFullScreen) {
                    isFullScreen = false
                } else {
                    finish()
                }
            }

        })
    }

    /**
     * btnScreenRecord is visible only for video messages (see updateUi), so download records video
     * there and saves the cover image otherwise.
     */
    private fun download() {
        if (binding.btnScreenRecord.visibility == View.VISIBLE) {
            startScreenRecord()
        } else {
            downloadImage()
        }
    }

    /**
     * A running fade is cancelled before the visibility is read. The top bar follows only in full
     * screen, because changeScreen hides it outside full screen.
     */
    private fun showAndHideControlBar() {
        binding.controlBar.clearAnimation()
        binding.topControlBar.clearAnimation()
        if (binding.controlBar.visibility == View.VISIBLE) {
            binding.controlBar.hideAlphaAnimation()
            if (isFullScreen) {
                binding.topControlBar.hideAlphaAnimation()
            }
        } else {
            binding.controlBar.showAlphaAnimation()
            if (isFullScreen) {
                binding.topControlBar.showAlphaAnimation()
            }
        }
    }

    private fun switchAudio() {
        // The mediaSource null check short-circuits before deviceMediaRender is dereferenced; both
        // are created together, so image messages return here.
        if (mediaSource == null || !deviceMediaRender!!.playing) {
            return
        }
        if (deviceMediaRender!!.muted) {
            binding.btnMute.isSelected = false
            deviceMediaRender!!.mute(false)
        } else {
            binding.btnMute.isSelected = true
            deviceMediaRender!!.mute(true)
        }
    }


    override fun initData() {
        super.initData()
        updateUi()
    }

    private fun updateUi() {
        // The cover image stays visible until the first video frame hides it, and it is the
        // picture that downloadImage saves.
        binding.videoImage.load(message!!.image)

        // containsVideo is nullable, so only an explicit true builds the player; btnDownload is
        // hidden because video messages download by recording.
        if (message!!.containsVideo == true) {
            binding.btnPlay.visibility = View.VISIBLE
            binding.btnScreenRecord.visibility = View.VISIBLE
            binding.btnMute.visibility = View.VISIBLE
            binding.btnScreenShot.visibility = View.VISIBLE
            binding.btnDownload.visibility = View.GONE
            initVideoPlayer()
        }
    }

    private fun initVideoPlayer() {
        // View changes inside these fetch callbacks are posted through runOnUiThread.
        mediaSource = CloudStorageMediaSource(this, message!!.deviceId!!).apply {
            setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver {
                override fun onStart(startTime: Long) {
                    LogUtils.d(logText, "obtainStatusObserver onStart")
                }

                override fun onSuccess(cost: Long) {
                    LogUtils.d(logText, "obtainStatusObserver onSuccess")
                    cloudStorageFileExists.set(true)
                    runOnUiThread {
                        binding.loading.isVisible = false
                    }
                }

                override fun onError(cost: Long, errorCode: Int, errorMsg: String) {
                    LogUtils.e(logText, "obtainStatusObserver onError code: $errorCode, message: $errorMsg")
                }

                // A new data source starts a fetch: cloudStorageObtaining blocks the render's
                // completion handling, and existence is reset until onSuccess runs.
                override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                    LogUtils.d(logText, "obtainStatusObserver onDataSourceChanged")
                    cloudStorageObtaining.set(true)
                    cloudStorageFileExists.set(false)
                    runOnUiThread {
                        binding.loading.isVisible = true
                    }
                }

                // When the fetch ends and onSuccess never ran for this data source, the error
                // layout replaces the spinner; onError itself only logs.
                override fun onComplete() {
                    LogUtils.d(logText, "obtainStatusObserver onComplete")
                    cloudStorageObtaining.set(false)
                    if (!cloudStorageFileExists.get()) {
                        runOnUiThread {
                            binding.llError.isVisible = true
                            binding.loading.isVisible = false
                        }
                    }
                }
            })

            // observeMediaFrame drives the first-frame UI switch and is detached again in
            // onDestroy.
            observeVideoFrame(observeMediaFrame)
        }

        // MediaSource -> Render
        deviceMediaRender = DeviceMediaRender(this, mediaSource!!).apply {
            // Only frames from camera index 0 are rendered.
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(0))
            attach(binding.videoContent, createCenterLayoutParams())

            // Second first-frame path next to observeMediaFrame; compareAndSet on downloadVideo
            // lets only one of them start a recording.
            observeFirstFrameRendered {
                LogUtils.d(logText, "====observeFirstFrameRendered==== ${downloadVideo.get()}")
                isPlaying.set(true)
                binding.btnMute.isSelected = this.muted
                if (downloadVideo.compareAndSet(true, false)) {
                    LogUtils.d(logText, "====开始录制====")
                    realRecord()
                }

                binding.btnPlay.visibility = View.GONE
                binding.loading.isVisible = false
                binding.videoImage.visibility = View.GONE
            }

            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {}
                // Completion is ignored while a cloud fetch is running, so changing the data
                // source does not reset the player; otherwise it pauses, shows the play button
                // again and finishes any running recording.
                override fun onComplete() {
                    if (!cloudStorageObtaining.get()) {
                        LogUtils.d(logText, "+++++++++++ 播放完成 +++++++++++")
                        isRender.set(false)
                        pause()
                        isPlaying.set(false)
                        binding.loading.isVisible = false
                        binding.btnPlay.visibility = View.VISIBLE

                        stopShotScreen()
                    }
                }
            })

            // Any timestamp progress means frames are arriving, so the spinner is hidden.
            setOnTimestampUpdate {
                binding.loading.isVisible = false
            }

            // The recorder callbacks keep recordDuration current; onComplete does nothing because
            // stopShotScreen handles the result in its finish callback.
            screenRecord().setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {
                override fun onStart() {
                    recordDuration = 0
                    binding.llRecordStatus.isVisible = true
                    binding.recordTime.text = formatTime(0)
                }

                override fun onDurationUpdate(duration: Long) {
                    // The first duration update stops the blinking icon started by
                    // showRecordStatus.
                    binding.iconRecord.clearAnimation()
                    recordDuration = duration
                    binding.recordTime.text = formatTime(duration)
                }

                override fun onComplete(success: Boolean, path: String) {}
            })
        }
    }

    private fun screenshot() {
        checkStoragePermission(true) {
            // While playing, the current frame is captured; before the first frame it falls back
            // to saving the cover image. A null screenshot saves nothing and shows no toast.
            if (isPlaying.get()) {
                val bitmap = deviceMediaRender!!.screenshot()
                if (bitmap != null) {
                    val resizedBitmap = ImageSuperResolution.resizeBitmap(bitmap)
                    val file = File(albumPath, "TG-" + System.currentTimeMillis() + ".jpg")
                    BitmapUtil.saveBitmapToFile(file, resizedBitmap, Bitmap.CompressFormat.JPEG)
                    if (file.exists()) {
                        // The scan broadcast lets gallery apps index the new file.
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(file)
                        sendBroadcast(intent)
                        ToastUtils.showShort(R.string.picture_saved_successfully)
                    } else {
                        ToastUtils.showShort(R.string.picture_saved_failed)
                    }
                }
            } else {
                downloadImage()
            }
        }
    }

    private fun updateAiResult(similarityDegree: String) {

    }

    private fun startScreenRecord() {
        // A running recording is stopped. Otherwise recording is armed and playback restarts from
        // the message start, and the first frame then calls realRecord.
        checkStoragePermission(true, false) {
            if (deviceMediaRender!!.screenRecord().isStarted) {
                stopShotScreen()
            } else {
                LogUtils.d(logText, "太短了,重新播放录制 用户点击了录制按钮")
                this@AlertMessageDetailActivity.downloadVideo.set(true)
                playVideo()
            }
        }
    }

    private fun realRecord() {
        // Without the storage permission checkStoragePermission asks for, nothing is recorded, and the
        // armed flag has already been cleared by the caller.
        if (XXPermissions.isGranted(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Permission.READ_MEDIA_IMAGES else Permission.WRITE_EXTERNAL_STORAGE)) {
            recordDuration = 0
            showRecordStatus()
            // Both record buttons show as selected while recording; stopShotScreen clears them.
            deviceMediaRender!!.screenRecord().start()
            binding.btnScreenRecord.isSelected = true
            binding.btnControlScreenRecord.isSelected = true
        }
    }

    private fun showRecordStatus() {
        binding.llRecordStatus.isVisible = true
        binding.iconRecord.startAnimation(alphaAnimation)
        binding.recordTime.text = formatTime(0)
    }

    /**
     * Resets the timer text so the next recording starts from zero.
     */
    private fun hideRecordStatus() {
        binding.llRecordStatus.isVisible = false
        binding.recordTime.text = formatTime(0)
    }

    private fun stopShotScreen() {
        // Finishes into an MV- file named by timestamp, and the result is handled on the UI
        // thread. A recording with recordDuration below 1500, for example 900, is deleted with a
        // too-short toast; otherwise code picks the saved or failed message.
        if (deviceMediaRender!!.screenRecord().isStarted) {
            val file = File(albumPath, "MV-" + System.currentTimeMillis() + ".mp4")
            deviceMediaRender!!.screenRecord().finish(file.absolutePath) { code ->
                runOnUiThread {
                    hideRecordStatus()
                    if (recordDuration < 1500) {
                        FileUtils.delete(file)
                        ToastUtils.showShort(R.string.record_short_time)
                    } else {
                        ToastUtils.showShort(if (code) R.string.label_video_been_saved else R.string.alert_sound_custom_save_failed)
                    }
                    recordDuration = 0
                }
            }
        }
        // Buttons are deselected at once, even when no recording was running.
        binding.btnScreenRecord.isSelected = false
        binding.btnControlScreenRecord.isSelected = false
    }


    private fun downloadImage() {
        checkStoragePermission(true) {
            try {
                // Saves whatever drawable the cover view holds; any exception, for example when no
                // drawable is loaded, is only logged.
                val drawable = binding.videoImage.drawable
                val bitmap = drawable.toBitmap()
                val resizedBitmap = ImageSuperResolution.resizeBitmap(bitmap)
                val file = File(albumPath, "IMG-" + System.currentTimeMillis() + ".jpg")
                BitmapUtil.saveBitmapToFile(file, resizedBitmap, Bitmap.CompressFormat.JPEG)
                if (file.exists()) {
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(file)
                    sendBroadcast(intent)
                    ToastUtils.showShort(R.string.label_picture_been_saved)
                } else {
                    ToastUtils.showShort(R.string.picture_saved_failed)
                }
            } catch (e: Exception) {
                LogUtils.e(logText, "downloadImage error:$e")
            }
        }
    }

    private fun changeScreen(isFullScreen: Boolean) {
        // Full screen shows the btnControl buttons that match the message type (download for
        // images; mute, record and shot for video) and swaps the title bar for the top control
        // bar. Control bar padding goes from 3 dp to 22 dp, the screen turns landscape and
        // contentLayout fills the parent. Leaving full screen restores portrait and a 16:9 box
        // whose height follows its width.
        val containsVideo = message?.containsVideo ?: false
        binding.btnScreenChange.isSelected = isFullScreen
        binding.btnControlDownload.isVisible = !containsVideo && isFullScreen
        binding.btnControlMute.isVisible = containsVideo && isFullScreen
        binding.btnControlScreenRecord.isVisible = containsVideo && isFullScreen
        binding.btnControlScreenShot.isVisible = containsVideo && isFullScreen

        binding.titleBar.isVisible = !isFullScreen
        binding.topControlBar.isVisible = isFullScreen

        // Update controlBar
        val padding = SizeUtils.dp2px(if (isFullScreen) 22f else 3f)
        ViewCompat.setPaddingRelative(binding.controlBar, 0, padding, 0, padding)

        val constraintLayoutParams = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        if (isFullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setFullScreen(this)

            constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            constraintLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            constraintLayoutParams.dimensionRatio = null
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenUtils.setNonFullScreen(this)

            constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            constraintLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            constraintLayoutParams.dimensionRatio = "H,16:9"
        }
        binding.contentLayout.layoutParams = constraintLayoutParams
        // The render re-measures after its container changes; null-checked because image messages
        // never create it.
        deviceMediaRender?.resize()
        // The status bar fits the system window only outside full screen.
        updateStatusBar(!isFullScreen)
    }

    private fun updateStatusBar(isFitWindow: Boolean = true) {
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(isFitWindow)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .init()
    }

    /**
     * With useClick false and no permission, action is skipped without a prompt. With true, a
     * rationale popup comes first, then XXPermissions asks, and action runs only if all are
     * granted; a permanent denial opens the permission settings. API 33 and above checks
     * READ_MEDIA_IMAGES, older versions WRITE_EXTERNAL_STORAGE, the same choice realRecord
     * repeats.
     */
    private fun checkStoragePermission(useClick: Boolean = false, isImage: Boolean = true, action: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permission.READ_MEDIA_IMAGES
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }

        if (!XXPermissions.isGranted(this, permission)) {
            if (useClick) {
                xPopup.showStoragePermissionByPlay(this) { agree ->
                    if (agree) {
                        XXPermissions.with(this)
                            .permission(permission)
                            .interceptor(
                                PermissionInterceptor(
                                    getString(
                                        com.braradex.core.common.R.string.storage_permission_record_tip,
                                        AppUtils.getAppName()
                                    )
                                )
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                    LogUtils.d("permission $allGranted")
                                    if (allGranted) action.invoke()
                                }

                                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                    if (doNotAskAgain) {
                                        XXPermissions.startPermissionActivity(this@AlertMessageDetailActivity, permissions)
                                    }
                                }
                            })
                    }
                }
            }
        } else {
            action.invoke()
        }
    }

    /**
     * Runs for every frame, but the isRender latch limits the UI work to the first frame after
     * playVideo: it starts any armed recording and syncs both mute buttons to the render.
     */
    private val observeMediaFrame = Consumer<MediaFrame> {
        runOnUiThread {
            if (isRender.compareAndSet(false, true)) {
                if (downloadVideo.compareAndSet(true, false)) {
                    LogUtils.d(logText, "====开始录制====")
                    realRecord()
                }
                binding.btnMute.isSelected = deviceMediaRender!!.muted
                binding.btnControlMute.isSelected = binding.btnMute.isSelected
                binding.btnPlay.isVisible = false
                binding.loading.isVisible = false
                binding.videoImage.isVisible = false
            }
        }
    }

    /**
     * Restarts playback from scratch: shows the spinner, enables production, sets the message's
     * data source, seeks to startTime (0 when missing) and resets the render. isRender is cleared
     * so the next frame runs the first-frame switch again.
     */
    private fun playVideo() {
        message?.let { message ->
            deviceMediaRender!!.play(true)
            isRender.set(false)
            binding.llError.isVisible = false
            binding.loading.isVisible = true
            binding.loading.start()
            binding.btnPlay.isVisible = false

            mediaSource!!.enableProduce(true)
            val dataSource = message.toDataSource()
            LogUtils.e(logText, "toDataSource startTime::${message.startTime ?: 0L}")
            mediaSource!!.setDataSource(dataSource)
            mediaSource!!.seek(message.startTime ?: 0L)

            deviceMediaRender!!.reset()

            binding.btnMute.isSelected = false
        }
    }

    /**
     * Only video messages resume rendering and frame production, and the mute button is shown as
     * unmuted again.
     */
    override fun onResume() {
        super.onResume()
        if (message?.containsVideo == true && deviceMediaRender != null) {
            deviceMediaRender!!.play(true)
            mediaSource!!.enableProduce(true)

            binding.btnMute.isSelected = false
        }
    }

    /**
     * Resets the render and stops frame production while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (message?.containsVideo == true && deviceMediaRender != null) {
            deviceMediaRender!!.reset()
            deviceMediaRender!!.play(false)
            mediaSource!!.enableProduce(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the frame observer added in initVideoPlayer; null-checked because image
        // messages have no source.
        mediaSource?.unObserveVideoFrame(observeMediaFrame)
    }

    /**
     * Full-size, centred parameters for the render's view inside videoContent.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        return params
    }

    /**
     * White status bar colour reported to the base class, the same colour updateStatusBar sets.
     */
    @ColorRes
    override fun getStatusColor(): Int = android.R.color.white
}
