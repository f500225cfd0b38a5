/*
 * Extension functions on XPopup.Builder that each build and show a confirm popup asking the user
 * to grant a permission, and report the choice through a Consumer<Boolean>: true from the confirm
 * action, false from the cancel action. The title and tip text come from string resources, each
 * formatted with the app name from AppUtils.getAppName(). The dismiss settings are called on the
 * builder before asConfirm so that they apply to the popup it creates. Most variants turn off both
 * back-press and outside-touch dismissal, but the notification and system-alert-window variants
 * turn off only outside touch.
 */
package com.braradex.core.common.utils

import android.content.Context
import androidx.core.util.Consumer
import com.blankj.utilcode.util.AppUtils
import com.braradex.core.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView

/**
 * Unlike most variants, this one returns the shown popup so the caller can keep a handle on it,
 * for example to dismiss it itself later.
 */
fun XPopup.Builder.showLocationPermissionByBind(
    context: Context,
    callback: Consumer<Boolean>
): ConfirmPopupView {
    // These two flags leave the popup's own buttons as the only way to close it by touch or back
    // press.
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    val confirmPopup = asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.location_permission_bind_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    )
    // show() is called before the popup is returned, so the caller gets a popup that is already
    // displayed.
    confirmPopup.show()
    return confirmPopup

}

/**
 * Same flow as showLocationPermissionByBind, but with the change tip text, and it also returns the
 * shown popup.
 */
fun XPopup.Builder.showLocationPermissionByChange(
    context: Context,
    callback: Consumer<Boolean>
): ConfirmPopupView {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    val confirmPopup = asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.location_permission_change_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    )
    confirmPopup.show()
    return confirmPopup

}

fun XPopup.Builder.showCameraPermissionByBind(context: Context, callback: Consumer<Boolean>) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.camera_permission_bind_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

fun XPopup.Builder.showStoragePermissionByPlay(context: Context, callback: Consumer<Boolean>) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.storage_permission_record_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

fun XPopup.Builder.showLiveAudioPermission(context: Context, callback: Consumer<Boolean>) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.live_audio_permission_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

fun XPopup.Builder.showStoragePermissionBySound(context: Context, callback: Consumer<Boolean>) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.storage_permission_sound_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

/**
 * Back-press dismissal is not turned off here, only outside touch.
 */
fun XPopup.Builder.showNotificationPermission(context: Context, callback: Consumer<Boolean>) {
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.notification_permission_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

/**
 * As with the notification variant, only outside-touch dismissal is turned off.
 */
fun XPopup.Builder.showSystemAlertWindowPermission(context: Context, callback: Consumer<Boolean>) {
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.sys_alert_window_permission_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

fun XPopup.Builder.showLocationPermissionByAdd(context: Context, callback: Consumer<Boolean>) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(
        context.getString(R.string.need_permission_title, AppUtils.getAppName()),
        context.getString(R.string.location_permission_bt_tip, AppUtils.getAppName()),
        {
            callback.accept(true)
        },
        {
            callback.accept(false)
        }
    ).show()
}

/**
 * Generic form that takes the title and tip text as ready strings instead of resource ids, so
 * nothing is formatted with the app name here.
 */
fun XPopup.Builder.customPermissionTips(
    title: String,
    tipsText: String,
    callback: Consumer<Boolean>
) {
    dismissOnBackPressed(false)
    dismissOnTouchOutside(false)
    asConfirm(title, tipsText, {
        callback.accept(true)
    }, {
        callback.accept(false)
    }).show()
}
