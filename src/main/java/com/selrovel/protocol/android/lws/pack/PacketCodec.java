/*
 * Turns packets into framed byte buffers and back, where each frame is a 4-byte header followed by
 * a body whose byte length the header carries in its id field. encode fills the header from the
 * body and encrypts the body with the StreamCipher unless the packet is a hello request, ping or
 * pong. It returns a flipped buffer from MemoryPool. decode reads one frame from the front of a
 * buffer, decrypting hello-response and data bodies whose flag is 0, and advances the caller's
 * buffer past that frame.
 */
package com.selrovel.protocol.android.lws.pack;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.utils.MemoryPool;

import java.nio.ByteBuffer;

public class PacketCodec {
    public static final int VERSION = 2;
    public StreamCipher cipher;

    public PacketCodec(StreamCipher c) {
        cipher = c;
    }
    
    public Data newData() {
        return new Data(VERSION);
    }
    
    public Packet[] getPackets() {
        return null;
    }

    public ByteBuffer encode(Packet p) {
        if (p == null) {
            return null;
        }
        // header.id holds the body's byte length until the cipher replaces it with the encrypted
        // length; header.length holds the body's count, which decode hands back to PackBody.load.
        p.header.id = p.body.getTotalLength();
        p.header.length = p.body.count;
        if (p.header.type != Packet.PacketType.HELLO_REQUEST.code
                && p.header.type != Packet.PacketType.PING.code
                && p.header.type != Packet.PacketType.PONG.code) {
            // Capacity is the 4 header bytes, the plain body length and 16 more bytes; for a
            // 100-byte body that is 120, which MemoryPool rounds up to its 256-byte class.
            ByteBuffer dst = MemoryPool.obtain(4 + 16 + p.header.id);
            // leave room for the header, written once the encrypted length is known
            dst.position(4);
            // The plain body is staged in its own pool buffer so the cipher can read it while
            // writing into dst from position 4.
            ByteBuffer packBodyPosition = MemoryPool.obtain(p.header.id);
            p.body.write(packBodyPosition);
            packBodyPosition.flip();
            p.header.id = cipher.encrypt(packBodyPosition, dst);
            // The header can only be written now, because its id must be the encrypted length the
            // cipher returned; moving to 4 plus that length and flipping makes the buffer span
            // header and ciphertext exactly.
            dst.position(0);
            p.header.write(dst);
            dst.position(4 + p.header.id);
            dst.flip();
            return dst;
        }

        // Hello requests, pings and pongs go out unencrypted; an empty body leaves only the 4
        // header bytes.
        ByteBuffer dst = MemoryPool.obtain(4 + p.header.id);
        p.header.write(dst);
        if (p.header.id > 0) {
            p.body.write(dst);
        }
        dst.flip();
        return dst;
    }

    /**
     * Optional fields stay unset when their argument is null or empty, except the two nonces,
     * which are set for any non-null array even if empty, and userAgent, which is always passed
     * through, even as null.
     */
    public HelloRequest newHelloRequest(byte cipherSuite, byte[] appPubKey,
                                        String sni, byte[] reuseSid,
                                        String userAgent, byte[] appNonce,
                                        byte[] serverNonce, String via) {
        HelloRequest hr = new HelloRequest(VERSION);
        hr.setCipherSuite(cipherSuite);
        if (appPubKey != null && appPubKey.length > 0) {
            hr.setAppPubKey(appPubKey);
        }
        if (sni != null && sni.length() > 0) {
            hr.setSni(sni);
        }
        if (reuseSid != null && reuseSid.length > 0) {
            hr.setReuseSid(reuseSid);
        }
        hr.setUserAgent(userAgent);
        if (appNonce != null) {
            hr.setAppNonce(appNonce);
        }
        if (serverNonce != null) {
            hr.setServerNonce(serverNonce);
        }
        if (!Utils.isEmpty(via)) {
            hr.setVia(via);
        }
        return hr;
    }

    /**
     * Returns null without moving the buffer's position when the 4 header bytes or the header's id
     * worth of body bytes have not all arrived, so the caller can retry after more data comes.
     * Otherwise exactly one frame is consumed, even when its type is unsupported and null is
     * returned.
     */
    public Packet decode(ByteBuffer buffer) throws StreamCipher.CipherException {
        if (buffer == null || buffer.remaining() < 4) {
            return null;
        }

        Packet p = null;
        // A view over the same backing array, so reading here leaves the caller's position alone
        // until the last step; the buffer must be array-backed.
        ByteBuffer newBuffer = ByteBuffer.wrap(buffer.array(), buffer.position(), buffer.remaining());
        Packet.Header2 header = Packet.Header2.load(newBuffer);
        // length on the wire, before any decryption changes header.id
        int encodedLength = header.id;
        if (header.id < 0) {
            TraceLogger.error("[pack] load invalid length " + header.type + " " + header.id);
            throw new StreamCipher.CipherException("invalid packet length");
        }
        if (header.id > newBuffer.remaining()) {
            return null;
        }
        // Limiting to the body keeps the cipher and PackBody.load from reading into the next
        // frame.
        newBuffer.limit(newBuffer.position() + header.id);

        if (header.type == Packet.PacketType.HELLO_RESPONSE.code) {
            // A flag of 0 marks an encrypted body; any other flag means the body is loaded as
            // sent.
            if (header.flag == 0) {
                // MemoryPool gives null above 4100 bytes, which is reported as an invalid length.
                ByteBuffer dst = MemoryPool.obtain(header.id);
                if (dst == null) {
                    TraceLogger.error("[pack] load invalid length " + header.type + " " + header.id);
                    throw new StreamCipher.CipherException("invalid packet length");
                }
                int newLength = cipher.decrypt(newBuffer, dst);

                if (newLength == 0) {
                    TraceLogger.error("[pack] load decode err " + header.type + " " + header.id);
                    throw new StreamCipher.CipherException("decode err data");
                }
                // From here header.id is the plaintext length, which is why encodedLength was
                // saved for advancing the buffer.
                header.id = newLength;
                dst.limit(newLength);
                p = new HelloResponse(header, Packet.PackBody.load(dst, header.length, header.id), 0);
            } else {
                p = new HelloResponse(header, Packet.PackBody.load(newBuffer, header.length, header.id), 0);
            }
        } else if (header.type == Packet.PacketType.DATA.code) {
            if (header.flag == 0) {
                ByteBuffer dst = MemoryPool.obtain(header.id);
                if (dst == null) {
                    TraceLogger.error("[pack] load invalid length " + header.type + " " + header.id);
                    throw new StreamCipher.CipherException("invalid packet length");
                }
                int newLength = cipher.decrypt(newBuffer, dst);

                if (newLength == 0) {
                    TraceLogger.error("[pack] load decode err " + header.type + " " + header.id);
                    throw new StreamCipher.CipherException("decode err data");
                }
                header.id = newLength;
                dst.limit(newLength);
                p = new Data(header, Packet.PackBody.load(dst, header.length, header.id), 0);
            } else {
                p = new Data(header, Packet.PackBody.load(newBuffer, header.length, header.id), 0);
            }
        } else if (header.type == Packet.PacketType.PING.code) {
            p = new PingPacket(header, null);
        } else if (header.type == Packet.PacketType.PONG.code) {
            p = new PongPacket(header, null, 0);
        } else {
            // Unknown types are only logged; the frame is still consumed below.
            TraceLogger.infoFormatted("[pack] load unsupported %d %d %d %d", header.type, header.id, header.length, header.flag);
        }
        // Skips the header and the body as sent, e.g. 4 + 120 for a 120-byte ciphertext that
        // decrypted to 100 bytes.
        buffer.position(buffer.position() + 4 + encodedLength);
        return p;
    }

    public PingPacket newPing() {
        return new PingPacket(VERSION);
    }

    public PongPacket newPong() {
        return new PongPacket(VERSION);
    }
}
