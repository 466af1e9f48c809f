package com.selrovel.lws.protocol;

/**
 * The server's handshake answer of lws 1.0 (type 0): result (0 = accepted), the session's key,
 * expiry and version, and the server's signature over the key. Written from PacketFactory's
 * setters; the getters are TlsContext's reads. GUESS: which attribute carries what (by the
 * Attributes.Name a field is named after; version under KEEPALIVE).
 */
public class HandshakePacket extends Packet {

    public HandshakePacket(StreamCipher cipher, int mode, int ignored) {
        super(cipher, mode);
    }

    public int getResult() {
        return attributes.hasAttribute(Attributes.Name.RESULT) ? attributes.getInt(Attributes.Name.RESULT) : 0;
    }

    public void setResult(int result) {
        attributes.setInt(Attributes.Name.RESULT, result);
    }

    public int getVersion() {
        return attributes.getInt(Attributes.Name.KEEPALIVE);
    }

    public void setVersion(int version) {
        attributes.setInt(Attributes.Name.KEEPALIVE, version);
    }

    public int getExpire() {
        return attributes.getInt(Attributes.Name.EXPIRE);
    }

    public void setExpire(int expire) {
        attributes.setInt(Attributes.Name.EXPIRE, expire);
    }

    public byte[] getKey() {
        return attributes.getBytes(Attributes.Name.KEY);
    }

    public void setKey(byte[] key) {
        if (key != null) {
            attributes.setBytes(Attributes.Name.KEY, key);
        }
    }

    public byte[] getSign() {
        return attributes.getBytes(Attributes.Name.SIGN);
    }

    public void setSign(byte[] sign) {
        if (sign != null) {
            attributes.setBytes(Attributes.Name.SIGN, sign);
        }
    }
}
