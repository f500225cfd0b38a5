// Stand-in for the vendor camera/media SDK (not the real library): audio processing hooks and the G.711 A-law encoder
// used by the tree's AudioStreamCapture.
package com.brirolin.ai.iot.core.media.capture.audio

/** Transforms one period of 16-bit little-endian PCM (e.g. denoise, gain). */
fun interface AudioProcessor {
    fun process(pcm: ByteArray): ByteArray
}

interface AudioEncoder {
    fun encode(pcm: ByteArray): ByteArray
}

/** G.711 A-law: one byte per 16-bit sample. */
class G711AEncoder : AudioEncoder {
    override fun encode(pcm: ByteArray): ByteArray = ByteArray(pcm.size / 2) { i ->
        alaw((pcm[2 * i].toInt() and 0xFF) or (pcm[2 * i + 1].toInt() shl 8))
    }

    private fun alaw(sample: Int): Byte {
        var v = sample shr 3
        val mask: Int
        if (v >= 0) mask = 0xD5 else { mask = 0x55; v = -v - 1 }
        var seg = 0
        while (seg < 8 && v > (0x1F shl seg)) seg++
        if (seg >= 8) return (0x7F xor mask).toByte()
        val q = if (seg < 2) (v shr 1) and 0xF else (v shr seg) and 0xF
        return ((seg shl 4) or q xor mask).toByte()
    }
}
