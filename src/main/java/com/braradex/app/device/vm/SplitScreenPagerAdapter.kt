/*
 * Binds a ViewPager2 of split-screen pages, each a grid of up to four player cells built from a
 * list of devices. onBindViewHolder pads a page to four slots and inflates one cell per slot. Each
 * cell shows one of four things: a black empty cell, a hint when the device is offline or its 4G
 * flow has expired, or a live player. A live player gets its facade through DeviceFacadeDelegate
 * and the view model's daoWrapper. releaseAllPlayers walks the pages the pager currently has
 * attached and pauses or destroys their players, so the view model and the cells share player
 * lifetimes.
 */
package com.braradex.app.device.vm

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutSplitScreenPageBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.view.PlayerView
import com.braradex.core.data.database.model.DeviceEntity

class SplitScreenPagerAdapter(
    private val pages: List<List<DeviceEntity>>,
    private val vm: DevicePlayViewModel
) : RecyclerView.Adapter<SplitScreenPagerAdapter.PageViewHolder>() {
    private val TAG = "SplitScreenPagerAdapter"

    inner class PageViewHolder(
        val binding: LayoutSplitScreenPageBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView attaches the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = LayoutSplitScreenPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PageViewHolder(binding)
    }

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Each page may hold at most four devices. Three devices get one null padding cell, while
        // five would make List() throw on a size of -1.
        val deviceList = pages[position]

        // 保证 4 个位置（不足补 null）
        val devices: List<DeviceEntity?> = deviceList.map { it } + List(4 - deviceList.size) { null }

        val context = holder.itemView.context

        // 清空旧 View（ViewPager2 会复用）
        holder.binding.gridLayout.removeAllViews()

        devices.forEach { device ->
            LogUtils.d(
                TAG, "onBindViewHolder deviceId: ${device?.deviceId}"
            )

            // A blank id skips the slot entirely, so that page's grid gets fewer than four cells.
            // A null deviceId is not caught here and falls through to the normal paths.
            if (device != null && device.deviceId?.isBlank() == true) {
                LogUtils.w(TAG, "deviceId 为空，跳过该设备：$device")
                return@forEach
            }

            // 播放页
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_split_screen_player, holder.binding.gridLayout, false)

            val playerView = view.findViewById<PlayerView>(R.id.playerView)
            val deviceName = view.findViewById<TextView>(R.id.deviceName)
            val noSignalView = view.findViewById<TextView>(R.id.errorHint)

            // Padding slots become plain black cells with no name and no hint.
            if (device == null) {
                view.setPadding(0, 0, 0, 0)
                playerView.setBackgroundColor(Color.BLACK)
                deviceName.visibility = View.GONE
                noSignalView.visibility = View.GONE
            }else {
                deviceName.text = device.name
                // Offline is checked before the expired 4G flow. An offline device therefore keeps
                // the hint's existing text rather than flowExpiredText.
                if (!device.online) {
                    noSignalView.isVisible = true
                    playerView.setBackgroundColor(Color.BLACK)
                } else if (device.isFlow4GExpired()) {
                    noSignalView.isVisible = true
                    noSignalView.text = device.flowExpiredText
                    playerView.setBackgroundColor(Color.BLACK)
                } else {
                    try {
                        val facade = playerView.deviceFacade
                        // Only sets up and connects when the player is not already bound to this
                        // device id, so a matching facade is left playing untouched.
                        if (facade?.deviceId != device.deviceId) {
                            val facadeDelegate = DeviceFacadeDelegate(device.deviceId, vm.daoWrapper)
                            vm.initialDeviceFacadeProxy(device.deviceId)
                            playerView.initMedia(facadeDelegate.deviceFacade)
                            playerView.switchRender(0)
                            playerView.connect()
                        }
                        noSignalView.isVisible = false
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "播放失败 deviceId: ${device.deviceId} 错误信息：${e.message}")
                        noSignalView.isVisible = true
                        playerView.setBackgroundColor(Color.BLACK)
                    }
                }
            }

            // 使用 GridLayout.LayoutParams 保证权重有效
            val params = GridLayout.LayoutParams().apply {
                // Zero width and height with weight 1 on undefined row and column specs let
                // GridLayout share the space evenly, e.g. four cells fill a 2×2 grid. The margins
                // are raw pixels.
                width = 0
                height = 0
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(4, 4, 4, 4)
            }
            holder.binding.gridLayout.addView(view, params)
        }
    }

    /**
     * Pauses the players when isPause is true and destroys them otherwise. Only pages currently
     * attached to the pager's RecyclerView are reached, so recycled or unbound pages are not
     * touched.
     */
    fun releaseAllPlayers(isPause: Boolean, view: ViewPager2) {
        // ViewPager2 -> RecyclerView
        val rv = view.getChildAt(0) as? RecyclerView ?: return

        for (i in 0 until rv.childCount) {
            val pageView = rv.getChildAt(i)

            // 每一页的 GridLayout
            val gridLayout =
                pageView?.findViewById<GridLayout>(R.id.gridLayout)
                    ?: continue

            for (j in 0 until gridLayout.childCount) {
                val itemView = gridLayout.getChildAt(j)

                val playerView =
                    itemView.findViewById<PlayerView>(R.id.playerView)
                if (isPause) {
                    playerView?.onPause()
                } else {
                    playerView?.onDestroy()
                }
            }
        }
    }

}
