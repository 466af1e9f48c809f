package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ChatArtifact

/** A list of artifact file lists: its size (4 bytes), then each inner list as FfiConverterSequenceArtifact writes it. */
object FfiConverterSequenceSequenceTypeChatToolMessageArtifactFiles : FfiConverterRustBuffer<List<List<ChatArtifact>>> {
    override fun read(buf: ByteBuffer): List<List<ChatArtifact>> =
        List(buf.getInt()) { FfiConverterSequenceArtifact.INSTANCE.read(buf) }

    override fun allocationSize(value: List<List<ChatArtifact>>): Long =
        4L + value.sumOf { FfiConverterSequenceArtifact.INSTANCE.computeSize(it) }

    override fun write(value: List<List<ChatArtifact>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterSequenceArtifact.INSTANCE.write(it, buf) }
    }
}
