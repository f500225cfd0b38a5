package com.braradex.core.recorder.parse

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The samples of a RIFF/WAVE file (the "data" chunk, header dropped); null when the file is missing
 * or is not a wave file.
 */
fun readWaveFile(path: String): ByteArray? {
    val bytes = File(path).takeIf { it.isFile }?.readBytes() ?: return null
    if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    var pos = 12
    while (pos + 8 <= bytes.size) {
        val id = String(bytes, pos, 4)
        val size = buffer.getInt(pos + 4)
        if (size < 0) return null
        val start = pos + 8
        if (id == "data") return bytes.copyOfRange(start, minOf(bytes.size.toLong(), start.toLong() + size).toInt())
        pos = start + size + (size and 1)
    }
    return null
}
