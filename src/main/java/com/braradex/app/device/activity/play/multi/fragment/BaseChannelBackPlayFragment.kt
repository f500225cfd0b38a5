/*
 * Shared base for the multi-lens playback tabs. The channel player calls attach to hand over its
 * player and setController to hand over its controller. Subclasses use them to play clips, report
 * errors and check the current mode through isCardPlayback and isCloudPlayback. initView sets the
 * ruler to one-minute scale and turns its scroll-state changes into a single timeRulerScrolled
 * call per drag, which subclasses override.
 */
package com.braradex.app.device.activity.play.multi.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braradex.app.device.databinding.FragmentCamPlayBackBinding
import com.braradex.app.message.popup.CalendarPopup
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.ui.view.scheduletimeruler.ScaleTimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.core.ui.widget.videoplayer.controller.currentMediaRenderType

/** Multi-lens playback tab (card, cloud): time ruler and calendar, fed by the channel player it is attached to. */
abstract class BaseChannelBackPlayFragment : BaseBindingFragment<FragmentCamPlayBackBinding>(), IControlChannelComponent {
    /** Latest ruler state: 0 idle, 2 and 3 dragging. */
    protected var timeRulerScrollState = 0
    /**
     * The last moving state seen since a drag began; 0 means no drag is in progress.
     */
    private var dragState = 0
    /**
     * Stays null until attach runs, and while it is null both mode checks return false.
     */
    protected var videoPlayer: IVideoPlayerControl? = null
    protected var channelController: BaseChannelVideoController? = null
    protected val calendarPopup by lazy { CalendarPopup(requireActivity()) }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCamPlayBackBinding.inflate(inflater, container, false)

    /**
     * Returns null, so the tab adds no view of its own to the player's component stack.
     */
    override fun getComponentView(): View? = null

    override fun attach(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
    }

    override fun setController(controller: BaseChannelVideoController) {
        channelController = controller
    }

    override fun initView() {
        binding.timeRuler.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_MIN)
        binding.timeRuler.setOnScrollListener(object : TimeRulerView.OnScrollListener {
            override fun onScrolled(dx: Int, dy: Int) {}
            // A drag reports the cursor time once, when the ruler comes to rest.
            override fun onScrollStateChanged(newState: Int) {
                timeRulerScrollState = newState
                // Example: DRAGGING, then SETTLING, then IDLE gives exactly one timeRulerScrolled
                // call, with the cursor time at rest. An IDLE with no drag before it does nothing,
                // and dragState is reset before the callback runs.
                if (dragState != TimeRulerView.SCROLL_STATE_IDLE && newState == TimeRulerView.SCROLL_STATE_IDLE) {
                    dragState = 0
                    timeRulerScrolled(binding.timeRuler.cursorTimeValue)
                } else if (newState == TimeRulerView.SCROLL_STATE_DRAGGING || newState == TimeRulerView.SCROLL_STATE_SETTLING) {
                    dragState = newState
                }
            }
        })
        binding.timeRuler.setShowCursorText(false)
    }

    /**
     * A null player gives null, which never equals CARD, so the result is false.
     */
    protected fun isCardPlayback() = videoPlayer?.currentMediaRenderType() == MediaRenderType.CARD

    protected fun isCloudPlayback() = videoPlayer?.currentMediaRenderType() == MediaRenderType.CLOUD

    /**
     * The view is non-null only between onCreateView and onDestroyView; this guards player
     * callbacks that arrive outside that window.
     */
    protected fun isViewCreated() = view != null

    protected open fun timeRulerScrolled(time: Long) {}
}
