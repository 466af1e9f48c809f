package com.alibaba.doraemon.impl.request;

import java.nio.ByteBuffer;

/**
 * An input stream that already holds its whole content in a ByteBuffer: decoders (AvifUtil) read
 * the buffer directly instead of copying the stream, and rewind it afterwards for its owner.
 */
public interface ByteBufferSupport {
    ByteBuffer getByteBuffer();
}
