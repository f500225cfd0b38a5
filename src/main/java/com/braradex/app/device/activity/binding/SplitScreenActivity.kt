/*
 * Shows the signed-in account's devices as live players in a landscape, fullscreen pager with four
 * devices per page, page dots and an idle timeout. onCreate installs an empty adapter, loads the
 * device list on the IO dispatcher, then swaps in a filled adapter and builds the dots on the main
 * thread. Lifecycle callbacks and the idle timer reach the players by walking the pager's attached
 * pages through traversePlayers. Any user interaction resets the shared IdleTimeoutManager
 * countdown. When the countdown ends, an interstitial ad is shown or the screen closes, depending
 * on the ad settings.
 */
package com.braradex.app.device.activity.binding

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.GridLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.example.channel_base.AdManagerFactory
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivitySplitScreenBinding
import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.view.PlayerView
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.SplitScreenPagerAdapter
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplitScreenActivity : BaseBindingActivity<ActivitySplitScreenBinding>() {

    private val tag = "SplitScreenActivity"

    override fun getBinding(inflater: LayoutInflater): ActivitySplitScreenBinding =
        ActivitySplitScreenBinding.inflate(layoutInflater)

    private val vm: DevicePlayViewModel by viewModel()
    /**
     * Starts as an empty adapter in onCreate and is replaced once devices load, so onPause and
     * onDestroy always have an adapter to call.
     */
    lateinit var pagerAdapter: SplitScreenPagerAdapter

    override fun onUserInteraction() {
        super.onUserInteraction()
        LogUtils.d(tag, "onUserInteraction IdleTimeoutManager reset")
        // Each touch or key event restarts the idle countdown, so the timeout only fires after a
        // stretch with no input.
        IdleTimeoutManager.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) // 调用父类的 onCreate

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Combined with the fullscreen flag, the ImmersionBar setup and the insets call, this lets
        // content draw under the system bars; the insets controller exists only on API 30+.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
        // Setting an empty adapter first gives the pager and lifecycle callbacks a valid adapter
        // while the query below is still running.
        pagerAdapter = SplitScreenPagerAdapter(emptyList(), vm)
        binding.viewPager.adapter = pagerAdapter

        lifecycleScope.launch {
            val allDevices = withContext(Dispatchers.IO) {
                vm.daoWrapper.deviceDao.getDeviceList(AccountPreference.accountName)
            }
            LogUtils.d(tag, "initView allDevices size: ${allDevices.size}")
            // Groups devices into pages of four, for example 9 devices give pages of 4, 4 and 1,
            // so three pages and three dots; no devices give no pages.
            val devicesList = allDevices.chunked(4)
            withContext(Dispatchers.Main) {
                // 更新 ViewPager2 适配器
                pagerAdapter = SplitScreenPagerAdapter(
                    devicesList,
                    vm
                )
                binding.viewPager.adapter = pagerAdapter
                // Keeping every page attached lets traversePlayers reach players on pages that are
                // off screen, not only the current one.
                // At least 1: ViewPager2 refuses 0, the page count of an empty list.
                binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount.coerceAtLeast(1)
                // 动态添加页码指示器
                addPageDots(pagerAdapter.itemCount)
            }
        }
        // Runs synchronously in onCreate, so the countdown starts while the device list may still
        // be loading.
        startIdleTimer()
    }

    override fun initObserve() {
        super.initObserve()
        // 监听页面变化，更新页码指示器状态
        binding.viewPager.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDotSelected(position)
            }
        })
    }

    override fun initClicks() {
        super.initClicks()
        binding.backButton.debouncedClicks {
            LogUtils.d(tag, "backButton isTaskRoot: $isTaskRoot")
            // When this activity is the only one in its task, the back button routes to the bound
            // device list rather than finishing, which would leave no screen behind it.
            if (isTaskRoot) {
                ARouter.getInstance().build("/device/bound_list").navigation()
            } else {
                finish()
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this, false).run {
            transparentStatusBar()
            transparentNavigationBar()
            fullScreen(true)
            fitsSystemWindows(false)
            statusBarDarkFont(false)
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
    }

    /**
     * 动态添加页码指示器（圆点）
     */
    fun addPageDots(count: Int) {
        // One page or none needs no indicator, so the container is hidden and returns before any
        // dots are rebuilt.
        if (count <= 1) {
            binding.dotContainer.visibility = View.GONE
            return
        } else {
            binding.dotContainer.visibility = View.VISIBLE
        }
        // Clears earlier dots so a repeated call does not stack a second row.
        binding.dotContainer.removeAllViews()
        for (i in 0 until count) {
            val dot = View(this).apply {
                // The size and margins are raw pixel values, not dp.
                layoutParams = ViewGroup.MarginLayoutParams(24, 24).apply {
                    setMargins(8, 0, 8, 0)
                }
                background = resources.getDrawable(R.drawable.dot_unselected, theme)
            }
            binding.dotContainer.addView(dot)
        }
        updateDotSelected(0) // 默认选中第一个
    }

    /**
     * 更新当前选中的圆点
     */
    private fun updateDotSelected(position: Int) {
        // Repaints every dot, so only the dot at position shows as selected.
        for (i in 0 until binding.dotContainer.childCount) {
            val dot = binding.dotContainer.getChildAt(i)
            dot.background = resources.getDrawable(
                if (i == position) R.drawable.dot_selected else R.drawable.dot_unselected,
                theme
            )
        }
    }

    private fun startIdleTimer() {
        // Uses the ServiceConfiguration duration first and falls back to the server config's
        // playTimeLimit; if both are null, 0 is passed on.
        val allPlayDuration: Long? = ServiceConfiguration.getAllPlayDuration()?.toLong()
            ?: AccountPreference.appServerConfig.playTimeLimit?.toLong()
        IdleTimeoutManager.start(lifecycle, allPlayDuration ?: 0) {
            // When either ad switch is set, no ad is shown and the activity finishes.
            if (!AccountPreference.adsConfig.isCloseAllAd && !AccountPreference.adsConfig.isCloseTimeOutAd) {
                pauseAllPlayers()
                // Players and the countdown stay paused while the ad is up.
                IdleTimeoutManager.pause()
                AdManagerFactory.csj().tablePlaque(
                    this@SplitScreenActivity,
                    AccountPreference.adsConfig.csj?.horizontalInterstitialId,
                    1
                ) {
                    // Only a true result resumes the countdown and players; any other result
                    // leaves both paused.
                    if (it == true) {
                        IdleTimeoutManager.resume()
                        resumeAllPlayers()
                    }
                }
            } else {
                LogUtils.w(tag, "IdleTimeoutManager 倒计时结束 跳过广告返回首页")
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Calls the adapter's release with true before pausing each attached player.
        pagerAdapter.releaseAllPlayers(true, binding.viewPager)
        pauseAllPlayers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the adapter's release with false, then destroys every PlayerView still attached to
        // a page.
        pagerAdapter.releaseAllPlayers(false, binding.viewPager)
        releaseAllPlayers()
    }

    override fun onResume() {
        super.onResume()
        resumeAllPlayers()
    }

    // 遍历 ViewPager2 的 RecyclerView 找到所有可见页面中的 GridLayout 和 PlayerView，并执行传入的操作。
    private fun traversePlayers(action: (PlayerView) -> Unit) {
        // 安全地获取 ViewPager2 内部的 RecyclerView
        val recyclerView = (binding.viewPager.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)
            ?: return // 如果获取不到 RecyclerView，直接返回

        // 遍历所有可见的页面
        for (i in 0 until recyclerView.childCount) {
            // Only pages the RecyclerView currently has attached are visited, which is why
            // offscreenPageLimit keeps every page attached.
            val page = recyclerView.getChildAt(i)
            // 获取页面中的 GridLayout
            val gridLayout = page.findViewById<GridLayout>(R.id.gridLayout) ?: continue
            // 遍历 GridLayout 中的每个卡片
            for (j in 0 until gridLayout.childCount) {
                val card = gridLayout.getChildAt(j)
                // 获取卡片中的 PlayerView
                val playerView = card?.findViewById<PlayerView>(R.id.playerView) ?: continue
                // A card without a PlayerView is skipped, so the action runs once for each player
                // found.
                action(playerView)
            }
        }
    }

    private fun pauseAllPlayers() {
        traversePlayers { it.onPause() }
    }

    fun resumeAllPlayers() {
        traversePlayers { it.onResume() }
    }

    private fun releaseAllPlayers() {
        traversePlayers { it.onDestroy() }
    }
}
