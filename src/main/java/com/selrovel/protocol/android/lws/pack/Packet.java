/*
 * Defines the packet frame, a 4-byte header packing type, id, version, length and a flag bit,
 * followed by a body of attributes and an optional raw tail. A new packet starts with an empty
 * body that subclasses fill through the typed add helpers. Parsing uses Header2.load for the
 * header and PackBody.load for the body, which turns attributes into Attribute objects and keeps
 * leftover bytes as a read-only raw view. getLength adds the header size to the body's attribute
 * and raw lengths.
 */
package com.selrovel.protocol.android.lws.pack;

import android.util.SparseArray;

import com.selrovel.protocol.android.log.TraceLogger;

import java.nio.ByteBuffer;

import unnamed.Preconditions2;

public class Packet {
    public enum PacketType {
        HELLO_RESPONSE(0), HELLO_REQUEST(1), DATA(3), PING(4), PONG(5);

        public int code;

        private PacketType(int code) {
            this.code = code;
        }
    }

    public static class PackBody {
        public int count;
        /**
         * Keyed by type, so each type holds one attribute; SparseArray keeps keys sorted, so write
         * emits attributes in ascending type order whatever order they were added in.
         */
        public SparseArray<Attribute> attributes = new SparseArray<Attribute>();
        public ByteBuffer rawBody;

        public void addByte(int type, byte value) {
            addAttribute(new Attribute(type, new byte[]{value}));
        }

        /**
         * Adds a 2-byte attribute, so values above 65535 are truncated on write.
         */
        public void addInt(int type, int value) {
            if (value < 0) {
                return;
            }
            addAttribute(new Attribute(type, value));
        }

        /**
         * Adds a 4-byte attribute.
         */
        public void addLong(int type, long value) {
            if (value < 0) {
                return;
            }
            addAttribute(new Attribute(type, value));
        }

        public void addString(int type, String str) {
            if (str == null) {
                return;
            }
            addAttribute(new Attribute(type, str.getBytes()));
        }

        public void addBytes(int type, byte[] bytes) {
            if (bytes == null) {
                return;
            }
            addAttribute(new Attribute(type, bytes));
        }

        public final void addAttribute(Attribute attr) {
            // A repeated type replaces the earlier attribute without raising count; for example,
            // adding type 1 twice leaves count at 1.
            if (attributes.indexOfKey(attr.getType()) < 0) {
                count += 1;
            }
            attributes.put(attr.getType(), attr);
        }

        public int getCount() {
            return count;
        }

        public int getAttributesSize() {
            int result = 0;
            for (int i = 0; i < attributes.size(); i += 1) {
                result += attributes.valueAt(i).getLength();
            }
            return result;
        }

        public void write(ByteBuffer buff) {
            for (int i = 0; i < attributes.size(); i += 1) {
                attributes.valueAt(i).write(buff);
            }

            // rawBody follows all attributes; putting it consumes the view, so a second write
            // omits it and getTotalLength no longer counts it.
            if (rawBody != null) {
                buff.put(rawBody);
            }
        }

        public byte[] getBytes(int type) {
            Attribute attr = attributes.get(type);
            return attr == null ? null : attr.getBytes();
        }

        public String getString(int type) {
            Attribute attr = attributes.get(type);
            return attr == null ? null : attr.getString();
        }

        /**
         * Returns -1 for a missing type; otherwise Attribute.getLong decodes the value by its
         * width.
         */
        public long getLong(int type) {
            Attribute attr = attributes.get(type);
            return attr == null ? -1 : attr.getLong();
        }

        public ByteBuffer getRawBody() {
            return rawBody;
        }

        public void setRawBody(ByteBuffer rawBody) {
            this.rawBody = rawBody;
        }

        public int getTotalLength() {
            int attrLength = getAttributesSize();
            if (rawBody != null) {
                return attrLength + rawBody.remaining();
            }
            return attrLength;
        }

        public static PackBody load(ByteBuffer buff, int attrCount, int totalAttrLength) {
            if (buff.remaining() < totalAttrLength) {
                TraceLogger.error("[pack] load body err remain " + buff.remaining()
                        + " < " + totalAttrLength);
                return null;
            }

            // bodyStart marks the end of the whole body: attributes are parsed first, and any
            // bytes between the last attribute and bodyStart become rawBody. For example,
            // totalAttrLength 20 with attributes of 7 and 5 bytes leaves an 8-byte rawBody.
            int cursor = buff.position();
            int bodyStart = cursor + totalAttrLength;
            PackBody object = new PackBody();
            for (int i = 0; i < attrCount; i += 1) {
                Attribute attr = Attribute.load(buff);
                if (attr == null) {
                    // One malformed attribute rejects the whole body.
                    return null;
                }
                object.addAttribute(attr);
            }
            if (bodyStart > buff.position()) {
                // The view starts at the current position, and buff itself is not advanced past
                // the raw bytes.
                object.rawBody = buff.asReadOnlyBuffer();
                object.rawBody.limit(bodyStart);
            }
            return object;
        }
    }

    /** Two shorts: TYPE and ID in the first, VERSION, LENGTH and FLAG in the second. */
    public static class Header2 {
        public static final int SIZE = 4;
        /** VERSION -- 2 bits wide */
        public int version;
        /** TYPE -- 4 bits wide */
        public int type;
        /** ID -- 12 bits wide */
        public int id;
        /** LENGTH -- 6 bits wide */
        public int length;
        /** FLAG -- 1 bit wide */
        public int flag;

        public Header2(int version, int type) {
            this.version = version;
            this.type = type;
        }

        /**
         * The first argument is stored as version, and the last one as the 1-bit flag.
         */
        public Header2(int flag, int type, int id, int length, int extra) {
            this.version = flag;
            this.type = type;
            this.id = id;
            this.length = length;
            this.flag = extra;
        }

        public int getSize() {
            return SIZE;
        }

        public static Header2 load(ByteBuffer buff) {
            // Needs 4 bytes; otherwise it logs, calls Preconditions2.fail and returns null.
            if (buff == null || buff.remaining() < SIZE) {
                TraceLogger.error("[pack] load header err "
                        + (buff == null ? null : buff.remaining()));
                Preconditions2.fail("header byte array mismatched");
                return null;
            }
            // getShort sign-extends, but each field is masked before shifting, so results stay
            // non-negative; for example, shorts 0x3005 and 0x4580 give type 3, id 5, version 1,
            // length 5 and flag 1.
            int typeAndId = buff.getShort();
            int flag = buff.getShort();
            return new Header2((flag & 0xC000) >> 14, (typeAndId & 0xF000) >> 12,
                    (typeAndId & 0x0FFF), (flag & 0x3F00) >> 8, (flag & 0x0080) >> 7);
        }

        public void write(ByteBuffer buff) {
            // The id must fit in 12 bits and the type in 4, or they overlap; type 3 with id 5
            // gives 0x3005.
            int typeAndId = (type << 12) | id;
            buff.putShort((short) typeAndId);

            // With version 0, only the first short is written.
            if (version > 0) {
                // Version 1, length 5 and flag 1 give 0x4000 | 0x0500 | 0x0080 = 0x4580.
                int flag = (version << 14) | (length << 8);
                flag = flag | (this.flag << 7);
                buff.putShort((short) flag);
            }
        }
    }

    public Header2 header;
    public PackBody body;

    public Packet(int flag, PacketType type) {
        header = new Header2(flag, type.code);
        body = new PackBody();
    }

    public Packet(Header2 header, PackBody body) {
        this.header = header;
        this.body = body;
    }

    public int getLength() {
        int length = 0;
        // The header always counts as 4 bytes here.
        length += header == null ? 0 : 4;
        length += body == null ? 0 : body.getTotalLength();
        return length;
    }
}
