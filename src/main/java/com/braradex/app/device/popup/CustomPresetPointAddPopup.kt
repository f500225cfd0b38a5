/*
 * Collects a name and a slot for a new preset point. The setters store the type, the used slots,
 * the highest slot, the default name and slot, the screenshot path and the add listener. setName
 * and setScreenShot also update the views when they already exist, and onShow copies the stored
 * values into them again, so these setters may run before or after the popup is built. Confirm
 * picks the slot, closes the popup, then reports the name and slot.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import coil.load
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.brirolin.core.universal.instructions.PresetInstruction
import com.lxj.xpopup.core.CenterPopupView
import java.io.File

/**
 * Adds a preset point: the picture just taken, its name (types without names hide it) and a free
 * slot; confirm reports (name, slot).
 */
class CustomPresetPointAddPopup(context: Context) : CenterPopupView(context) {
    /**
     * Only BY_INDEX and BY_POSITION leave the name field editable (see onShow).
     */
    var type: PresetInstruction.PresetType = PresetInstruction.PresetType.BY_INDEX
    private var used: List<Int> = emptyList()
    private var maxIndex = 6
    private var name = ""
    private var index = 1
    private var screenShot: String? = null
    private var onAdd: ((Pair<String, Int>) -> Unit)? = null
    private var nameInput: AppCompatEditText? = null
    private var image: AppCompatImageView? = null

    fun updateUseIndexList(list: List<Int>) = apply { used = list }
    fun setMaxIndex(max: Int) = apply { maxIndex = max }
    fun setOnPresetPointAdd(listener: (Pair<String, Int>) -> Unit) = apply { onAdd = listener }

    /**
     * This is renamed for the JVM because the var type already generates a setType(PresetType)
     * setter, and the two signatures would clash there.
     */
    @JvmName("changeType")
    fun setType(type: PresetInstruction.PresetType) = apply { this.type = type }

    fun setName(name: String, index: Int) = apply {
        this.name = name
        this.index = index
        nameInput?.setText(name)
    }

    fun setScreenShot(path: String?) = apply {
        screenShot = path
        // Before createImplView runs, image is null, so only the path is kept and onShow loads it
        // later.
        image?.load(path?.let(::File))
    }

    override fun onShow() {
        super.onShow()
        nameInput?.setText(name)
        nameInput?.isEnabled = type == PresetInstruction.PresetType.BY_INDEX || type == PresetInstruction.PresetType.BY_POSITION
        image?.load(screenShot?.let(::File))
    }

    override fun createImplView(parent: ViewGroup) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = SizeUtils.dp2px(16f)
        setPadding(pad, pad, pad, pad)
        addView(AppCompatTextView(context).apply { setText(R.string.cruise_track_add_psp_title); textSize = 16f })
        addView(AppCompatImageView(context).apply { image = this; setBackgroundColor(0xFF424242.toInt()) },
            LinearLayout.LayoutParams(SizeUtils.dp2px(240f), SizeUtils.dp2px(135f)))
        addView(AppCompatEditText(context).apply { nameInput = this; setHint(R.string.input_psp_hint) })
        addView(LinearLayout(context).apply {
            gravity = Gravity.END
            addView(AppCompatTextView(context).apply { setText(R.string.action_cancel); setPadding(pad, pad, pad, 0); setOnClickListener { dismiss() } })
            addView(AppCompatTextView(context).apply {
                setText(R.string.confirm)
                setPadding(pad, pad, 0, 0)
                setOnClickListener {
                    // The slot asked for, or the first free one when it is taken.
                    val slot = index.takeIf { it !in used } ?: (1..maxIndex).firstOrNull { it !in used } ?: index
                    dismiss()
                    // An empty name falls back to the slot number, so an empty field with slot 4
                    // reports ("4", 4).
                    onAdd?.invoke(nameInput?.text?.toString().orEmpty().ifEmpty { slot.toString() } to slot)
                }
            })
        })
    }
}
