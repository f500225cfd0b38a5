package com.braradex.app.device.activity.play.fragment

import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction

/** What the play tabs (PTZ, records) ask of the single-lens screen that hosts them. */
interface ICameraPlayView {
    fun showLoading()

    /** 0 live, 1 cloud, 2 card. */
    fun onChangeMedia(mode: Int)

    fun currentPlayMode(): Int

    fun withDeviceFacade(block: (DeviceFacade) -> Unit)

    fun getDeviceFacade(): DeviceFacade? {
        var facade: DeviceFacade? = null
        withDeviceFacade { facade = it }
        return facade
    }

    fun ptzMove(direction: PtzInstruction.Direction)

    fun ptzReset()

    fun ptzTurnTo(index: Int?, coordinate: Coordinate? = null)

    /** The playback tabs' error overlay on the player; live mode keeps its own errors. */
    fun updateErrorUi(
        show: Boolean,
        backgroundRes: Int = 0,
        errMsgRes: Int = 0,
        btnTextRes: Int = 0,
        hideLoading: Boolean = false,
        clickListener: (() -> Unit)? = null,
    )
}
