/*
 * Serialises a MediaIdInfo as a MessagePack array. The array holds a count header, the media type
 * value and the id, then a true flag only when set, width and height only when both are positive,
 * and the extra bytes only when non-empty. pack works out the count from the same conditions that
 * later decide each write, so the two must change together. The write helpers pick the shortest
 * MessagePack form for each value and emit through output into buffer, which is never reset, so
 * bytes accumulate across calls.
 */
package com.selrovel.protocol.media;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.MediaIdInfo;

/**
 * Packs a media id into MessagePack-style bytes.
 */
public class MediaIdPacker {

    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final DataOutput output = new DataOutputStream(buffer);

    public byte[] pack(MediaIdInfo mediaIdInfo) throws IOException {
        // Example: a flagged 100x50 id with no extra counts 3 + 2 = 5, giving the header byte
        // 0x95.
        int count = mediaIdInfo.isFlagged() ? 3 : 2;
        if (mediaIdInfo.getWidth() > 0 && mediaIdInfo.getHeight() > 0) {
            count += 2;
        }
        if (mediaIdInfo.getExtra() != null && mediaIdInfo.getExtra().length > 0) {
            count += 1;
        }

        writeArrayHeader(count);
        writeVarShort((short) mediaIdInfo.getMediaType().getValue());
        writeVarLong(mediaIdInfo.getId());

        if (mediaIdInfo.isFlagged()) {
            // A false flag is never written; it shows only as the smaller element count.
            writeBoolean(mediaIdInfo.isFlagged());
        }

        if (mediaIdInfo.getWidth() > 0 && mediaIdInfo.getHeight() > 0) {
            writeVarInt(mediaIdInfo.getWidth());
            writeVarInt(mediaIdInfo.getHeight());
        }
        if (mediaIdInfo.getExtra() != null && mediaIdInfo.getExtra().length > 0) {
            writeBinary(mediaIdInfo.getExtra(), 0, mediaIdInfo.getExtra().length);
        }

        byte[] data = buffer.toByteArray();
        buffer.close();
        return data;
    }

    public final void writeArrayHeader(int count) throws IOException {
        // Counts up to 15 fit in one fixarray byte 0x90|count; larger counts use 0xdc with a
        // 16-bit length or 0xdd with a 32-bit length.
        if (count < 16) {
            output.writeByte((byte)(0x90 | count));
        } else if (count < 65536) {
            writeShortValue((byte) 0xdc, (short)count);
        } else {
            writeIntValue((byte) 0xdd, count);
        }
    }

    public final void writeBoolean(boolean b) throws IOException {
        output.writeByte(b ? (byte) 0xc3 : (byte) 0xc2);
    }

    public final void writeSmallByte(byte n) throws IOException{
        // Values from -32 to 127 are a single fixint byte; anything lower needs the 0xd0 int8 tag
        // before it.
        if(n < -(1<<5)) {
            writeTwoBytes((byte) 0xd0, n);
        } else {
            output.writeByte(n);
        }
    }

    public final void writeTwoBytes(byte type, byte n) throws IOException {
        output.write(type);
        output.write(n);
    }

    public final void writeIntValue(byte type, int n) throws IOException {
        output.write(type);
        output.writeInt(n);
    }

    public final void writeLongValue(byte type, long n) throws IOException {
        output.write(type);
        output.writeLong(n);
    }

    public final void writeShortValue(byte type, short n) throws IOException {
        output.write(type);
        output.writeShort(n);
    }

    public final void writeBinary(byte[] data, int off, int len) throws IOException {
        // Lengths use the MessagePack str codes: 0xa0|len below 32, otherwise 0xda with a 16-bit
        // length or 0xdb with a 32-bit length.
        if (len < 32) {
            output.writeByte((byte)(0xa0 | len));
        } else if(len < 65536){
            output.write((byte) 0xda);
            output.writeShort((short)len);
        } else {
            output.write((byte) 0xdb);
            output.writeInt(len);
        }
        output.write(data, off, len);
    }

    public final void writeVarInt(int number) throws IOException {
        // Picks the smallest form: -32 to 127 as one byte; 128 to 255 as 0xcc plus a byte, so 200
        // is cc c8; up to 65535 as 0xcd plus two bytes, so 300 is cd 01 2c. Wider values and
        // negatives below -32 get larger unsigned or signed tags.
        if(number < -(1<<5)) {
            if(number < -(1<<15)) {
                writeIntValue((byte) 0xd2, number);
            } else if(number < -(1<<7)) {
                writeShortValue((byte) 0xd1, (short)number);
            } else {
                writeTwoBytes((byte) 0xd0, (byte)number);
            }
        } else if(number < (1<<7)) {
            writeSmallByte((byte) number);
        } else {
            if(number < (1<<8)) {
                writeTwoBytes((byte) 0xcc, (byte)number);
            } else if(number < (1<<16)) {
                writeShortValue((byte) 0xcd, (short)number);
            } else {
                writeIntValue((byte) 0xce, number);
            }
        }
    }

    /**
     * Same ladder as writeVarInt, adding 0xd3 and 0xcf for values beyond 32 bits; pack sends the
     * id through it.
     */
    public final void writeVarLong(long number) throws IOException {
        // signed
        if(number < -(1<<5)) {
            if(number < -(1l<<15)) {
                if(number < -(1l<<31)) {
                    writeLongValue((byte) 0xd3, number);
                } else {
                    writeIntValue((byte) 0xd2, (int)number);
                }
            } else {
                if(number < -(1<<7)) {
                    writeShortValue((byte) 0xd1, (short)number);
                } else {
                    writeTwoBytes((byte) 0xd0, (byte)number);
                }
            }
        } else if(number < (1<<7)) {
            // fixnum
            writeSmallByte((byte)number);
        } else {
            // unsigned
            if(number < (1l<<16)) {
                if(number < (1<<8)) {
                    writeTwoBytes((byte) 0xcc, (byte)number);
                } else {
                    writeShortValue((byte) 0xcd, (short)number);
                }
            } else {
                if(number < (1l<<32)) {
                    writeIntValue((byte) 0xce, (int)number);
                } else {
                    writeLongValue((byte) 0xcf, number);
                }
            }
        }
    }

    /**
     * Same ladder capped at 16 bits; pack sends the media type value through it.
     */
    public final void writeVarShort(short s) throws IOException {
        // signed
        if(s < -(1<<5)) {
            if(s < -(1<<7)) {
                writeShortValue((byte) 0xd1, s);
            } else {
                writeTwoBytes((byte) 0xd0, (byte)s);
            }
        } else if(s < (1<<7)) {
            // fixnum
            writeSmallByte((byte)s);
        } else {
            if(s < (1<<8)) {
                writeTwoBytes((byte) 0xcc, (byte)s);
            } else {
                writeShortValue((byte) 0xcd, s);
            }
        }
    }

}
