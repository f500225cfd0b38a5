// Stand-in for the vendor camera/media SDK (not the real library): logging of the capture module, to android.util.Log.
package com.brirolin.ai.iot.core.media.capture.logging

import android.util.Log

object MediaCaptureLogging {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun w(tag: String, msg: String) { Log.w(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
}
