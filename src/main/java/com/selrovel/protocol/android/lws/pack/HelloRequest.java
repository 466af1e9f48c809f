/*
 * Builds the client hello: each setter stores one attribute under its fixed type code, and the
 * body helpers skip null values.
 */
package com.selrovel.protocol.android.lws.pack;

public class HelloRequest extends Packet {
    public enum AttrType {
        REUSE_SID(0), CIPHER_SUITE(1),
        SNI(2), APP_PUB_KEY(3),
        APP_NONCE(4), SERVER_NONCE(5),
        VIA(129), VERSION(131),
        USER_AGENT(132);

        public int code;

        private AttrType(int code) {
            this.code = code;
        }
    }

    public HelloRequest(int flag) {
        super(flag, Packet.PacketType.HELLO_REQUEST);
        // The flag argument becomes the header version, while the header's 1-bit flag is forced to
        // 1.
        header.flag = 1;
    }

    public void setAppNonce(byte[] bytes) {
        body.addBytes(AttrType.APP_NONCE.code, bytes);
    }

    public void setCipherSuite(byte c) {
        // The cipher suite is sent as a one-byte attribute.
        body.addByte(AttrType.CIPHER_SUITE.code, c);
    }

    public void setAppPubKey(byte[] bytes) {
        body.addBytes(AttrType.APP_PUB_KEY.code, bytes);
    }

    public void setServerNonce(byte[] bytes) {
        body.addBytes(AttrType.SERVER_NONCE.code, bytes);
    }

    public void setReuseSid(byte[] bytes) {
        body.addBytes(AttrType.REUSE_SID.code, bytes);
    }

    public byte[] getReuseSid() {
        return body.getBytes(AttrType.REUSE_SID.code);
    }

    public void setSni(String str) {
        body.addString(AttrType.SNI.code, str);
    }

    public void setUserAgent(String ua) {
        body.addString(AttrType.USER_AGENT.code, ua);
    }

    public void setVia(String via) {
        body.addString(AttrType.VIA.code, via);
    }
}
