/*
 * Maps a click code to the matching action and runs it with the device facade; codes outside 0 to
 * 4 are ignored.
 */
package com.braradex.app.device.activity.play.fragment

private fun YunFragment.onClickEvent(code: Int) {
    when (code) {
        0 -> withDeviceFacade(ClickAction5(this))
        1 -> withDeviceFacade(ClickAction1(this))
        2 -> withDeviceFacade(ClickAction2(this))
        3 -> withDeviceFacade(ClickAction3(this))
        4 -> withDeviceFacade(ClickAction4(this))
    }
}
