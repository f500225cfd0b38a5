/*
 * Buffers incoming samples and returns them in whole blocks of 16 ms worth, holding back the
 * remainder. processBuffer appends under lock, drains full blocks through read, then copies them
 * block by block into the result; empty input returns null, and less than one buffered block
 * returns an empty array.
 */
package com.tg.data.media

class AudioDenoiseQueue(sampleRate: Int = 8000) {

    private val buffer: MutableList<Short> = mutableListOf()
    /**
     * Rate is integer-divided by 1000 first: 8000 Hz gives 128 samples, 44100 Hz gives 44*16 =
     * 704.
     */
    private var BUFFER_SIZE = (sampleRate / 1000) * 16

    private val lock = Any() // 线程锁

    @Synchronized
    fun clear() {
        buffer.clear()
    }

    @Synchronized
    fun destroy() {
        buffer.clear()
    }

    /**
     * 缓冲并合并数据
     *
     */
    @Synchronized
    fun processBuffer(inputData: ShortArray): ShortArray? {

        if (inputData.isEmpty()) {
            return null
        }

        synchronized(lock) {
            buffer.addAll(inputData.toMutableList())
        }

        // 读取完整的样本块
        val readData = read()

        // read already returns a multiple of BUFFER_SIZE, so count equals its size; with 300
        // buffered at 8000 Hz, 256 come back and 44 remain.
        val count = (readData?.size ?: 0) / BUFFER_SIZE * BUFFER_SIZE
        val resultData = ShortArray(count)
        for (i in 0 until count step BUFFER_SIZE) {

            val block = readData?.copyOfRange(i, BUFFER_SIZE + i) ?: ShortArray(BUFFER_SIZE)
            System.arraycopy(block, 0, resultData, i, BUFFER_SIZE)
        }
        return resultData
    }


    fun read(): ShortArray? {
        synchronized(lock) {
            val count = BUFFER_SIZE * (buffer.size / BUFFER_SIZE)
            if (count > 0) {
                val tempArr = buffer.take(count)

                buffer.subList(0, count).clear()

                return tempArr.toShortArray()
            }

            // Null signals fewer than BUFFER_SIZE samples buffered; nothing is removed.
            return null
        }
    }


}
