/*
 * A heartbeat packet that marks itself as a request or a response through the HEARTBEAT attribute,
 * stored as 0 or 1 in 2 bytes. It can also carry an EXTRA value, which is encrypted on its own
 * when a cipher is present and decrypted again by getExtra.
 */
package com.selrovel.lws.protocol;

import java.security.GeneralSecurityException;

import unnamed.Errors;

/**
 * 一个heartbeat，包含心跳请求或响应的标识，heartbeat additional body
 */
public class HeartbeatPacket extends Packet {

    public HeartbeatPacket(int base) {
        super(null, base);
    }
    public HeartbeatPacket(StreamCipher cipher, int base) {
        super(cipher, base);
    }

    public HeartbeatPacket(StreamCipher cipher, int base, int ignored) {
        super(cipher, base);
    }

    public byte[] getExtra() {
        byte[] extra = attributes.getBytes(Attributes.Name.EXTRA);
        try {
            return cipher != null && extra != null ? cipher.aesDecrypt(extra) : extra;
        } catch (GeneralSecurityException e) {
            Errors.rethrow(e);
            return null;
        }
    }

    public boolean isHeartbeatRequest() {
        // With no HEARTBEAT attribute getInt returns -1, so the packet counts as neither a request
        // nor a response.
        return attributes.getInt(Attributes.Name.HEARTBEAT) == 0;
    }

    public boolean isHeartbeatResponse() {
        return attributes.getInt(Attributes.Name.HEARTBEAT) == 1;
    }

    public void setHeartbeatRequest() {
        attributes.setInt(Attributes.Name.HEARTBEAT, 0);
    }

    public void setHeartbeatResponse() {
        attributes.setInt(Attributes.Name.HEARTBEAT, 1);
    }

    public void setExtra(byte[] content) {
        // A null content leaves any earlier EXTRA in place.
        if (content == null) {
            return;
        }

        if (cipher != null) {
            try {
                content = cipher.aesEncrypt(content);
            } catch (GeneralSecurityException e) {
                Errors.rethrow(e);
                return;
            }
        }

        attributes.setBytes(Attributes.Name.EXTRA, content);
    }
}
