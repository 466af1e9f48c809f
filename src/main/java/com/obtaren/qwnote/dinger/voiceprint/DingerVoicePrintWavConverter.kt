/*
 * Wraps the recorder SDK's decoder around one source file. openAudioFile fills the format
 * attributes, readAudioFrames is looped until it returns 0 or less, and AudioFileClose runs on
 * every path, including a failed open. The header is written first as 44 zero bytes and
 * overwritten at the end, because the data size is known only after the last frame.
 */
package com.obtaren.qwnote.dinger.voiceprint

import com.android.dingersdk.nativeInterface.AudioFileAttr
import com.android.dingersdk.nativeInterface.AudioFrameBuffer
import com.android.dingersdk.nativeInterface.DingerAudioTools
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Turns the recorder's voiceprint recording into a PCM WAV file: the recorder SDK decodes the
 * source frame by frame, the frames go after a 44-byte RIFF header whose sizes are filled in
 * once all frames are written. Answers false when the source cannot be decoded or is empty.
 */
class DingerVoicePrintWavConverter {

    @Throws(IOException::class)
    fun convert(sourcePath: String, target: File): Boolean {
        val attr = AudioFileAttr()
        if (!DingerAudioTools.openAudioFile(sourcePath, "", attr)) {
            DingerAudioTools.AudioFileClose()
            return false
        }
        try {
            target.parentFile?.mkdirs()
            // Mode rw with setLength(0) truncates any earlier file at the target, so no stale
            // bytes remain after the new data.
            RandomAccessFile(target, "rw").use { out ->
                out.setLength(0L)
                out.write(ByteArray(WAV_HEADER_SIZE))
                val frame = AudioFrameBuffer(ByteArray(FRAME_BUFFER_SIZE), FRAME_BUFFER_SIZE)
                var dataSize = 0L
                while (DingerAudioTools.readAudioFrames(frame) > 0) {
                    // dataLen is capped at the buffer size so the write never reads past the
                    // buffer; a length of zero or less ends the loop.
                    val size = frame.dataLen.coerceAtMost(frame.buffer.size)
                    if (size <= 0) break
                    out.write(frame.buffer, 0, size)
                    dataSize += size
                }
                // With no frames, false is returned and the finally block still closes the SDK
                // file.
                if (dataSize == 0L) return false
                out.seek(0L)
                out.write(wavHeader(attr, dataSize))
            }
            return true
        } finally {
            DingerAudioTools.AudioFileClose()
        }
    }

    private fun wavHeader(attr: AudioFileAttr, dataSize: Long): ByteArray {
        // Zero or negative attributes fall back to 16 kHz, mono and 16 bits. Example: 16000 Hz, 1
        // channel and 16 bits give a blockAlign of 2 and a byte rate of 32000.
        val sampleRate = attr.inputSampleRate.takeIf { it > 0 } ?: DEFAULT_SAMPLE_RATE
        val channels = attr.channels.takeIf { it > 0 } ?: 1
        val bits = attr.depthBit.takeIf { it > 0 } ?: 16
        val blockAlign = channels * bits / 8
        val header = java.nio.ByteBuffer.allocate(WAV_HEADER_SIZE).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes, which is the data plus 36.
        header.put("RIFF".toByteArray(Charsets.US_ASCII)).putInt((dataSize + WAV_HEADER_SIZE - 8).toInt())
        header.put("WAVE".toByteArray(Charsets.US_ASCII)).put("fmt ".toByteArray(Charsets.US_ASCII))
        // 16 is the length of the fmt chunk, and 1 marks uncompressed PCM.
        header.putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
        header.putInt(sampleRate * blockAlign).putShort(blockAlign.toShort()).putShort(bits.toShort())
        header.put("data".toByteArray(Charsets.US_ASCII)).putInt(dataSize.toInt())
        return header.array()
    }

    private companion object {
        const val WAV_HEADER_SIZE = 44
        const val FRAME_BUFFER_SIZE = 8192
        const val DEFAULT_SAMPLE_RATE = 16000
    }
}
