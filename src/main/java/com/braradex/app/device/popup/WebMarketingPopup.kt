/*
 * Shows the web page at the given url full screen, hosting it in a container through
 * WebPageDelegate. onCreate registers a local broadcast receiver for the close action, wires the
 * close button and switches the activity window to edge-to-edge drawing. The close button, back
 * press and broadcast all call dismiss. onDismiss then unregisters the receiver, restores the
 * window fitting and passes onDestroy to the delegate when it is a DefaultLifecycleObserver.
 */
package com.braradex.app.device.popup

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.braradex.app.device.R
import com.braradex.app.web.WebPageDelegate
import com.lxj.xpopup.impl.FullScreenPopupView

class WebMarketingPopup(context: Activity, private val url: String) : FullScreenPopupView(context) {
    private var delegate: WebPageDelegate? = null

    /**
     * Registered in onCreate and unregistered in onDismiss, so it only closes the popup between
     * those two calls.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "ACTION_CLOSE_WEB_MARKETING_POPUP") {
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_web_marketing_popup
    }

    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(context).registerReceiver(closeReceiver, IntentFilter("ACTION_CLOSE_WEB_MARKETING_POPUP"))
        findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        delegate = WebPageDelegate(
            lifecycleOwner = this,
            context = context,
            container = findViewById<FrameLayout>(R.id.webContainer),
            url = url,
        )
        delegate?.init()

        // The cast holds because the constructor takes an Activity. This changes the whole
        // activity window, which is why onDismiss sets it back to true.
        WindowCompat.setDecorFitsSystemWindows(
            (context as Activity).window,
            false
        )

        // Content is drawn edge-to-edge, so keep it below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.web_marketing_popup)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding follows the status bar, and returning the insets unconsumed
            // leaves them for other listeners.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        // Returning true marks the back press as handled, so it closes only the popup.
        return true
    }

    /**
     * The safe cast means onDestroy is skipped when the delegate is not a
     * DefaultLifecycleObserver.
     */
    override fun onDismiss() {
        super.onDismiss()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(closeReceiver)
        WindowCompat.setDecorFitsSystemWindows(
            (context as Activity).window,
            true
        )
        (delegate as? DefaultLifecycleObserver)?.onDestroy(this)
    }
}
