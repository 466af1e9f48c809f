/*
 * Scans a byte stream chunk by chunk and carries any incomplete tail in pending, so a frame split
 * across chunks is still decoded. Each header is checked for a known magic and a plausible length,
 * and bad bytes are skipped one at a time to resynchronise. Only connect responses with a JSON
 * body become Response values, rebuilt as compact JSON. Both public methods lock the instance, and
 * reset discards the carried tail.
 */
package com.obtaren.qwnote.dinger

import org.json.JSONException
import org.json.JSONObject

/**
 * 累积式解码器，用于识别连接设备命令（[CONNECT_DEVICE_CMD]）的响应帧。
 *
 * 帧格式：`[magic(1B)][cmd(2B, 大端)][msgId(1B)][bodyLen(4B, 大端)][body(N)]`。
 * 只有 magic 为 [RESPONSE_MAGIC] 且 cmd 为 [CONNECT_DEVICE_CMD] 的帧会被输出。
 */
class DingerConnectResponseDecoder {

    data class Response(
        val msgId: Int,
        /** JSON.stringify format: `{"magic":<int>,"cmd":<int>,"msgId":<int>,"body":<json>}`. */
        val message: String,
    )

    /**
     * 追加 [data] 到内部累积缓冲区并解析任何新出现的完整帧。
     * 可多次调用到累积字节流耗尽。
     */
    @Synchronized
    fun append(data: ByteArray): List<Response> {
        if (data.isEmpty()) return emptyList()

        /**
         * Leftover bytes from the previous call come first, so a frame that began earlier is
         * completed by this chunk.
         */
        val buf = pending + data
        val out = mutableListOf<Response>()
        var offset = 0

        /**
         * A header shorter than 8 bytes stays unread and is kept in pending.
         */
        loop@ while (offset + HEADER_LENGTH <= buf.size) {
            // 未知 magic 只跳过一个字节，不丢同缓冲后面可能合法的响应帧。
            val magic = buf[offset].toInt() and BYTE_MASK
            if (magic !in VALID_MAGICS) {
                offset += 1
                continue@loop
            }
            val commandId = ((buf[offset + 1].toInt() and BYTE_MASK) shl 8) or
                (buf[offset + 2].toInt() and BYTE_MASK)
            val msgId = buf[offset + 3].toInt() and BYTE_MASK
            val bodyLength = readBodyLength(buf, offset + BODY_LENGTH_OFFSET)
            // A length above 128 KiB marks a false header, so scanning resumes one byte later; for
            // example, length bytes 00 02 00 01 give 131073.
            if (bodyLength < 0 || bodyLength > MAX_BODY_LENGTH) {
                offset += 1
                continue@loop
            }
            // 等待后续数据补齐完整包体。
            val frameEnd = offset + HEADER_LENGTH + bodyLength
            // Offset stays at the frame start, so the whole partial frame is carried over to the
            // next call.
            if (frameEnd > buf.size) break@loop

            // Frames with another known magic or command are consumed whole and skipped; command
            // 307 arrives as bytes 01 33.
            if (magic == RESPONSE_MAGIC && commandId == CONNECT_DEVICE_CMD) {
                val bodyText = String(
                    buf,
                    offset + HEADER_LENGTH,
                    bodyLength,
                    Charsets.UTF_8,
                )
                try {
                    // Re-serialise to guarantee strict compact JSON (no whitespace) downstream.
                    val canonical = JSONObject()
                        .put("magic", magic)
                        .put("cmd", commandId)
                        .put("msgId", msgId)
                        .put("body", JSONObject(bodyText))
                        .toString()
                    out += Response(msgId = msgId, message = canonical)
                } catch (_: JSONException) {
                    // Silently drop frames whose body isn't valid JSON.
                }
            }

            offset = frameEnd
        }

        pending = buf.copyOfRange(offset, buf.size)
        // 响应被拆得太碎且长期无法达到合法长度时丢弃旧缓存，避免 pending 无限增长。
        if (pending.size > MAX_PENDING_LENGTH) {
            pending = ByteArray(0)
        }
        return out
    }

    @Synchronized
    fun reset() {
        // Drops any partial frame, so the next append starts scanning from its own first byte.
        pending = ByteArray(0)
    }

    private fun readBodyLength(bytes: ByteArray, offset: Int): Int {
        var value = 0L
        repeat(BODY_LENGTH_BYTES) { index ->
            value = (value shl BYTE_BITS) or (bytes[offset + index].toLong() and BYTE_MASK.toLong())
        }
        // Four bytes can reach 0xFFFFFFFF, which is beyond Int range, and -1 makes the caller
        // treat that as a false header.
        return if (value > Int.MAX_VALUE) -1 else value.toInt()
    }

    private var pending: ByteArray = ByteArray(0)

    private companion object {
        const val HEADER_LENGTH = 8
        const val BODY_LENGTH_OFFSET = 4
        const val BODY_LENGTH_BYTES = 4
        const val MAX_BODY_LENGTH = 128 * 1024
        const val BYTE_BITS = 8
        const val BYTE_MASK = 0xFF
        const val MAX_PENDING_LENGTH = HEADER_LENGTH + MAX_BODY_LENGTH

        const val RESPONSE_MAGIC = 0x31
        const val CONNECT_DEVICE_CMD = 307

        /**
         * 响应帧头部可接受的魔数字节。
         */
        val VALID_MAGICS = setOf(0x13, 0x31, 0x14)
    }
}
