// Stand-in for the vendor camera/cloud SDK (not the real library): scans every 3 s for the access points of
// cameras in pairing mode and reports their names until stopped.
package com.brirolin.feature.binding.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import standin.sdk.Pairing

class DeviceBindingSearchAccessPoint(private val context: Context, private val callback: Consumer<Resp<List<String>>>) {
    private val handler = Handler(Looper.getMainLooper())
    private val scan = object : Runnable {
        override fun run() {
            callback.accept(Resp.success(Pairing.waiting().map { it.apName }))
            handler.postDelayed(this, 3000)
        }
    }

    fun start() { stop(); handler.post(scan) }
    fun stop() = handler.removeCallbacks(scan)
}
