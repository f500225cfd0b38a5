package com.braradex.core.ui.ktx

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

/** The activity a view's context belongs to, unwrapping context wrappers; null if there is none. */
fun getAppCompatActivity(context: Context?): AppCompatActivity? {
    var c = context
    while (c is ContextWrapper) {
        if (c is AppCompatActivity) return c
        c = c.baseContext
    }
    return null
}

@JvmName("appCompatActivityOf")
fun Context.getAppCompatActivity(): AppCompatActivity? = getAppCompatActivity(this)
