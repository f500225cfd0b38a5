package com.braradex.app.device.activity.play

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.captor.MediaCaptor
import com.tg.data.media.MediaDecoderConfig
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

@AndroidEntryPoint
class CameraPlayActivity : BaseBindingActivity<ActivityCameraPlayerBinding>(), ICameraPlayView {

    @JvmField
    var deviceId: String? = null

    @JvmField
    var limitSD = false

    /** 是否支持回声消除 */
    internal var isSupportMicAEC = false

    private val tag = javaClass.simpleName

    /** 临时保存静音状态，用于对讲结束后恢复*/
    internal var prevMute = false

    /** 保存音视频数据*/
    internal var mediaCaptor: MediaCaptor? = null

    /** 截屏预览自动隐藏的倒计时 */
    private var countDownJob: Job? = null

    /**
     * btnYun's selected state is set at once; panel visibility changes only when the 600 ms fade
     * ends, so a fade-out stays visible.
     */
    private fun toggleLanPan(isShow: Boolean) {
        landBinding.btnYun.isSelected = isShow
        val alpha =
            if (isShow) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
        alpha.duration = 600
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation) {
            }

            override fun onAnimationEnd(p0: Animation) {
                landBinding.btnYun.isSelected = isShow
                landBinding.panViewContainer.isVisible = isShow
            }

            override fun onAnimationRepeat(p0: Animation) {
            }
        })
        landBinding.panViewContainer.startAnimation(alpha)
        // While the pan panel is shown, controller auto-hide is cancelled; closing it hides the
        // controller.
        if (isShow) {
            vm.cancelControllerHide()
        } else {
            vm.hideController()
        }
    }

    private fun initViewPager() {
        viewpagerAdapter = ViewPagerAdapter(this, deviceId ?: "", !limitSD)
        // Pages change only in code, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewpagerAdapter
        // Keeps every page alive offscreen, so switching pages never recreates a fragment.
        binding.viewPager.offscreenPageLimit = viewpagerAdapter!!.itemCount
    }

    private var viewpagerAdapter: ViewPagerAdapter? = null

    /**
     * Emits the playing state once per collection and filters out false, so the caller's action
     * runs only while the video is playing.
     */
    private fun canClick(): Flow<Boolean> {
        return flow {
            val playing = binding.playerView.isPlaying
            LogUtils.e(
                tag,
                ("播放状态isPlaying：："
                        + playing)
            )
            emit(playing)
        }.filter { it }
    }

    /**
     * 设置录像按钮状态
     */
    fun updateScreenRecordBtnState(active: Boolean) {
        binding.portControl.btnScreenRecord.isSelected = active
        landBinding.btnScreenRecord.isSelected = active
    }

    private fun screenRecordStart() {
        canClick().observeOnEach {
            checkStoragePermission(false) {
                // Same button starts or stops recording, depending on the player's current
                // recording state.
                if (binding.playerView.isRecording) {
                    binding.playerView.stopRecord()
                    updateScreenRecordBtnState(false)
                } else {
                    binding.playerView.startRecord()
                    updateScreenRecordBtnState(true)
                }
            }
        }
    }

    /**
     * 截屏
     */
    private fun screenshot() {
        canClick().observeOnEach {
            checkStoragePermission(true) {
                binding.playerView.screenshot { file -> showShotScreen(file) }
            }
        }
    }

    /**
     * 展示截屏
     *
     * @param file 保存的截屏文件
     */
    fun showShotScreen(file: File) {
        // Posts to the UI thread, so this may be called from the screenshot callback on any
        // thread.
        runOnUiThread {
            if (file.exists()) {
                binding.videoShotShow.load(file) {
                    transformations(RoundedCornersTransformation(SizeUtils.dp2px(6f).toFloat()))
                }
                (binding.videoShotShow.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // In landscape, the preview sits above the floating info bar with a 32dp start
                    // margin; in portrait, both margins are 9dp.
                    bottomMargin =
                        if (landBinding.root.isVisible) landBinding.floatInfo.height else SizeUtils.dp2px(
                            9f
                        )
                    marginStart =
                        if (landBinding.root.isVisible) SizeUtils.dp2px(32f) else SizeUtils.dp2px(
                            9f
                        )
                    binding.videoShotShow.layoutParams = this
                }
                binding.videoShotShow.startAnimation(showAlphaAnimation)
                binding.videoShotShow.isVisible = true
                // Cancels the previous timer so a new screenshot restarts the 3000 ms auto-hide
                // rather than being hidden early.
                countDownJob?.cancel()
                countDownJob = countdown(3000, 1000, onFinish = {
                    binding.videoShotShow.isVisible = false
                })
                // 通知图库更新
                val scanIntent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                // Broadcasts the file to the media scanner so the gallery lists the new picture.
                scanIntent.data = Uri.fromFile(file)
                sendBroadcast(scanIntent)
                ToastUtils.showShort(R.string.picture_saved_successfully)
            } else {
                LogUtils.e(tag, "showShotScreen file not exist:" + file.absolutePath)
                ToastUtils.showShort(R.string.picture_saved_failed)
            }
        }
    }

    private fun checkTalkback() {
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade
            if (!binding.playerView.isPlaying) return@withDeviceFacade
            // Toggle-style talk runs only when isSupportMicAEC is set, and only while the device
            // is connected and the video is playing.
            if (isSupportMicAEC) { //是否支持对讲
                checkAudioPermission {
                    talkback(it)
                }
            }
        }
    }

    /**
     * 对讲实现，让设备能听到手机采集到的音频
     */
    internal fun talkback(device: DeviceFacade) {
        // Toggles talk: stops capture if audio is being captured, otherwise starts it. Does
        // nothing while mediaCaptor is null.
        mediaCaptor?.run {
            if (audioCapturing) {
                stopCaptureAudio()
                updateTalkUi(false)
                // Talk start set AGC to the expand-receive value, so it only needs resetting when
                // that value was true.
                if (AccountPreference.getExpandReceive(device.getDeviceId())) {
                    MediaDecoderConfig.getInstance().setUseAudioAgc(false)
                }
            } else {
                startCaptureAudio()
                updateTalkUi(true)
                MediaDecoderConfig.getInstance()
                    .setUseAudioAgc(AccountPreference.getExpandReceive(device.getDeviceId()))
            }
        }
    }

    /**
     * 触摸录音监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun touchTalk(event: MotionEvent) {
        LogUtils.d(tag, "touchTalk action:${event.action}")
        // Masking drops the pointer index bits, so DOWN and UP still match when more than one
        // finger is down.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTalk()
            }

            // CANCEL is handled like UP so capture stops when the gesture is taken away from the
            // view.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchEndTalk()
            else -> Unit
        }
    }

    private fun touchStartTalk() {
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade
            if (!binding.playerView.isPlaying) return@withDeviceFacade
            // Passing false means that if permission has to be requested first, talk does not
            // start on grant; the user must press again once permission is held.
            checkAudioPermission(false) {
                talkback(it)
            }
        }
    }

    /**
     * Ends press-to-talk: this does nothing unless audio capture is running, so a stray up or
     * cancel is harmless.
     */
    private fun touchEndTalk() {
        mediaCaptor?.let {
            if (!it.audioCapturing) return
            it.stopCaptureAudio()
            updateTalkUi(false)
            // Restores the mute state saved in prevMute, so playback sound returns to how it was
            // before talking.
            binding.playerView.switchAudio(prevMute)
            updateMuteUI(prevMute)
            // AGC is always switched off here, whatever the expand-receive setting.
            MediaDecoderConfig.getInstance().setUseAudioAgc(false)
        }
    }

    internal fun updateTalkUi(isTalk: Boolean) {
        binding.portControl.btnTalk.isSelected = isTalk
        landBinding.btnTalk.isSelected = isTalk
    }

    /**
     * 检查录音权限
     */
    private fun checkAudioPermission(requestCall: Boolean = true, block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            block.invoke()
        } else {
            xPopup.showLiveAudioPermission(applicationContext) { isPermit ->
                if (isPermit) {
                    XXPermissions.with(this)
                        .permission(Permission.RECORD_AUDIO)
                        .interceptor(
                            PermissionInterceptor(
                                getString(
                                    com.braradex.core.common.R.string.live_audio_permission_tip,
                                    AppUtils.getAppName()
                                )
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // Runs the action only when every requested permission was granted
                                // and the caller asked for it to run after the request.
                                if (allGranted && requestCall) {
                                    block()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                // When the user has chosen not to be asked again, open the app's
                                // permission settings page instead.
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(
                                        this@CameraPlayActivity,
                                        Permission.RECORD_AUDIO
                                    )
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * 检查存储权限
     */
    private fun checkStoragePermission(isImage: Boolean, action: () -> Unit) {
        // On API 33 and up, storage access is split by media type; older versions use the single
        // write-storage permission.
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isImage) Permission.READ_MEDIA_IMAGES else Permission.READ_MEDIA_VIDEO
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }
        if (XXPermissions.isGranted(this, storagePermission)) {
            action()
        } else {
            xPopup.showStoragePermissionByPlay(this) {
                if (it) {
                    XXPermissions.with(this)
                        .permission(storagePermission)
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
                                if (allGranted) {
                                    action()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(
                                        this@CameraPlayActivity,
                                        storagePermission
                                    )
                                }
                            }
                        })
                }
            }
        }
    }
}
