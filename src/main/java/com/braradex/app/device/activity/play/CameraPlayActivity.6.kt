package com.braradex.app.device.activity.play

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.core.ui.view.pan.PanView
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNot
import reactivecircus.flowbinding.android.view.touches

// Wires the click, touch and pan-control listeners of the camera player screen.
// Members used here and declared elsewhere in this class:
//   val vm: DevicePlayViewModel
//   val liveNetworkVM: LiveNetworkViewModel
//   private val landBinding: LayoutLandCameraPlayerBinding
//   fun ptzMove(direction: PtzInstruction.Direction)
//   fun ptzReset()
//   fun withDeviceFacade(block: (DeviceFacade) -> Unit)
//   private fun toggleLanPan(isShow: Boolean)
//   private fun canClick(): Flow<Boolean>
//   private fun screenRecordStart()
//   private fun screenshot()
//   private fun checkTalkback()
//   private fun touchTalk(event: MotionEvent)
//   private fun showQualitySelectedDialog()
//   private fun showLandQualitySelectedDialog()
//   private fun showSpeedDialog()
//   private fun showLandSpeedDialog()
//   private fun switchFullScreen(isLandscape: Boolean)
@AndroidEntryPoint
class CameraPlayActivity :
    CameraBindActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {
    private val tag = CameraPlayActivity::class.java.simpleName

    @JvmField
    var deviceId: String? = null


    override fun initClicks() {
        LogUtils.d(tag, "initClicks initClicks")
        debouncedClicks(binding.btnScreenChange) { switchFullScreen(true) }
        debouncedClicks(landBinding.btnBack) { switchFullScreen(false) }
        debouncedClicks(landBinding.btnYun) {
            // Opens the pan control when the button is not selected and closes it when it is.
            toggleLanPan(!it.isSelected)
        }
        // Returning true swallows touches on the info overlay so they never reach the player
        // underneath.
        landBinding.floatInfo.setOnTouchListener { _, _ ->
            true
        }
        binding.floatInfo.setOnTouchListener { _, _ ->
            true
        }
        binding.playerView.setOnSingleTipClickListener {
            if (landBinding.btnYun.isSelected) {
                toggleLanPan(false)
            } else {
                vm.toggleController()
            }
        }
        binding.playerView.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                LogUtils.e(tag, "onTouch >> " + event.action)
                if (landBinding.btnYun.isSelected) {
                    // Masking with 0xff drops the pointer-index bits, so an up event is still
                    // recognised when other pointers are involved.
                    if (0xff and event.action == MotionEvent.ACTION_UP) {

                        toggleLanPan(false)
                    }
                    // While the pan control is shown, every touch is consumed so the player does
                    // not act on it; the control is only closed on release.
                    return true
                } else {
                    if (0xff and event.action == MotionEvent.ACTION_UP) {
                        vm.toggleController()
                    }
                    // Returning false leaves the event to the player view, so its own gesture
                    // handling still runs.
                    return false
                }
            }
        })

        debouncedClicks(binding.portControl.btnScreenShot) { screenshot() }
        debouncedClicks(landBinding.btnScreenShot) { screenshot() }
        debouncedClicks(binding.portControl.btnScreenRecord) { screenRecordStart() }
        debouncedClicks(landBinding.btnScreenRecord) { screenRecordStart() }

        debouncedClicks(binding.portControl.btnQuality) {
            showQualitySelectedDialog()
        }
        debouncedClicks(landBinding.btnQuality) {
            showLandQualitySelectedDialog()
        }
        debouncedClicks(binding.portControl.btnMute) { view ->
            switchAudio(view)
        }
        debouncedClicks(landBinding.btnMute) { view ->
            switchAudio(view)
        }

        debouncedClicks(binding.portControl.btnTalk) {
            checkTalkback()
        }
        debouncedClicks(landBinding.btnTalk) {
            checkTalkback()
        }
        // Touches for which ignoreOnGuide returns true are dropped before they reach touchTalk.
        observeOnEach(binding.portControl.btnTalk.touches().filterNot { ignoreOnGuide(this@CameraPlayActivity) }) { touchTalk(it) }
        observeOnEach(landBinding.btnTalk.touches().filterNot { ignoreOnGuide(this@CameraPlayActivity) }) { touchTalk(it) }
        debouncedClicks(binding.portControl.btnSpeed) { showSpeedDialog() }
        debouncedClicks(landBinding.btnSpeed) { showLandSpeedDialog() }
        debouncedClicks(binding.portControlIcon) {
            // The bar's new visibility is reported after the flip; deviceId!! throws if deviceId
            // is still null.
            binding.portControl.root.isVisible = !binding.portControl.root.isVisible
            liveNetworkVM.updateOperationBarState(
                deviceId!!,
                binding.portControl.root.isVisible
            )
        }

        panViewClick()
    }

    private fun switchAudio(view: View) {
        // Each click collects canClick() anew, and the mute state flips only on a true emission.
        observeOnEach(canClick()) { canClick ->
            if (canClick) {
                // A selected button means muted; the new state is passed straight to setMute.
                view.isSelected = !view.isSelected
                vm.setMute(view.isSelected)
            }
        }
    }


    /**
     * 云台控制相关
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun panViewClick() {
        landBinding.yunPan.setOnPositionChange(object : PanView.OnPositionChangeListener {
            override fun onLongPress(position: Int) {
                // Position 5 is the centre; holding it starts no movement, and its tap resets
                // instead.
                if (5 == position) return
                // Positions 1 to 3 map to left, up and right; any other value becomes DOWN.
                ptzMove(
                    when (position) {
                        1 -> PtzInstruction.Direction.LEFT
                        2 -> PtzInstruction.Direction.UP
                        3 -> PtzInstruction.Direction.RIGHT
                        else -> PtzInstruction.Direction.DOWN
                    }
                )
            }

            override fun onClickUp(position: Int, isLongPress: Boolean) {
                // A release after a long press always sends STOP, whatever the position, to end
                // the continuous move.
                if (isLongPress) {
                    ptzMove(PtzInstruction.Direction.STOP)
                    return
                }
                if (5 == position) {
                    ptzReset()
                } else {
                    ptzMove(
                        when (position) {
                            1 -> PtzInstruction.Direction.SHORT_LEFT
                            2 -> PtzInstruction.Direction.SHORT_UP
                            3 -> PtzInstruction.Direction.SHORT_RIGHT
                            else -> PtzInstruction.Direction.SHORT_DOWN
                        }
                    )
                }
            }
        })
        landBinding.yunPan.setOnClickEventListener {
            // 0 resets and 1 to 4 step one direction; any other value is ignored.
            when (it) {
                0 -> {
                    // 重置云台
                    withDeviceFacade {
                        ptzReset()
                    }
                }

                1 -> {
                    withDeviceFacade {
                        ptzMove(PtzInstruction.Direction.SHORT_LEFT)
                    }
                }

                2 -> {
                    withDeviceFacade {
                        ptzMove(PtzInstruction.Direction.SHORT_UP)
                    }
                }

                3 -> {
                    withDeviceFacade {
                        ptzMove(PtzInstruction.Direction.SHORT_RIGHT)
                    }
                }

                4 -> {
                    withDeviceFacade {
                        ptzMove(PtzInstruction.Direction.SHORT_DOWN)
                    }
                }
            }
        }
    }

}
