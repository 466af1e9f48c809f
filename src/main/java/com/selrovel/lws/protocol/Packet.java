package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;

/**
 * One packet of the lws 1.0 protocol (LwpSession's "Wtls" path): a type (0 handshake, 1 auth,
 * 2 heartbeat, 3 data, PacketFactory's codes), the mode (the frame header's flag: > 0 means packets
 * carry a sequence number and checksum) and its attributes. ClientSideCodec frames it.
 * Written from its subclasses and callers; the first commit's class is lost. GUESS: the byte layout
 * of the attribute-only packets (attributes as Attributes.writeTo writes them, no padding) and of
 * SEQ_CHECKSUM (2-byte seq, 2-byte checksum, big-endian; both are 16-bit values).
 */
public abstract class Packet {
    public static final int TYPE_HANDSHAKE = 0;
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_HEARTBEAT = 2;
    public static final int TYPE_DATA = 3;

    /** The frame header's option byte; packets here are sent without one. */
    public enum Encoding {
        NONE(0);

        private final int value;

        Encoding(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final StreamCipher cipher;
    public final int mode;
    public final Attributes attributes = new Attributes();
    public int type;
    public Encoding encoding = Encoding.NONE;
    public int seq;
    public int checksum;

    public Packet(StreamCipher cipher, int mode) {
        this.cipher = cipher;
        this.mode = mode;
        if (this instanceof HandshakePacket) {
            type = TYPE_HANDSHAKE;
        } else if (this instanceof AuthPacket) {
            type = TYPE_AUTH;
        } else if (this instanceof HeartbeatPacket) {
            type = TYPE_HEARTBEAT;
        } else {
            type = TYPE_DATA;
        }
    }

    /** The frame header's flag. */
    public int getFlag() {
        return mode;
    }

    /** The bytes the frame carries after its header. */
    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        attributes.writeTo(buffer);
        return Utils.toArray(buffer.flip());
    }

    public final byte[] encode() {
        return toBytes();
    }

    public int getLength() {
        return attributes.totalLength();
    }

    public void decode(byte[] bytes) {
        decodeAt(bytes, 0);
    }

    public void decodeAt(byte[] bytes, int offset) {
        attributes.parse(bytes, offset);
        byte[] seqChecksum = attributes.getBytes(Attributes.Name.SEQ_CHECKSUM);
        if (seqChecksum != null) {
            parseSeqChecksum(seqChecksum);
        }
    }

    /** A frame with an option byte: the option is where its attributes start. GUESS. */
    public final void decodeWithOption(byte[] bytes, int option) {
        decodeAt(bytes, option);
    }

    public int getSeq() {
        return seq;
    }

    public int getChecksum() {
        return checksum;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setSeqAndChecksum(int seq, int checksum) {
        this.seq = seq;
        this.checksum = checksum;
    }

    public void setSeqChecksum(byte[] bytes) {
        parseSeqChecksum(bytes);
    }

    public final void parseSeqChecksum(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return;
        }
        seq = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        checksum = ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public final byte[] getSeqChecksumBytes() {
        return new byte[]{(byte) (seq >> 8), (byte) seq, (byte) (checksum >> 8), (byte) checksum};
    }

    /** The session id attribute (the server's on a handshake, a resumed one on an auth packet). */
    public byte[] getSessionId() {
        return attributes.getBytes(Attributes.Name.SESSION_ID);
    }

    public void setSessionId(byte[] id) {
        if (id != null) {
            attributes.setBytes(Attributes.Name.SESSION_ID, id);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", mode=" + mode + ", seq=" + seq + "}";
    }
}
