/*
 * Checks ScheduleTimeRulerView scrolling with slow, fling-free drags at the one-minute scale. A
 * ruler 1000 by 120 px covers a whole day, holds one card and starts with the cursor at noon. The
 * drag helper sends each touch event with explicit times, and the assertions then read the cursor
 * time and the recorded scroll states. A first short drag checks the time each pixel is worth, and
 * a second, very long drag checks that the cursor stops at the end of the range.
 */
package com.braradex.core.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import com.braradex.core.ui.view.scheduletimeruler.ScaleTimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.ScheduleTimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.TimeRulerView
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel
import com.braradex.core.ui.view.scheduletimeruler.model.toDayTime
import com.braradex.xcam.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TimeRulerTest {
    @get:Rule
    val app = AppRule()

    /**
     * Scroll states in the order the listener hears them; the list spans both drags of the test.
     */
    private val states = mutableListOf<Int>()

    /**
     * Measured and laid out by hand at 1000 by 120 px, so the touch x values map onto known ruler
     * positions.
     */
    private fun ruler() = ScheduleTimeRulerView(ApplicationProvider.getApplicationContext()).apply {
        measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 120)
        setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_MIN)
        setOnScrollListener(object : TimeRulerView.OnScrollListener {
            override fun onScrolled(dx: Int, dy: Int) {}
            override fun onScrollStateChanged(newState: Int) {
                states += newState
            }
        })
    }

    /** A slow drag (no fling) from x [from] to x [to]. */
    private fun TimeRulerView.drag(from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t and is stamped dt ms later, which gives the velocity
        // tracking real time gaps without any waiting.
        fun send(action: Int, dt: Long, x: Float) = dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 60f, 0))
        send(MotionEvent.ACTION_DOWN, 0, from)
        send(MotionEvent.ACTION_MOVE, 1000, (from + to) / 2)
        send(MotionEvent.ACTION_MOVE, 2000, to)
        // The last move repeats x one second after reaching it, so the pointer has stopped when it
        // lifts and the release does not start a fling.
        send(MotionEvent.ACTION_MOVE, 3000, to)
        send(MotionEvent.ACTION_UP, 3000, to)
    }

    @Test
    fun draggingReportsTheCursorTimeWhenTheRulerStops() {
        val day = Date()
        val ruler = ruler()
        // A day from 00:00 to 24:00; the upper bound is what the second drag runs into.
        ruler.setRange(day.toDayTime(0, 0, 0), day.toDayTime(24, 0, 0))
        ruler.setData(listOf(CardModel(start = day.toDayTime(11, 0, 0), end = day.toDayTime(13, 0, 0), color = android.R.color.holo_blue_dark)))
        // Noon lies inside the 11:00 to 13:00 card.
        ruler.cursorTimeValue = day.toDayTime(12, 0, 0)

        ruler.drag(600f, 400f)
        // 1 min per tick, ticks 10 dp apart: 200 px to the left moves the cursor 20 min later at 1 dp/px.
        val msPerPx = 60_000 / (10 * ruler.resources.displayMetrics.density)
        assertEquals(day.toDayTime(12, 0, 0) + (200 * msPerPx).toLong(), ruler.cursorTimeValue)
        // Only dragging then idle: no settling state, which matches a drag that ends without a
        // fling.
        assertEquals(listOf(TimeRulerView.SCROLL_STATE_DRAGGING, TimeRulerView.SCROLL_STATE_IDLE), states)
        // Drawing into a bitmap runs the drawing code with the card and the moved cursor; the test
        // only needs it not to throw.
        ruler.draw(Canvas(Bitmap.createBitmap(1000, 120, Bitmap.Config.ARGB_8888)))

        // The cursor stops at the end of the day however far it is dragged.
        ruler.drag(900f, -50_000f)
        // The drag covers 50,900 px, many times a day's width at this scale, yet the cursor reads
        // exactly the range end set above.
        assertEquals(day.toDayTime(24, 0, 0), ruler.cursorTimeValue)
    }
}
