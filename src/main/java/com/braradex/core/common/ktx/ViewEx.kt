/*
 * Context and View helpers: a color resource resolved through ContextCompat, and a view's bounds
 * in screen coordinates.
 */
package com.braradex.core.common.ktx

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The view's bounds on the screen. */
fun View.atViewRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // A view at (40, 200) sized 100x50 gives Rect(40, 200, 140, 250).
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}
