/*
 * Extension helpers for screen brightness, vibration, centered custom toasts and thumbnail file
 * paths. The three toast styles inflate the same toast layout and differ only in the icon they
 * show. The string-resource toast variants either resolve the text and delegate to the string
 * variant, or set the text on the layout directly. The thumbnail helpers build paths under the
 * app's private files directory.
 */
package com.braradex.core.common.ktx

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.braradex.core.common.R
import com.braradex.core.common.databinding.LayoutToastViewBinding
import java.io.File

/*** 屏幕亮度：读取为 0F-1F，设置时传入 0-255 */
var AppCompatActivity.light: Float
    get() = window.attributes.screenBrightness
    set(light) {
        // The setter scales a 0-255 input to the window's 0-1 range, so 255 becomes 1.0 and 128
        // about 0.502.
        val attributes = window.attributes
        attributes.screenBrightness = light * (1f / 255)
        // The attributes must be assigned back to the window for the change to take effect.
        window.attributes = attributes
    }

fun Context.vibrate(milliseconds: Long = 200) {
    // API 31 is where VibratorManager was introduced; older versions use the Vibrator service
    // directly.
    if (Build.VERSION.SDK_INT >= 31) {
        val v = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        v.defaultVibrator.vibrate(milliseconds)//@param milliseconds the length of time to vibrate for, in milliseconds
    } else {
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(milliseconds)//@param milliseconds the length of time to vibrate for, in milliseconds
    }
}

fun Context.showSuccessToast(@StringRes resId: Int) {
    showSuccessToast(getString(resId))
}

/**
 * 成功
 */
fun Context.showSuccessToast(message: String) {
    // A fresh layout and ToastUtils are built on each call, so toasts share no view state.
    val viewBinding = LayoutToastViewBinding.inflate(LayoutInflater.from(this))
    val toastUtils = ToastUtils().apply { setGravity(Gravity.CENTER, 0, 0) }
    viewBinding.icon.setImageResource(R.mipmap.ic_toast_success)
    viewBinding.text1.text = message
    toastUtils.show(viewBinding.root)
}


/**
 * 无
 */
fun Context.showNoneToast(message: String) {
    val viewBinding = LayoutToastViewBinding.inflate(LayoutInflater.from(this))
    val toastUtils = ToastUtils().apply { setGravity(Gravity.CENTER, 0, 0) }
    viewBinding.icon.visibility = View.GONE
    viewBinding.text1.text = message
    toastUtils.show(viewBinding.root)
}

/**
 * 无
 */
fun Context.showNoneToast(@StringRes resId: Int) {
    val viewBinding = LayoutToastViewBinding.inflate(LayoutInflater.from(this))
    val toastUtils = ToastUtils().apply { setGravity(Gravity.CENTER, 0, 0) }
    viewBinding.icon.visibility = View.GONE
    // Sets the resource text directly instead of resolving it and delegating to the string
    // variant.
    viewBinding.text1.setText(resId)
    toastUtils.show(viewBinding.root)
}

/**
 * 失败
 */
fun Context.showFailedToast(@StringRes resId: Int) {
    showFailedToast(getString(resId))
}

/**
 * 失败
 */
fun Context.showFailedToast(message: String) {
    val viewBinding = LayoutToastViewBinding.inflate(LayoutInflater.from(this))
    val toastUtils = ToastUtils().apply { setGravity(Gravity.CENTER, 0, 0) }
    viewBinding.icon.setImageResource(R.mipmap.ic_toast_failed)
    viewBinding.text1.text = message
    toastUtils.show(viewBinding.root)
}


fun Context.createThumbnailDir(): String {
    // Only builds the path string; no directory is created here.
    return filesDir.path + File.separator + "thumbnail"
}

fun Context.createThumbnailPath(fileName: String): String {
    // The timestamp keeps names distinct, so fileName "cover" at millis 123 gives
    // ".../thumbnail/cover123.jpg".
    return createThumbnailDir() + File.separator + fileName + System.currentTimeMillis() + ".jpg"
}
