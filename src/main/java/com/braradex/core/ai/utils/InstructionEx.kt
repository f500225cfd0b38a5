package com.braradex.core.ai.utils

import com.brirolin.core.device.facade.DeviceFacade

/** A raw device request with the given command id; the caller adds data and sends it. */
fun createInstruction(facade: DeviceFacade, requestId: Int): DeviceFacade.Request =
    facade.instruct.create(requestId)

/** The same, in the receiver form some callers use. */
@JvmName("createInstructionOn")
fun DeviceFacade.createInstruction(requestId: Int): DeviceFacade.Request = createInstruction(this, requestId)
