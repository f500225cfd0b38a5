/*
 * Builds the cruise list in code as a scroll view holding one vertical column of text rows: a
 * header, one row per track and a settings row. Setters chain through apply, and setCruiseTrack
 * takes the running index from the tracks. render rebuilds every row from tracks and selected.
 * Before createImplView the column is null and render does nothing, so values set earlier take
 * effect when the view is created.
 */
package com.braradex.app.device.activity.play.popup

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.brirolin.core.universal.instructions.CruiseInstruction
import com.lxj.xpopup.core.BottomPopupView

/**
 * The cruise tracks of the PTZ tab; the running one is marked. A tap reports the track and the
 * running track's index (0 when none runs); the settings row opens the cruise settings screen.
 */
class CustomCruisePopup(context: Context) : BottomPopupView(context) {
    private var deviceId: String? = null
    private var maxHeight = 0
    private var tracks: CruiseInstruction.Tracks? = null
    /**
     * Compared with each track.index to mark the running row.
     */
    private var selected: Short = Short.MIN_VALUE
    private var onItemClick: ((CruiseInstruction.Track, Short) -> Unit)? = null
    private var list: LinearLayout? = null

    fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
    fun setMaxHeight(height: Int) = apply { maxHeight = height }
    fun setOnItemClickListener(listener: (CruiseInstruction.Track, Short) -> Unit) = apply { onItemClick = listener }

    /**
     * Replaces the tracks and marks the running one from tracks.active.
     */
    fun setCruiseTrack(tracks: CruiseInstruction.Tracks) = apply {
        this.tracks = tracks
        selected = tracks.active
        render()
    }

    /** Short.MIN_VALUE: no track known to run. */
    fun setSelected(index: Short) {
        selected = index
        render()
    }

    /**
     * A height of zero or less falls back to the library's default maximum.
     */
    override fun getMaxHeight() = if (maxHeight > 0) maxHeight else super.getMaxHeight()

    override fun createImplView(parent: ViewGroup) = ScrollView(context).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; list = this })
        render()
    }

    private fun render() {
        val list = list ?: return
        // All rows are removed before adding new ones, so repeated renders do not stack
        // duplicates.
        list.removeAllViews()
        val pad = SizeUtils.dp2px(16f)
        fun row(text: CharSequence, active: Boolean, click: () -> Unit) = list.addView(AppCompatTextView(context).apply {
            this.text = text
            textSize = 15f
            setTextColor(if (active) 0xFFFF8A00.toInt() else 0xFF212121.toInt())
            setPadding(pad, pad, pad, pad)
            setOnClickListener { click() }
        })
        // The header row shares the row style but does nothing when tapped.
        row(context.getString(R.string.cruise), false) {}
        tracks?.tracks?.forEach { track ->
            val active = track.index == selected
            // Example: a track with index 2 and no name, when selected is 2, reads "2" followed by
            // two spaces and the running text, drawn in orange.
            row((track.name ?: track.index.toString()) + if (active) "  " + context.getString(R.string.cruise_state_doing) else "", active) {
                // Passes the tapped track together with the popup's selected value at the moment
                // of the tap.
                onItemClick?.invoke(track, selected)
            }
        }
        row(context.getString(R.string.cruise_setting_title), false) {
            // The popup closes before the router opens the settings screen for deviceId.
            dismiss()
            ARouter.getInstance().build("/device/cruise_setting").withString("deviceId", deviceId).navigation()
        }
    }
}
