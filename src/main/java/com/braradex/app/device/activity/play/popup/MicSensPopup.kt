/*
 * Builds a slider popup through with(), because the constructor is private. The setters store a
 * title, a value and a listener; onCreate applies them to the inflated layout. The label follows
 * every slider move, but the listener is called only when the finger lifts.
 */
package com.braradex.app.device.activity.play.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.braradex.app.device.R
import com.lxj.xpopup.core.BottomPopupView

/** A 0..100 slider (microphone sensitivity, or speaker volume with its own title); the value is sent when the finger lifts. */
@SuppressLint("ViewConstructor")
class MicSensPopup private constructor(context: Context) : BottomPopupView(context) {
    private var title: String? = null
    private var value = 0
    private var onValueChange: ((Int) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.layout_mic_sens_popup

    fun setTitle(title: String) = apply { this.title = title }

    fun setOnValueChange(listener: (Int) -> Unit) = apply { onValueChange = listener }

    /** The value shown when the popup opens. */
    fun updateMicSensValue(value: Int) = apply {
        this.value = value
        // Before the view exists findViewById finds nothing, so only the stored value changes, and
        // onCreate applies it later.
        findViewById<SeekBar>(R.id.mic_sens_seekbar)?.progress = value
    }

    override fun onCreate() {
        super.onCreate()
        // Without a title the layout's own title text stays.
        title?.let { findViewById<AppCompatTextView>(android.R.id.title).text = it }
        val label = findViewById<AppCompatTextView>(R.id.mic_sens_value)
        findViewById<SeekBar>(R.id.mic_sens_seekbar).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    label.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onValueChange?.invoke(seekBar.progress)
                }
            })
            // The label is also set directly, because setting a progress equal to the current one
            // does not call onProgressChanged.
            progress = value
            label.text = value.toString()
        }
    }

    companion object {
        /**
         * The only way to build the popup.
         */
        fun with(context: Context) = MicSensPopup(context)
    }
}
