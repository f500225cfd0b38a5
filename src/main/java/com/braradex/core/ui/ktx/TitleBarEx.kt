package com.braradex.core.ui.ktx

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.common.checkMainThread

/** Clicks on the bar's left part while collected; collecting replaces the bar's listener. */
fun TitleBar.onLeftClick(): Flow<Unit> = callbackFlow {
    checkMainThread()
    setOnTitleBarListener(object : OnTitleBarListener {
        override fun onLeftClick(titleBar: TitleBar) {
            trySend(Unit)
        }
    })
    awaitClose { setOnTitleBarListener(null) }
}.conflate()

/** Clicks on the left (0) and right (1) parts while collected. */
fun TitleBar.onBothClick(): Flow<Int> = callbackFlow {
    checkMainThread()
    setOnTitleBarListener(object : OnTitleBarListener {
        override fun onLeftClick(titleBar: TitleBar) {
            trySend(0)
        }

        override fun onRightClick(titleBar: TitleBar) {
            trySend(1)
        }
    })
    awaitClose { setOnTitleBarListener(null) }
}.conflate()
