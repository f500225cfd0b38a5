// Stand-in for the vendor camera/media SDK (not the real library): device-pushed extended data (frame side data, commands).
package com.tg.app.camera

interface OnCustomExtendedDataCallback {
    fun onReceived(type: Int, data: ByteArray?) {}
    fun onFrameExtendedData(header: ByteArray?, body: ByteArray?) {}
    fun onCommandExtendedData(type: Int, body: ByteArray?) {}
}
