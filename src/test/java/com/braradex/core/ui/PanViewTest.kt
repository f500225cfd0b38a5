/*
 * Checks how PanView turns touches into reported positions under Robolectric. A 300 by 300 view
 * gets a down and up at three points, one of them held past the long-press delay, and a listener
 * records each report as a string. One final assertion compares the whole sequence. Each touch is
 * dispatched straight to the view, so no window input or real waiting is involved.
 */
package com.braradex.core.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.braradex.core.ui.view.pan.PanView
import com.braradex.xcam.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PanViewTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun tapsAndLongPressesReportTheirDirection() {
        // Each callback appends a string, so the single assertion at the end checks both the order
        // of the reports and their arguments.
        val reported = mutableListOf<String>()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pan = PanView(screen).apply {
            screen.setContentView(this, ViewGroup.LayoutParams(300, 300))
            // The view is measured and laid out by hand so it has its 300 px size before the first
            // touch; the touch points depend on it, with x 40 in the left part and (150, 150) in
            // the centre.
            measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
            layout(0, 0, 300, 300)
            setOnPositionChange(object : PanView.OnPositionChangeListener {
                override fun onLongPress(position: Int) { reported += "long $position" }
                override fun onClickUp(position: Int, isLongPress: Boolean) { reported += "up $position $isLongPress" }
            })
        }
        // Down and up use the same timestamp; the hold for the long press comes from moving the
        // looper's clock, not from the event times.
        fun touch(action: Int, x: Float, y: Float) =
            pan.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, 40f, 150f)   // left
        touch(MotionEvent.ACTION_UP, 40f, 150f)
        touch(MotionEvent.ACTION_DOWN, 150f, 150f)  // centre: reset
        touch(MotionEvent.ACTION_UP, 150f, 150f)
        touch(MotionEvent.ACTION_DOWN, 150f, 30f)   // up, held
        // One second of simulated main-looper time with the finger still down lets the long-press
        // timeout run, so "long 2" is reported before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(MotionEvent.ACTION_UP, 150f, 30f)
        // Left tap gives 1, centre tap gives 5, and the held touch at the top gives 2 twice: first
        // as a long press, then on release with the flag true.
        assertEquals(listOf("up 1 false", "up 5 false", "long 2", "up 2 true"), reported)
    }
}
