/*
 * Reads a server hello: accessors look attributes up by type code, giving null for a missing byte
 * value and -1 for a missing number.
 */
package com.selrovel.protocol.android.lws.pack;

public class HelloResponse extends Packet {
    public static enum AttrType {
        SYMMETRICKEY(0), SESSIONID(1),
        RESULT(130), EXPIRE_TIME(129),
        SESSION_COOKIE(131);

        private int code;

        private AttrType(int code) {
            this.code = code;
        }
    }

    public HelloResponse(Header2 header, PackBody body) {
        super(header, body);
    }

    public HelloResponse(Header2 header, PackBody body, int ignored) {
        super(header, body);
    }

    public byte[] getSymmetricKey() {
        return body.getBytes(AttrType.SYMMETRICKEY.code);
    }

    public byte[] getSessionId() {
        return body.getBytes(AttrType.SESSIONID.code);
    }

    public byte[] getSessionCookie() {
        return body.getBytes(AttrType.SESSION_COOKIE.code);
    }

    /**
     * The decoded width follows the received attribute length: 2 bytes are read unsigned, any
     * other length as a 4-byte int.
     */
    public int getResult() {
        return (int) body.getLong(AttrType.RESULT.code);
    }

    public long getExpireTime() {
        return body.getLong(AttrType.EXPIRE_TIME.code);
    }
}
