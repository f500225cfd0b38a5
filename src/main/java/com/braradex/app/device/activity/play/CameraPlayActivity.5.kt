package com.braradex.app.device.activity.play

import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.ktx.showSuccessToast
import com.braradex.core.data.database.model.DeviceEntity
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.hilt.android.AndroidEntryPoint

/**
 * 摄像头播放视图（界面）
 */
@AndroidEntryPoint
class CameraPlayActivity : BasePlayActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    private val tag = "CameraPlayActivity"

    private var deviceEntity: DeviceEntity? = null

    private var isSupportPtzReset = false

    @JvmField
    var openIndex = 0

    lateinit var ptzInstruction: PtzInstruction

    private fun initBottomNav() {
        createFullTab()
        binding.camTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Live and control both force mode 0. The record tab does not call onChangeMedia
                // here. The index returned is also the ViewPager page.
                val modeFragmentIndex = when (tab?.id) {
                    R.id.play_nav_live -> {
                        onChangeMedia(0)
                        0
                    }
                    R.id.play_nav_control -> {
                        onChangeMedia(0)
                        1
                    }
                    R.id.play_nav_record -> 2
                    else -> 0
                }

                updateVideoContentLayoutByFragment(modeFragmentIndex)
                binding.viewPager.setCurrentItem(modeFragmentIndex, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // An openIndex above 1 opens on the record tab, so the render is switched to mode 1 before
        // the tab is selected.
        if (openIndex > 1) {
            binding.playerView.switchRender(1)
            binding.camTab.getTabAt(openIndex)?.select()
        } else {
            binding.playerView.switchRender(0)
        }

        // 每个标签记录其对应的播放模式，录屏时禁止切换到其他模式
        for (i in 0 until binding.camTab.tabCount) {
            binding.camTab.getTabAt(i)?.view?.apply {
                // Tabs 0 and 1 both map to play mode 0 and tab 2 to mode 1, so the touch check
                // below compares the tab with the player's current mode.
                tag = when (i) {
                    0, 1 -> 0
                    2 -> 1
                    else -> 2
                }
                setOnTouchListener { it, event ->
                    val tag = it.tag as? Int
                    // Touches are blocked only during screen recording, and only on a tab whose
                    // mode differs from the current one or has no Int tag.
                    val intercept = if (binding.playerView.isScreenRecording) {
                        tag == null || tag != binding.playerView.playMode
                    } else false

                    // 判断是否是 UP 事件
                    val upEvent = event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP

                    // The toast is shown on UP only, so one tap gives one toast even though every
                    // event of the gesture is consumed.
                    if (upEvent && intercept) {
                        ToastUtils.showShort(R.string.screen_record_tip)
                    }

                    LogUtils.i(tag, "binding.camTab item touch:$i")

                    // 消耗事件，阻止其传递给 TabLayout
                    intercept
                }
            }
        }
    }

    private fun createFullTab() {
        // Clearing first keeps a repeated call from adding the three tabs twice.
        binding.camTab.removeAllTabs()
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_live).setText(R.string.play_nav_live_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_control)
                .setText(R.string.play_nav_control_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_record).setText(R.string.play_nav_record_tv)
        )
    }

    override fun showLoading() {
        binding.playerView.showLoading()
    }

    private fun turnToCompat(presetIndex: Int) {
        withDeviceFacade { deviceFacade ->
            // 跳转到预置位
            deviceFacade.instructionService.ptzInstruction?.turnTo(presetIndex) {
                // Only success is logged. A failed jump is silent.
                if (it.success) {
                    // 表示跳转成功
                    LogUtils.e(tag, "跳转预置位返回>>$it")
                }
            }
        }
    }

    override fun onChangeMedia(mode: Int) {
        // 切换媒体前先保存缩略图
        saveThumbnail()

        // Mode 0 is live: talk and quality are shown there, and speed only in the other mode.
        val isDirect = mode == 0
        // 切换
        if (mode != binding.playerView.playMode) {
            binding.playerView.apply {
                hideError()
                hideLoading()
                switchRender(mode)
                updateMuteUI(isMute)
            }
        }

        binding.portControl.apply {
            btnTalk.isVisible = isDirect
            btnQuality.isVisible = isDirect
            btnSpeed.isVisible = !isDirect
        }
        landBinding.apply {
            btnTalk.isVisible = isDirect
            btnQuality.isVisible = isDirect
            btnSpeed.isVisible = !isDirect
            btnYun.isVisible = isDirect
        }

        binding.tvNetworkSpeed.isVisible = isDirect
        // The battery level is shown only in live mode and only for a battery device.
        binding.batteryProgress.isVisible = isDirect && deviceEntity?.isBattery == true
        binding.playSignal.isVisible = isDirect
    }

    override fun ptzMove(direction: PtzInstruction.Direction) {
        // 点动方向发送长指令后随即发送停止指令，其余方向直接移动
        val action = when (direction) {
            PtzInstruction.Direction.SHORT_UP -> 1
            PtzInstruction.Direction.SHORT_DOWN -> 2
            PtzInstruction.Direction.SHORT_LEFT -> 3
            PtzInstruction.Direction.SHORT_RIGHT -> 6
            else -> null
        }
        // Directions with no point-move code are sent as a continuous move.
        if (action == null) {
            ptzInstruction.move(direction, 0) {
                LogUtils.d(tag, "单目预置位云台ptzMove it:$it")
            }
        } else {
            ptzInstruction.sendPtzLongCmd(action, 0, 0, 0, 0, 0) {
                // The stop command is sent from the first command's callback, so it always follows
                // that command's completion.
                ptzInstruction.sendPtzLongCmd(0, 0, 0, 0, 0, 0) {}
            }
        }
    }

    override fun ptzReset() {
        // Without reset support, nothing is sent and no toast is shown.
        if (!isSupportPtzReset) {
            LogUtils.e(tag, "不支持云台复位")
            return
        }
        ptzInstruction.reset(0) {}
        // The toast follows the send at once and does not wait for the result.
        ToastUtils.showShort(R.string.control_send)
    }

    override fun ptzTurnTo(index: Int?, coordinate: Coordinate?) {
        val consumer = Consumer<Ret> {
            LogUtils.e(tag, "ptzTurnTo >> $it")
            if (it.success) {
                showSuccessToast(R.string.set_success)
            } else {
                showFailedToast(getString(R.string.set_failed) + " " + it.message)
            }
        }
        // With neither index nor coordinate, nothing is sent and the consumer is never called.
        if (index != null && coordinate != null) {
            LogUtils.e(tag, "跳转到预置位， index, coordinate组合")
            ptzInstruction.turnTo(index, coordinate, consumer)
        } else if (index != null) {
            LogUtils.e(tag, "跳转到预置位， index")
            ptzInstruction.turnTo(index, consumer)
        } else if (coordinate != null) {
            LogUtils.e(tag, "跳转到预置位， coordinate")
            ptzInstruction.turnTo(coordinate, consumer)
        }
    }

    private fun updateSpeedText(speed: Speed) {
        binding.portControl.btnSpeedText.text = getSpeedText(speed)
        landBinding.btnSpeedText.text = getSpeedText(speed)
    }

    override fun updateErrorUi(
        visible: Boolean,
        iconRes: Int, @StringRes messageRes: Int,
        @StringRes btnTextRes: Int, hideButton: Boolean, clickListener: (() -> Unit)?
    ) {
        // In mode 0 error updates are ignored, both show and hide.
        if (binding.playerView.playMode == 0) {
            return
        }
        LogUtils.e(tag, "updateErrorUi messageRes:" + getString(messageRes) + " visible:" + visible)
        if (visible) {
            binding.playerView.setError(
                iconRes, messageRes, btnTextRes, hideButton, clickListener
            )
            binding.playerView.showError()
        } else binding.playerView.hideError()
    }

    override fun currentPlayMode(): Int {
        return binding.playerView.playMode
    }

    override fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        binding.playerView.withDeviceFacade { block(it) }
    }
}
