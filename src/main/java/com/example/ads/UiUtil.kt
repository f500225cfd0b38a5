/*
 * Gives the screen size from the display metrics, in pixels or in dp.
 */
package com.example.ads

import android.content.Context

object UiUtil {
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeightPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Divides pixels by density: 1080 px at density 2.75 gives about 392.7 dp.
     */
    fun getScreenWidthDp(context: Context): Float =
        getScreenWidthInPx(context) / context.resources.displayMetrics.density

    fun getScreenHeightDp(context: Context): Float =
        getScreenHeightPx(context) / context.resources.displayMetrics.density
}
