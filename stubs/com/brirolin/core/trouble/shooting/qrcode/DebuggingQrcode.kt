// Stand-in for the vendor camera/cloud SDK (not the real library): shows a QR code carrying the debugging info
// (app, account, SDK debug mode) for support staff to scan.
package com.brirolin.core.trouble.shooting.qrcode

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object DebuggingQrcode {
    /** Shows the dialog; returns the text encoded. */
    @JvmStatic
    fun create(activity: Activity): String {
        val text = "debug://${activity.packageName}?account=${Authentication.account() ?: ""}&debug=${RuntimeLogging.debugMode}&t=${System.currentTimeMillis()}"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        AlertDialog.Builder(activity).setView(ImageView(activity).apply { setImageBitmap(bitmap) })
            .setPositiveButton(android.R.string.ok, null).show()
        return text
    }
}
