/*
 * Collects 16-bit samples and releases them only in whole 10 ms chunks, keeping any remainder
 * buffered for the next call. read recomputes the chunk size from sampleRate each time, so a
 * changed sampleRate applies on the next read.
 */
package com.tg.audio

class AudioQueue(sampleRate: Int = 8000) {

    private val buffer = mutableListOf<Short>()
    private var BUFFER_SIZE = 80
    var sampleRate = sampleRate

    fun clear() {
        buffer.clear()
    }

    fun destroy() {
        buffer.clear()
    }

    /**
     * 缓冲并合并数据
     *
     */
    fun processBuffer(inputData: ShortArray): ShortArray {

        if (inputData.isEmpty()) {
            return shortArrayOf()
        }
        buffer.addAll(inputData.toMutableList())

        return read()

    }

    fun read(): ShortArray {
        // At 8000 Hz a chunk is 80 samples; with 250 buffered, count is 240 and 10 stay.
        val samplesPer10Ms = sampleRate / 100

        BUFFER_SIZE = samplesPer10Ms

        // 读取完整的 10ms 样本块
        val count = buffer.size / BUFFER_SIZE * samplesPer10Ms
        if (count > 0) {
            val tempArr = buffer.take(count)

            // Removing the taken prefix leaves the leftover samples at the front for the next
            // call.
            buffer.subList(0, count).clear()

            return tempArr.toShortArray()
        }

        return shortArrayOf()
    }


}
