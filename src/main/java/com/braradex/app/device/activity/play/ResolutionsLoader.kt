/*
 * Reads the player view's supported resolutions once and emits that list as a single value to the
 * given collector.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分辨率查询加载器，从播放器视图中获取设备支持的视频分辨率列表，
 * 供画质选择弹窗使用。
 *
 * @property activity 宿主 DoorbellCallActivity
 */
internal class ResolutionsLoader(private val activity: DoorbellCallActivity) {

    /**
     * 查询设备支持的视频分辨率列表并发射。
     *
     * @param collector 接收分辨率列表的流收集器
     */
    suspend fun emitTo(collector: FlowCollector<List<LiveResolutions>>) {
        val resolutions = activity.binding.playerView.querySupportedResolutions()
        // The list is emitted as returned, even when it is empty.
        collector.emit(resolutions)
    }
}
