package com.braradex.app.device.view

import android.graphics.RectF
import java.math.BigDecimal
import java.math.RoundingMode

/** One detection-area cell drawn on the picture; selected cells are the active areas. */
data class DrawReact(var isSelected: Boolean, val rect: RectF)

/** Rounds half up to [decimals] places. */
fun Float.round(decimals: Int): Float = BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toFloat()
