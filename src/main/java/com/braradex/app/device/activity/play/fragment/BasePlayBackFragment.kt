/*
 * Base fragment for playback screens that pairs a time ruler with an event list inflated from one
 * shared layout. Subclasses supply the list adapter and override two hooks, timeRulerScrollStart
 * and timeRulerScrolled, which initView's ruler listener calls when a drag begins and when the
 * ruler comes to rest. The host activity is reached by casting it to ICameraPlayView, and the
 * DeviceFacade is reached through that host.
 */
package com.braradex.app.device.activity.play.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentCamPlayBackBinding
import com.braradex.app.device.databinding.LayoutBackEventItemBinding
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.ui.view.scheduletimeruler.ScaleTimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.brirolin.core.device.facade.DeviceFacade

abstract class BasePlayBackFragment : BaseBindingFragment<FragmentCamPlayBackBinding>() {
    /**
     * Latest state reported by the ruler listener, kept for subclasses to read.
     */
    protected var timeRulerScrollState: Int = 0


    /**
     * 拖拽时间轴的状态
     */
    private var proTimeRulerScrollState = 0

    override fun initView() {
        LogUtils.d(">>>>>>>>>>>>>> initView <<<<<<<<<<<<<< ${getEventAdapter()}")
        binding.eventList.layoutManager = LinearLayoutManager(requireContext())
        binding.eventList.adapter = getEventAdapter()
        binding.timeRuler.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_MIN)
        binding.timeRuler.setOnScrollListener(object :
            TimeRulerView.OnScrollListener {
            override fun onScrolled(dx: Int, dy: Int) {
            }

            // 0 为停止，2 和 3 为拖动中
            override fun onScrollStateChanged(newState: Int) {
                timeRulerScrollState = newState
                // Fires the end hook once per drag, and only if a start was recorded. Resetting to
                // 0 stops a later idle report from firing it again.
                if (proTimeRulerScrollState != TimeRulerView.SCROLL_STATE_IDLE && newState == TimeRulerView.SCROLL_STATE_IDLE) {
                    proTimeRulerScrollState = 0
                    LogUtils.e(">>>>>> 用户有拖动 <<<<<<")
                    timeRulerScrolled(binding.timeRuler.cursorTimeValue)
                } else if ((newState == TimeRulerView.SCROLL_STATE_DRAGGING || newState == TimeRulerView.SCROLL_STATE_SETTLING)
                    && proTimeRulerScrollState != newState
                ) {
                    LogUtils.e(">>>>>> 用户开始拖动 <<<<<<")
                    proTimeRulerScrollState = newState
                    timeRulerScrollStart()
                }
            }
        })
        binding.timeRuler.setShowCursorText(false)

        binding.invalidArea.setOnClickListener {
            ToastUtils.showShort(R.string.screen_record_tip)
        }
    }

    /**
     * Runs action only when the host activity implements ICameraPlayView; otherwise it is skipped
     * silently.
     */
    protected fun withCameraView(action: ICameraPlayView.() -> Unit) {
        getCameraPlayView()?.action()
    }

    protected fun getCameraPlayView(): ICameraPlayView? {
        // requireActivity throws if the fragment is not attached, so callers must run while
        // attached.
        return requireActivity() as? ICameraPlayView
    }

    protected fun withDeviceFacade(block: DeviceFacade.() -> Unit) {
        // The block is skipped when either the host or its getDeviceFacade() result is null.
        withCameraView { getDeviceFacade()?.block() }
    }

    protected fun currentPlayMode() = (requireActivity() as? ICameraPlayView)?.currentPlayMode()

    /**
     * initView calls this twice, once for the log line and once to set the list adapter.
     */
    protected abstract fun getEventAdapter(): BaseEventAdapter<*>


    protected open fun timeRulerScrollStart() {
    }

    protected open fun timeRulerScrolled(time: Long) {
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCamPlayBackBinding = FragmentCamPlayBackBinding.inflate(inflater, container, false)

    abstract class BaseEventAdapter<T> :
        BaseQuickAdapter<T, BaseEventAdapter.EventVH>() {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): EventVH {
            val binding = LayoutBackEventItemBinding.inflate(LayoutInflater.from(context),parent,  false)
            return EventVH(binding)
        }

        override fun onBindViewHolder(holder: EventVH, position: Int, item: T?) {
            // Hides the divider line under the last row only.
            holder.binding.line.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        class EventVH(val binding: LayoutBackEventItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
