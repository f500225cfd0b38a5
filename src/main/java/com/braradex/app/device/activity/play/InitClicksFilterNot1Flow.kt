/*
 * Flow of MotionEvents that collects source through InitClicksFilterNot1Collector, so events pass
 * only while host.isSupportMicAEC is false when each arrives.
 */
package com.braradex.app.device.activity.play

import android.view.MotionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitClicksFilterNot1Flow(
    private val source: Flow<MotionEvent>,
    private val host: DoorbellPlayActivity
) : Flow<MotionEvent> {
    override suspend fun collect(collector: FlowCollector<MotionEvent>) {
        source.collect(InitClicksFilterNot1Collector(collector, host))
    }
}
