package com.braradex.core.ui.widget.videoplayer.exception

/** A playback error shown by the controller; [type] tells the kinds apart. */
open class PlayerException(val type: Int, message: String? = null) : Exception(message)

/** An action that needs a playing picture was asked while nothing plays. */
class ControlVideoNoPlayException : PlayerException(1)

class DeviceOfflineException : PlayerException(2)

class DeviceCloseException : PlayerException(3)

class BackPlayNoDataException(message: String? = null) : PlayerException(4, message)

class BackPlayNoSDCardException(message: String? = null) : PlayerException(5, message)

class BackPlayNoServiceException(message: String? = null) : PlayerException(6, message)

class BackPlayNotFindRecord4List(message: String? = null) : PlayerException(7, message)
