/*
 * A data packet whose plaintext is the encoded attributes followed by the payload bytes. In
 * positive mode, toBytes first stores a payload checksum in SEQ_CHECKSUM, then builds that
 * plaintext. It then encrypts it with the cipher or, without one, only pads it. decodeAt decrypts
 * or unpads, parses the attributes and takes the remaining bytes as payload.
 */
package com.selrovel.lws.protocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import unnamed.Errors;

public class DataPacket extends Packet {
    public byte[] payload = new byte[0];

    public DataPacket(StreamCipher cipher, int base) {
        super(cipher, base);
    }

    public DataPacket(int base) {
        super(null, base);
    }

    @Override
    public byte[] toBytes() {
        // if needed, calculate seq checksum
        if (mode > 0) {
            // The checksum and SEQ_CHECKSUM must be set before getLength below, because the new
            // attribute adds to the buffer size.
            this.setChecksum(Utils.checksum(payload));
            attributes.setBytes(Attributes.Name.SEQ_CHECKSUM, getSeqChecksumBytes());
        }

        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        attributes.writeTo(buffer);
        buffer.put(payload);
        ((Buffer) buffer).flip();
        byte[] result = Utils.toArray(buffer);
        if (cipher != null) {
            // encrypt the final frame
            try {
                return cipher.aesEncrypt(result);
            } catch (GeneralSecurityException e) {
                Errors.rethrow(e);
                return null;
            }
        } else {
            // Without a cipher the frame still gets the AES padding layout, which decodeAt strips
            // with Utils.unpad.
            return Utils.padAes(result, 0, result.length);
        }
    }

    @Override
    public int getChecksum() {
        return checksum;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    @Override
    public int getLength() {
        return payload.length + attributes.totalLength();
    }

    @Override
    public void decode(byte[] cipher) {
        // With parts 0 the attribute loop in parse never runs, so the whole plaintext becomes the
        // payload.
        decodeAt(cipher, 0);
    }

    @Override
    public void decodeAt(byte[] cipher, int parts) {
        // decrypt (or unpad), then read the attributes followed by the payload
        byte[] plainTexts = null;
        try {
            plainTexts = this.cipher != null ? this.cipher.aesDecrypt(cipher) : Utils.unpad(cipher);
        } catch (GeneralSecurityException e) {
            Errors.rethrow(e);
            return;
        }

        attributes.parse(plainTexts, parts);
        byte[] seqCheckSum = attributes.getBytes(Attributes.Name.SEQ_CHECKSUM);
        if (seqCheckSum != null) {
            parseSeqChecksum(seqCheckSum);
        }

        // The payload starts right after the parsed attributes, whose byte size totalLength
        // reports.
        int bodyStartAt = attributes.totalLength();
        int bodyLength = plainTexts.length - attributes.totalLength();
        payload = new byte[bodyLength];
        System.arraycopy(plainTexts, bodyStartAt, payload, 0, bodyLength);
    }

    @Override
    public void setSeqChecksum(byte[] out) {
        parseSeqChecksum(out);
    }

    @Override
    public void setChecksum(int ck) {
        this.checksum = ck;
    }

    @Override
    public void setSeqAndChecksum(int seq0, int checksum0) {
        this.seq = seq0;
        this.checksum = checksum0;
    }

    @Override
    public void setSeq(int seq0) {
        this.seq = seq0;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
