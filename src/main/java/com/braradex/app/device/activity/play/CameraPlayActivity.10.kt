package com.braradex.app.device.activity.play

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.example.channel_base.AdManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ActionsFragment
import com.braradex.app.device.activity.play.fragment.CloudPlayBackFragment
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.activity.play.fragment.RecordFragment
import com.braradex.app.device.activity.play.fragment.YunFragment
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.popup.SpeedLimitPopup
import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.PresetPointScreen
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.SpeedLimitManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class CameraPlayActivity : Hilt_CameraPlayActivity<ActivityCameraPlayerBinding>(), ICameraPlayView {
    private var deviceEntity: DeviceEntity? = null
    private val tag = "CameraPlayActivity"
    var deviceId: String? = null

    var isWifi = false

    /**
     *  提示关闭麦克风保护
     */
    private fun showMicProtectCloseTip() {
        // The confirm button text is tinted with the warning color once the popup is created.
        getXPopup()
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                        getColorCompat(
                            this@CameraPlayActivity,
                            com.braradex.core.common.R.color.global_warning
                        )
                    )
                }
            })
            .asConfirm(
                getString(R.string.mic_protect_close_title),
                getString(R.string.mic_protect_close_message),
                "",
                getString(R.string.i_known),
                {},
                {},
                true
            )
            .show()
    }


    fun getPresetPointScreen(isPosition: Boolean): Flow<LatteResult<PresetPointScreen>> {
        return flow<LatteResult<PresetPointScreen>> {
            val rootPath = applicationContext.filesDir
            val psp = File(rootPath, "psp")
            FileUtils.createOrExistsDir(psp)
            val pathResult = tgRequest(this@CameraPlayActivity) { vm.requestPresetPointScreenPath(it) }
            // The PTZ position is only requested when isPosition is true. If that request fails,
            // the coordinate becomes null instead of failing the whole result.
            val coordinate =
                if (!isPosition) null else when (val result =
                    tgRequest(this@CameraPlayActivity) { vm.requestPtzPosition(it) }) {
                    is LatteResult.Success -> result.data.coordinate
                    else -> null
                }
            // Success depends only on the path request.
            if (pathResult is LatteResult.Success) {
                emit(LatteResult.Success(PresetPointScreen(pathResult.data, coordinate)))
            } else {
                emit(LatteResult.Error(-99, "error"))
            }
        }.flowOn(vm.io)
    }

    private fun updateVideoContentLayoutByFragment(index: Int) {
        val params = binding.videoContent.layoutParams as ConstraintLayout.LayoutParams
        // Reset to 16:9 with no height cap on every call, so leaving page 0 undoes the 9:16
        // layout. A max height of 0 means no cap in ConstraintLayout.
        params.dimensionRatio = "H,16:9"
        params.matchConstraintMaxHeight = 0
        var isNineSixteenRatio = deviceEntity?.isNineSixteenRatio() ?: false
        LogUtils.d(tag, "updateVideoContentLayoutByFragment index:${index} proportion:${isNineSixteenRatio}")

        if (index == 0 && isNineSixteenRatio) {
            params.dimensionRatio = "H,9:16"
            val screenHeight = this.resources.displayMetrics.heightPixels
            // The 9:16 view is capped at two thirds of the screen height. For example, a 2400 px
            // tall screen allows at most 1600 px.
            params.matchConstraintMaxHeight = screenHeight * 2 / 3
        }
        binding.videoContent.layoutParams = params
    }

    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(getStatusColor())
            fitsSystemWindows(isFitWindow())
            statusBarDarkFont(true)
            navigationBarColor(android.R.color.white)
            fullScreen(false)
        }.init()
    }

    /**
     * Closes the player when an unbind event arrives.
     */
    @Subscribe
    fun onEvent(event: UnbindDeviceEvent) {
        this.finish()
    }

    private fun platformBusiness() {
        LogUtils.d(tag, "platformBusiness deviceId:${deviceId} isOversea:${AccountPreference.isOversea}")
        // Speed limit and idle timeout apply only to non-oversea accounts with a non-empty
        // deviceId.
        if (!AccountPreference.isOversea && !deviceId.isNullOrEmpty()) {
            SpeedLimitManager.check(this, deviceId!!) {
                // The speed limit popup shows only when the limit is active and the connection is
                // not Wi-Fi.
                if (SpeedLimitManager.isLimit() && !isWifi) {
                    XPopup.Builder(this@CameraPlayActivity).asCustom(
                        SpeedLimitPopup(
                            this@CameraPlayActivity,
                            SpeedLimitManager.imageUrl,
                            SpeedLimitManager.speedBagBuyUrl
                        )
                    ).show()
                }
            }

            // Per-device duration wins, then the server-wide play time limit, then 0.
            val duration = ServiceConfiguration.getPlayDuration(deviceId!!)?.toLong()
                ?: AccountPreference.appServerConfig.playTimeLimit?.toLong()
                ?: 0L
            IdleTimeoutManager.start(lifecycle, duration) {
                // 隐藏全部广告或者隐藏计时广告,则直接返回
                if ((AccountPreference.adsConfig.isCloseAllAd() || AccountPreference.adsConfig.isCloseTimeOutAd())) {
                    LogUtils.w(tag, "IdleTimeoutManager 倒计时结束 跳过广告返回首页")
                    finish()
                    return@start
                }
                LogUtils.d(tag, "IdleTimeoutManager 计时结束 playMode: ${binding.playerView.playMode}")
                //关闭直播
                IdleTimeoutManager.pause()
                SpeedLimitManager.pauseStuckLoop()
                // The play modes 0, 1 and 2 map to the live, cloud and card stop calls. Any other
                // mode stops nothing before the ad.
                when (binding.playerView.playMode) {
                    0 -> binding.playerView.stopLive()
                    1 -> binding.playerView.stopCloud()
                    2 -> binding.playerView.stopCard()
                }
                // The activity finishes only from the ad callback on this path.
                AdManagerFactory.csj().tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId,
                    tablePlaqueCallback = { finish() })
            }
        }
    }

    override fun getStatusColor(): Int = android.R.color.transparent

    class ViewPagerAdapter(activity: AppCompatActivity, deviceId: String, showCard: Boolean) :
        FragmentStateAdapter(activity) {

        private val fragments: MutableList<Fragment> = mutableListOf()

        init {
            LogUtils.d("CameraPlayActivity", "ViewPagerAdapter deviceId:${deviceId} showCard:${showCard}")
            fragments.add(YunFragment())
            fragments.add(ActionsFragment())
            fragments.add(RecordFragment.newInstance(showCard, deviceId))
        }

        fun addCloudBack() {
            // Inserts only while the list still has its three initial pages, so repeated calls add
            // the page once. Index 2 places cloud playback before the record page.
            if (fragments.size == 3)
                fragments.add(2, CloudPlayBackFragment())
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }
}
