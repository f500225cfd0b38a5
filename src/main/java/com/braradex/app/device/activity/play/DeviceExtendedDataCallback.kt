/*
 * Listens to extended data from the camera stream and schedules a hang-up of the call preview when
 * the device reports that it hung up; frame data is ignored.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import com.tg.app.camera.OnCustomExtendedDataCallback
import com.tg.appcommon.android.Packet

class DeviceExtendedDataCallback(
	private val activity: CallPreviewActivity,
) : OnCustomExtendedDataCallback {
	override fun onFrameExtendedData(header: ByteArray?, body: ByteArray?) = Unit

	override fun onCommandExtendedData(type: Int, body: ByteArray?) {
		// Command type 2 carries a little-endian status; status 6 means the device hung up
		if (type == 2 && body != null && body.size >= 8) {
			val status = Packet.byteArrayToInt_Little(body, 0)
			LogUtils.i(activity.tag, "onCommandExtendedData status = $status")
			if (status == 6) {
				LogUtils.i(activity.tag, "设备已挂断")
				// The hang-up runs 3000 ms later through the player view's handler, so callHangUp
				// executes on the main thread.
				activity.binding.playerView.postDelayed({
					LogUtils.w(activity.tag, "onCommandExtendedData to callHangUp")
					activity.callHangUp()
				}, 3000)
			}
		} else {
			LogUtils.i(
				activity.tag,
				"onCommandExtendedData unexpected type or body size type: $type body.size: ${body?.size ?: 0}",
			)
		}
	}
}
