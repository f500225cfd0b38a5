/*
 * Bottom sheet with a 24-hour time picker. Its click handlers are set up once in onCreate. Each
 * onShow writes the latest title and time set by the setters into the views. Confirm hands the
 * picker's hour and minute to the listener and closes; cancel only closes.
 */
package com.braradex.app.device.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import com.braradex.app.device.R
import com.lxj.xpopup.core.BottomPopupView

/** Picks an hour and minute (24 h); each show takes the time, title and listener set last. */
@SuppressLint("ViewConstructor")
class NoDisturbTimePickerPopup(context: Context) : BottomPopupView(context) {
    private var hour = 0
    private var minute = 0
    private var title = ""
    private var listener: ((Int, Int) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.layout_not_disturb_time_popup

    fun setTime(hour: Int, minute: Int) = apply { this.hour = hour; this.minute = minute }

    fun setTitle(title: String) = apply { this.title = title }

    fun setOnTimeSelectedListener(listener: (hour: Int, minute: Int) -> Unit) = apply { this.listener = listener }

    override fun onCreate() {
        super.onCreate()
        findViewById<TimePicker>(R.id.picker).setIs24HourView(true)
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            val picker = findViewById<TimePicker>(R.id.picker)
            // These are the picker's current values, so any change the user made wins over the
            // time given to setTime.
            listener?.invoke(picker.hour, picker.minute)
            dismiss()
        }
    }

    /**
     * This runs on every show, so a title or time changed between shows is applied, unlike the
     * one-time wiring in onCreate.
     */
    override fun onShow() {
        super.onShow()
        findViewById<AppCompatTextView>(android.R.id.title).text = title
        // The qualified this is needed because inside apply, hour and minute name the picker's own
        // properties.
        findViewById<TimePicker>(R.id.picker).apply { hour = this@NoDisturbTimePickerPopup.hour; minute = this@NoDisturbTimePickerPopup.minute }
    }
}
