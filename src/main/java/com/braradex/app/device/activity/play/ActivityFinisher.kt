package com.braradex.app.device.activity.play

/**
 * Activity 关闭处理类。
 *
 * 作为协程流的终端消费者，收到上游发射的值后关闭宿主 Activity。
 *
 * @property activity 宿主 DoorbellCallActivity
 */
internal class ActivityFinisher(private val activity: DoorbellCallActivity) {

    /**
     * 收到一个值后立即关闭 Activity，忽略实际传入的值。
     *
     * @param value 上游流发射的值
     */
    suspend operator fun invoke(value: Int) {
        // Any emitted value, including the 0 from DelayedZeroEmitter, finishes the activity.
        activity.finish()
    }
}
