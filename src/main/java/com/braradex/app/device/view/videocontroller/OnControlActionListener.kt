package com.braradex.app.device.view.videocontroller

/** What the play controls ask of their screen: a permission check ("STORAGE", "IMAGE", "AUDIO") and the quality list. */
interface OnControlActionListener {
    /** action gets false when the permission is granted (the screen's callbacks pass "cancelled"). */
    fun onPermissionCheck(type: String, action: (Boolean) -> Unit)
    fun onShowQuality() {}
}
