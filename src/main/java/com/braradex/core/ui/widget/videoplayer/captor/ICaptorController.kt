package com.braradex.core.ui.widget.videoplayer.captor

/** Talkback and phone-camera capture towards the device. */
interface ICaptorController {
    fun isVideoCapturing(): Boolean
    fun isAudioCapturing(): Boolean
    /** Starts talking when silent, stops when talking. */
    fun talkback()
    fun startTalk()
    fun stopTalk()
}

/** Receives the captor's state changes. */
interface ICaptorComponentController {
    fun onTalkbackStart() {}
    fun onTalkbackEnd() {}
    fun onSupportVideoChat() {}
    fun onStartVideoCapture() {}
    fun onStopVideoCapture() {}
    fun onStartAudioCapture() {}
    fun onStopAudioCapture() {}
    fun onVideoCaptureError(code: Int, message: String) {}
    fun setSupportAEC(isSupport: Boolean) {}
}

/** A control component that drives the captor. */
interface ICaptorComponent : ICaptorComponentController {
    fun attach(captor: ICaptorController)
}
