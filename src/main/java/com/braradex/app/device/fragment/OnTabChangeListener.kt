package com.braradex.app.device.fragment

/** A host of tabs that other screens can switch. */
interface OnTabChangeListener {
    fun changeToIndex(index: Int)
}
