package com.selrovel.lws.protocol;

import java.security.GeneralSecurityException;

import unnamed.Errors;

/**
 * The client's hello of lws 1.0 (type 1): sni, user agent, a session id to resume, and the extra
 * (the new AES key, RSA-encrypted to the server's certificate). Written from PacketFactory and
 * TlsContext. GUESS: the extra is RSA-encrypted with the packet's cipher when it has one.
 */
public class AuthPacket extends Packet {

    public AuthPacket(StreamCipher cipher, int mode, int ignored) {
        super(cipher, mode);
    }

    public void setSni(String sni) {
        if (sni != null) {
            attributes.setString(Attributes.Name.SNI, sni);
        }
    }

    public String getSni() {
        return attributes.getString(Attributes.Name.SNI);
    }

    public void setUserAgent(String userAgent) {
        if (userAgent != null) {
            attributes.setString(Attributes.Name.USER_AGENT, userAgent);
        }
    }

    public String getUserAgent() {
        return attributes.getString(Attributes.Name.USER_AGENT);
    }

    public void setExtra(byte[] extra) {
        if (extra == null) {
            return;
        }
        if (cipher != null) {
            try {
                extra = cipher.rsaEncrypt(extra);
            } catch (GeneralSecurityException e) {
                Errors.rethrow(e);
                return;
            }
        }
        attributes.setBytes(Attributes.Name.EXTRA, extra);
    }

    public byte[] getExtra() {
        return attributes.getBytes(Attributes.Name.EXTRA);
    }
}
