/*
 * Converts between dp or sp and pixels using the density values of the context's display metrics.
 * The to-pixel functions add 0.5 before truncating, so 2.5 dp at density 3.0 gives 8 px; the
 * reverse functions return unrounded floats.
 */
package com.braradex.app.device.utils

import android.content.Context

object DimenUtil {
    fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    fun px2dp(context: Context, px: Float): Float {
        val scale = context.resources.displayMetrics.density
        return px / scale
    }

    fun sp2px(context: Context, sp: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (sp * fontScale + 0.5f).toInt()
    }

    fun px2sp(context: Context, px: Float): Float {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return px / fontScale
    }
}
