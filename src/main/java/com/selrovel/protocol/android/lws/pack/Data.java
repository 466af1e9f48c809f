/*
 * Data packet carrying an optional raw body plus chunk attributes, with a Chunk accumulator that
 * gathers a payload of known total size over several appends. getChunk starts a Chunk from the id
 * and total-size attributes. Pieces are then appended, and getBuffer hands back the whole payload
 * only once every byte has arrived.
 */
package com.selrovel.protocol.android.lws.pack;

import com.selrovel.protocol.android.log.TraceLogger;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;

public class Data extends Packet {
    public static enum AttrType {
        CHUNK_ID(0), CHUNK_TOTALSIZE(1);

        public int code;

        private AttrType(int code) {
            this.code = code;
        }
    }

    public static class Chunk {
        public int id;
        public long totalSize;
        public ByteBuffer buffer;

        public Chunk(int id, long totalSize) {
            this.id = id;
            this.totalSize = totalSize;
            buffer = ByteBuffer.allocate(0);
        }

        /**
         * Returns null until totalSize bytes are present, then flips the buffer so it can be read
         * from the start.
         */
        public ByteBuffer getBuffer() {
            if (buffer.position() < totalSize) {
                return null;
            }
            buffer.flip();
            return buffer;
        }

        public void append(ByteBuffer buffer) {
            // Accepts only input that fits in the still-missing space; larger input is logged and
            // reported as overflow without any copying.
            if (buffer.remaining() <= totalSize - this.buffer.position()) {
                ensureCapacity(this.buffer.position() + buffer.remaining());
                this.buffer.put(buffer);
                return;
            }
            TraceLogger.error("chunk buffer overflow");
            ExceptionHelper3.fail("chunk buffer overflow");
        }

        private void ensureCapacity(int required) {
            if (required <= this.buffer.capacity()) {
                return;
            }
            // Grows to at least required, doubling when that stays within totalSize; for example,
            // totalSize 100, capacity 20 and required 30 give max(30, min(100, 40)) = 40.
            long newCapacity = Math.max(required,
                    Math.min(totalSize, (long) this.buffer.capacity() * 2));
            ByteBuffer grown = ByteBuffer.allocate((int) newCapacity);
            this.buffer.flip();
            grown.put(this.buffer);
            this.buffer = grown;
        }
    }

    public Data(int flag) {
        super(flag, PacketType.DATA);
    }

    public Data(Packet.Header2 header, PackBody body) {
        super(header, body);
    }

    public Data(Packet.Header2 header, PackBody body, int ignored) {
        super(header, body);
    }

    public ByteBuffer getBody() {
        return body.getRawBody();
    }

    public void setBody(ByteBuffer buffer) {
        this.body.setRawBody(buffer);
    }

    public Chunk getChunk() {
        long chunkId = body.getLong(AttrType.CHUNK_ID.code);
        long total = body.getLong(AttrType.CHUNK_TOTALSIZE.code);
        // -1 means the id attribute is missing, and a missing or zero total also yields null.
        if (chunkId == -1 || total <= 0) {
            return null;
        }
        return new Chunk((int) chunkId, total);
    }

    public void setChunk(Chunk chunk) {
        if (chunk == null) {
            return;
        }

        // The id goes out as a 2-byte attribute and the total as 4 bytes; addInt and addLong skip
        // negative values.
        body.addInt(AttrType.CHUNK_ID.code, chunk.id);
        body.addLong(AttrType.CHUNK_TOTALSIZE.code, chunk.totalSize);
    }
}
