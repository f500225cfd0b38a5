/*
 * Hosts one lens of the multi-lens player: an inflated layout with a render container and a
 * thumbnail. It watches each touch sequence in dispatchTouchEvent, before any child sees it.
 * downX, downY and moved are shared state: a drag is reported once the finger leaves the touch
 * slop, and onTouchEvent reports a tap only when the gesture never moved.
 */
package com.braradex.core.ui.widget.channelplayer.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load
import com.braradex.core.ui.R
import kotlin.math.abs

/**
 * One lens of the multi-lens player: its render goes into [playContainer], over the lens's
 * thumbnail. Touches are reported to the listener: a drag (onDown, onMoving, onMoveFinish) and a
 * tap that no child took (onSingleTapUp).
 */
class ChannelPlayerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnMotionEventListener {
        fun onDown(e: MotionEvent, view: View): Boolean
        fun onMoving(cameraIndex: Int, event: MotionEvent): Boolean
        fun onMoveFinish(cameraIndex: Int, x: Float, y: Float, view: View)
        fun onSingleTapUp(view: ChannelPlayerContainerView)
    }

    /**
     * Set by the owner of this view and handed back in onMoving and onMoveFinish, so the listener
     * can tell which lens is being dragged.
     */
    var cameraIndex: Int = 0

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this inflate must
     * come before the findViewById properties below; otherwise they find nothing and the !!
     * throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_channel_play_container, this, true)
    }

    val playContainer: FrameLayout = findViewById(R.id.player_container)!!
    private val thumbnail: ImageView = findViewById(R.id.img_thumbnail)!!
    private var listener: OnMotionEventListener? = null
    /**
     * The system's touch slop in pixels, scaled for the screen.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    fun setOnMotionEventListener(listener: OnMotionEventListener?) {
        this.listener = listener
    }

    /**
     * Loads the image with Coil; the placeholder shows while loading and replaces the image if the
     * load fails.
     */
    fun setThumbnail(path: String, placeholder: Int) {
        thumbnail.load(path) {
            placeholder(placeholder)
            error(placeholder)
        }
    }

    /**
     * Runs for every event before the children get it, so drags are tracked even when a child
     * consumes the touch. The listener's Boolean results are ignored, and the event always
     * continues to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val l = listener
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Reset on every new gesture, so one gesture's drag does not turn the next tap
                // into a drag.
                moved = false
                l?.onDown(ev, this)
            }
            MotionEvent.ACTION_MOVE -> {
                // Once set, moved stays true until the next down. With a 24px slop, moving 30px
                // and then back to the start still counts as a drag.
                if (abs(ev.x - downX) > touchSlop || abs(ev.y - downY) > touchSlop) moved = true
                if (moved) l?.onMoving(cameraIndex, ev)
            }
            MotionEvent.ACTION_UP -> if (moved) l?.onMoveFinish(cameraIndex, ev.x, ev.y, this)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reached only when no child consumed the event. moved was already updated in
     * dispatchTouchEvent for this same event. Returning true claims the gesture, so this view
     * keeps getting the events up to ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && !moved) listener?.onSingleTapUp(this)
        return true
    }
}
