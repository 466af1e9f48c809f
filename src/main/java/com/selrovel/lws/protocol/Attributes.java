/*
 * Stores attribute values as byte arrays per Name and converts them to a TLV byte form, in which
 * each value follows a 2-byte AttHeader packing its code and length. Typed setters and getters
 * convert strings and numbers, with setInt storing 2 bytes and setLong 4. writeTo emits the values
 * in Name order, and totalLength returns exactly the number of bytes it writes. parse reads the
 * values back, appending them to any lists already held.
 */
package com.selrovel.lws.protocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.Preconditions2;

/**
 * 一个简单TLV结构，先写kv对的头部（包含字段名和字段长度），再写数据
 */
public class Attributes {
    /**
     * Indexed by Name ordinal. A null slot means that name was never set, and one slot can hold
     * several values, as VIA does.
     */
    public final List<byte[]>[] valuesByName;

    public Attributes() {
        valuesByName = new ArrayList[Name.values().length];
    }

    /**
     * 获取KV的数量
     */
    public int count() {
        int c = 0;
        for (List<byte[]> values : valuesByName) {
            if (values != null) {
                c += values.size();
            }
        }
        return c;
    }

    /**
     * 判断Key是否存在
     */
    public boolean hasAttribute(Name key) {
        return (valuesByName[key.ordinal()] != null && valuesByName[key.ordinal()].size() > 0);
    }

    /**
     * 将数据写入到Buffer
     */
    public void writeTo(ByteBuffer buffer) {
        // Values go out in ordinal order, and within a name in insertion order. The buffer needs
        // at least totalLength() bytes remaining, or put throws BufferOverflowException.
        for (int i = 0; i < valuesByName.length; i++) {
            List<byte[]> values = valuesByName[i];
            if (values != null) {
                for (byte[] value : values) {
                    buffer.put(new AttHeader(i, value.length).encode());
                    buffer.put(value);
                }
            }
        }
    }

    /**
     * 获取KV数据
     */
    public byte[] getBytes(Name key) {
        return getBytesAt(key, 0);
    }

    public byte[] getBytesAt(Name key, int index) {
        List<byte[]> datas = valuesByName[key.ordinal()];
        if (datas != null && datas.size() != 0) {
            return datas.get(index);
        }
        return null;
    }

    public String getString(Name key) {
        return getStringAt(key, 0);
    }

    public String getStringAt(Name key, int index) {
        byte[] data = getBytesAt(key, index);
        if (data == null) {
            return null;
        }
        // Decodes with the platform default charset, which matches the String.getBytes() call in
        // setString.
        return new String(data);
    }

    public int getInt(Name key) {
        return getIntAt(key, 0);
    }

    public int getIntAt(Name key, int index) {
        List<byte[]> datas = valuesByName[key.ordinal()];
        if (datas != null && datas.size() != 0) {
            // readLong uses as many bytes as were stored, so a 2-byte value from setInt and a
            // 4-byte value from setLong both decode here. -1 below marks an absent name.
            return (int) Utils.readLong(datas.get(index));
        }
        return -1;
    }

    public long getLong(Name key) {
        return getLongAt(key, 0);
    }

    public long getLongAt(Name key, int index) {
        List<byte[]> datas = valuesByName[key.ordinal()];
        if (datas != null && datas.size() != 0) {
            return Utils.readLong(datas.get(index));
        }
        return -1;
    }

    public int totalLength() {
        int len = 0;
        for (List<byte[]> values : valuesByName) {
            if (values != null) {
                for (byte[] value : values) {
                    // Each value costs its 2-byte header plus its bytes. For example, an SNI of
                    // "ab" plus a HEARTBEAT set by setInt gives (2+2)+(2+2)=8.
                    len += AttHeader.HEADER_SIZE + value.length;
                }
            }
        }
        return len;
    }

    /**
     * 读取byte数组，转换成Attributes对象
     */
    public void readFrom(byte[] data) {
        parse(data, Integer.MAX_VALUE);
    }

    /**
     * offset caps how many attributes are read and is not a byte position. Reading always starts
     * at byte 0.
     */
    public void parse(byte[] data, int offset) {
        int pos = 0;
        for (int i = 0; i < offset; i++) {
            AttHeader header = new AttHeader();
            byte[] headerSizedByte = new byte[AttHeader.HEADER_SIZE];
            // System.arraycopy throws if fewer than HEADER_SIZE bytes remain at pos. Only the
            // first pass can hit this, because the check at the loop end stops earlier on later
            // passes.
            System.arraycopy(data, pos, headerSizedByte, 0, AttHeader.HEADER_SIZE);
            header.decode(headerSizedByte);

            if (data.length < (AttHeader.HEADER_SIZE + header.length + pos)) {
                // not enough bytes to read attribute value
                break;
            }
            byte[] value = new byte[header.length];
            System.arraycopy(data, pos + AttHeader.HEADER_SIZE, value, 0, header.length);
            // A code outside the Name range gets a throwaway list, so its value is consumed but
            // not stored.
            List<byte[]> l = header.type < valuesByName.length ? valuesByName[header.type] : new ArrayList<byte[]>();
            if (l == null) {
                l = new ArrayList<byte[]>();
                l.add(value);
                valuesByName[header.type] = l;
            } else {
                l.add(value);
            }
            pos += header.length + AttHeader.HEADER_SIZE;
            if ((data.length - pos) <= AttHeader.HEADER_SIZE) {
                // not enough bytes to next attribute
                break;
            }
        }
    }

    /**
     * 设置属性的字节数组值
     */
    public void setBytes(Name key, byte[] value) {
        // Replaces the whole list, so even VIA loses its earlier values here.
        List<byte[]> l = new ArrayList<byte[]>();
        l.add(value);
        valuesByName[key.ordinal()] = l;
    }

    public void setString(Name key, String value) {
        setBytes(key, value.getBytes());
    }

    public void setLong(Name key, long value) {
        if (Name.VIA.equals(key) && valuesByName[key.ordinal()] != null) {
            List<byte[]> l = valuesByName[key.ordinal()];
            l.add(Utils.longToBytes(value, 4));
        } else {
            List<byte[]> l = new ArrayList<byte[]>();
            l.add(Utils.longToBytes(value, 4));
            valuesByName[key.ordinal()] = l;
        }
    }

    public void setInt(Name key, int value) {
        if (Name.VIA.equals(key) && valuesByName[key.ordinal()] != null) {
            List<byte[]> l = valuesByName[key.ordinal()];
            l.add(Utils.longToBytes(value, 2));
        } else {
            List<byte[]> l = new ArrayList<byte[]>();
            l.add(Utils.longToBytes(value, 2));
            valuesByName[key.ordinal()] = l;
        }
    }

    public static class AttHeader {
        //头部字节数
        public static final int HEADER_SIZE = 2;
        //属性码
        public int type;
        //属性长度
        public int length;

        public AttHeader(int type, int length) {
            this.type = type;
            this.length = length;
        }

        /**
         * 属性头部：高4位为属性码，低12位为属性长度
         */
        public byte[] encode() {
            ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE);
            // Example: CHUNK (ordinal 11) with a 6-byte value gives 0xB006, written as bytes 0xB0
            // 0x06.
            short s = (short) (type << 12 | length);
            buffer.putShort(s);
            return buffer.array();
        }

        public void decode(byte[] header) {
            if (header == null || header.length < HEADER_SIZE) {
                Preconditions2.fail("header byte array mismatched");
                return;
            }
            short s = Utils.readShortAt(header, 0, HEADER_SIZE);
            // Masking after sign extension keeps only the top 4 bits, so 0xB006 read as a negative
            // short still yields code 11 and length 6.
            type = (short) ((s & 0xF000) >> 12);
            length = (s & 0x0FFF);
        }

        public AttHeader() {
        }
    }

    /**
     * body分段信息：2字节分段ID，4字节总长度
     */
    public static class ChunkInfo {
        /**
         * Context stores its per-message chunk id here, so every chunk of one message shares it;
         * it is not the chunk's position.
         */
        public int index;
        public long totalLength;

        public ChunkInfo() {
        }

        public byte[] encode() {
            // Writes 2 bytes of index, then 4 bytes of total length, big-endian. The flip sets the
            // limit to 6, so toArray copies exactly these bytes.
            ByteBuffer buffer = ByteBuffer.allocate(6);
            buffer.putShort((short) index);
            buffer.putInt((int) totalLength);
            ((Buffer) buffer).flip();
            return Utils.toArray(buffer);
        }

        public void decode(byte[] bytes) {
            index = Utils.readUnsignedShort(bytes, 0, 2);
            totalLength = Utils.readIntBe(bytes, 2, 4);
        }

        public ChunkInfo(int ignored) {
        }
    }

    /**
     * 属性名，序号即头部中的属性码
     */
    public enum Name {
        /**
         * The ordinal is the wire code in AttHeader, so reordering or inserting names changes the
         * encoding. Only ordinals up to 15 fit in its 4 bits.
         */
        RESULT,
        KEY,
        EXPIRE,
        SIGN,
        /**
         * User-Agent
         */
        USER_AGENT,
        /**
         * session id
         */
        SESSION_ID,
        /**
         * 域名，String类型
         */
        SNI,
        /**
         * 附加数据，byte[]类型
         */
        EXTRA,
        KEEPALIVE,
        /**
         * 真实IP地址
         */
        REALIP,
        /**
         * 可包含多个值，setLong/setInt时追加而不是覆盖
         */
        VIA,
        /**
         * body分段信息，见ChunkInfo
         */
        CHUNK,
        /**
         * 序列号校验
         */
        SEQ_CHECKSUM,
        /**
         * 心跳标识，0为请求，1为响应
         */
        HEARTBEAT,
    }
}
