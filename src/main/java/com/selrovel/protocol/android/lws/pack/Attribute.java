/*
 * Encodes and decodes type-length-value attributes, each a 3-byte header (1-byte type, 2-byte
 * unsigned length) followed by the value bytes. On load, the value is kept as a read-only view
 * over the source buffer and decoded only on demand. getLong replaces that raw payload with a
 * ShortValue or IntValue, chosen by the header length. When building, a value is held either as a
 * byte array or as a number written with a fixed width of 2 or 4 bytes. A numeric wrapper built
 * over a parent reads through the parent's buffer and rewinds it to its mark afterwards.
 */
package com.selrovel.protocol.android.lws.pack;

import com.selrovel.protocol.android.log.TraceLogger;

import java.nio.ByteBuffer;

/** Attribute layout
 *  +---------+----------+----------+-----------+-----------......
 *    |          TYPE (1) |  LENGTH (2)   |     VALUE (n) ...
 *    +---------+---------+---------+---------+-----------......
 */
public class Attribute {

    /**
     * Holds a value as a byte array or a buffer view; when both are set, bytes wins for write,
     * getLength and getBytes.
     */
    public static class Payload {
        public ByteBuffer buffer;
        public byte[] bytes;

        public Payload parent; // only used by sub-class

        /**
         * The mark records where the value starts, so getBytes can rewind after copying.
         */
        public Payload(ByteBuffer buffer) {
            this.buffer = buffer;
            buffer.mark();
        }

        public Payload(byte[] bytes) {
            this.bytes = bytes;
        }

        public Payload() {
        }

        public Payload(int ignored) {
        }

        /**
         * Putting the buffer consumes it, leaving remaining at 0. A later write then adds nothing,
         * and getLength returns 0 unless getBytes had already cached the bytes.
         */
        public void write(ByteBuffer target) {
            if (bytes != null) {
                target.put(bytes);
                return;
            }
            if (buffer != null && buffer.remaining() != 0) {
                target.put(buffer);
            }
        }

        public int getLength() {
            if (bytes != null) {
                return bytes.length;
            }
            if (buffer != null) {
                return buffer.remaining();
            }
            return 0;
        }

        public byte[] getBytes() {
            if (bytes != null) {
                return bytes;
            }
            // An absent or fully read buffer yields null, not an empty array.
            if (buffer == null || buffer.remaining() == 0) {
                return null;
            }
            // The copy is cached in bytes, and reset returns the view to its mark so the buffer
            // can still be read.
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            buffer.reset();
            return bytes;
        }
    }

    public static class IntValue extends Payload {
        /**
         * -2 means "not set": the number is then read through parent, and getValue returns -1 when
         * it cannot be read.
         */
        public long value = -2L;

        public IntValue(Payload parent) {
            this.parent = parent;
        }

        public IntValue(long value) {
            this.value = value;
        }

        @Override
        public void write(ByteBuffer target) {
            if (value != -2) {
                target.putInt((int) value);
                return;
            }
            if (parent != null && parent.buffer != null && parent.buffer.remaining() >= 4) {
                // Reads from parent without reset, so this advances the parent's view.
                target.putInt(parent.buffer.getInt());
            }
        }

        @Override
        public int getLength() {
            return 4;
        }

        @Override
        public byte[] getBytes() {
            // When a parent is set, its raw bytes take precedence over the numeric value.
            if (parent != null) {
                return parent.getBytes();
            }
            if (value != -2L) {
                return Utils.longToBytes(value, 4);
            }
            return null;
        }

        public long getValue() {
            if (value != -2L) {
                return value;
            }
            if (parent == null || parent.buffer == null || parent.buffer.remaining() < 4) {
                return -1L;
            }
            // Reads a signed 4-byte int and caches it, then rewinds the parent so its bytes stay
            // available.
            value = parent.buffer.getInt();
            parent.buffer.reset();
            return value;
        }
    }

    public static class ShortValue extends Payload {
        public long value = -2L;

        public ShortValue(Payload parent) {
            this.parent = parent;
        }

        public ShortValue(long value) {
            this.value = value;
        }

        @Override
        public void write(ByteBuffer target) {
            if (value != -2) {
                // Only the low 16 bits are written, e.g. 70000 is written as 4464.
                target.putShort((short) value);
                return;
            }
            if (parent != null && parent.buffer != null && parent.buffer.remaining() >= 2) {
                target.putShort(parent.buffer.getShort());
            }
        }

        @Override
        public int getLength() {
            return 2;
        }

        @Override
        public byte[] getBytes() {
            if (parent != null) {
                return parent.getBytes();
            }
            if (value != -2L) {
                return Utils.longToBytes(value, 2);
            }
            return null;
        }

        public long getValue() {
            if (value != -2L) {
                return value;
            }
            if (parent == null || parent.buffer == null || parent.buffer.remaining() < 2) {
                return -1L;
            }
            // Masked to an unsigned value and cached, e.g. bytes FF FE give 65534.
            value = parent.buffer.getShort() & 0xFFFF;
            parent.buffer.reset();
            return value;
        }
    }

    public static class AttrHeader {
        public static final int SIZE = 3;

        public int type;
        public int length;

        public AttrHeader() {}

        public AttrHeader(int type, int length) {
            this.type = type;
            this.length = length;
        }

        /**
         * Reads 3 bytes without checking remaining itself; Attribute.load checks first.
         */
        public static AttrHeader load(ByteBuffer buff) {
            if (buff == null) {
                TraceLogger.error("[pack] load attr header null err");
                return null;
            }

            AttrHeader header = new AttrHeader();
            // The type is masked to 0-255 and the length to 0-65535, e.g. bytes 05 01 00 give type
            // 5 and length 256.
            header.type = buff.get() & 0xFF;
            header.length = buff.getShort() & 0xFFFF;
            return header;
        }

        public void write(ByteBuffer buff) {
            buff.put((byte) type);
            // The length is cut to 16 bits, so values above 65535 wrap.
            buff.putShort((short) length);
        }
    }

    public AttrHeader header;
    public Payload body;

    public Attribute() {
    }

    public Attribute(int type, byte[] bytes) {
        header = new AttrHeader(type, bytes.length);
        body = new Payload(bytes);
    }

    public Attribute(int type, String str) {
        this(type, str.getBytes());
    }

    /**
     * An int value always becomes a 2-byte ShortValue and a long value a 4-byte IntValue, so the
     * overload picked at the call site decides the width.
     */
    public Attribute(int type, int value) {
        header = new AttrHeader(type, 2);
        body = new ShortValue(value);
    }

    public Attribute(int type, long value) {
        header = new AttrHeader(type, 4);
        body = new IntValue(value);
    }

    /**
     * Consumes one attribute from buff or returns null with a log; on a length failure, the
     * position is already 3 bytes past the start.
     */
    public static Attribute load(ByteBuffer buff) {
        if (buff.remaining() < AttrHeader.SIZE) {
            TraceLogger.error("[pack] load attr err, remain " + buff.remaining()
                    + " < " + AttrHeader.SIZE);
            return null;
        }

        AttrHeader header = AttrHeader.load(buff);
        if (header == null) {
            return null;
        }

        if (buff.remaining() < header.length) {
            TraceLogger.error("[pack] load attr header err, remain " + buff.remaining()
                    + " < " + header.length);
            return null;
        }

        Attribute object = new Attribute();
        object.header = header;
        // The read-only view has its own position and limit: it starts just after the header and
        // ends after length bytes, so it cannot read into the next attribute. For example, buff 01
        // 00 02 AA BB CC gives a view of AA BB, and buff moves on to CC.
        object.body = new Payload(buff.asReadOnlyBuffer().limit(buff.position() + header.length));
        buff.position(buff.position() + header.length);
        return object;
    }

    public void write(ByteBuffer buff) {
        if (header == null || body == null) {
            return;
        }
        header.write(buff);
        body.write(buff);
    }

    public int getLength() {
        if (body == null) {
            return AttrHeader.SIZE;
        }

        return body.getLength() + AttrHeader.SIZE;
    }

    public int getType() {
        return header == null ? -1 : header.type;
    }

    public byte[] getBytes() {
        return body == null ? null : body.getBytes();
    }

    public String getString() {
        return body == null
                ? null
                : (body.getBytes() == null ? null : new String(body.getBytes()));
    }

    /**
     * Returns -1 without a body. A raw body is replaced once according to the header length: 2
     * becomes a ShortValue and anything else an IntValue. For example, length 2 with bytes 01 2C
     * gives 300.
     */
    public long getLong() {
        if (body == null) {
            return -1;
        }

        if (body instanceof IntValue) {
            return ((IntValue) body).getValue();
        } else if (body instanceof ShortValue) {
            return ((ShortValue) body).getValue();
        } else if (header.length == 2) {
            // The new body keeps the raw payload as its parent, so getBytes still returns the
            // original bytes.
            body = new ShortValue(body);
            return ((ShortValue) body).getValue();
        } else {
            body = new IntValue(body);
            return ((IntValue) body).getValue();
        }
    }
}
