/*
 * Creates each kind of packet, choosing which fields to fill from the cipher and SNI it is given.
 */
package com.selrovel.lws.protocol;

import unnamed.NullChecks;

public class PacketFactory {

    public static Packet newPacket(int type, int mode, StreamCipher cipher) {
        // Type codes 0 to 3 map to handshake, auth, heartbeat and data packets. Any other code
        // throws IllegalArgumentException.
        switch (type) {
            case 0:
                return new HandshakePacket(cipher, mode, 0);
            case 1:
                return new AuthPacket(cipher, mode, 0);
            case 2:
                return new HeartbeatPacket(cipher, mode, 0);
            case 3:
                return new DataPacket(cipher, mode);
            default:
                throw new IllegalArgumentException("unknown type: " + type);
        }
    }

    public static DataPacket newDataPacket(StreamCipher cipher, int mode, byte[] body) {
        if (body != null) {
            DataPacket packet = new DataPacket(cipher, mode);
            packet.setPayload(body);
            return packet;
        } else {
            // A null body goes to NullChecks.fail, and null is returned only if control comes
            // back.
            NullChecks.fail("body");
        }
        return null;
    }

    public static AuthPacket newAuthPacket(StreamCipher cipher, int mode) {
        return new AuthPacket(cipher, mode, 0);
    }

    public static AuthPacket newSignedAuthPacket(StreamCipher cipher, int mode, byte[] extra, String sni, String userAgent) {
        // An empty or null SNI yields an auth packet with no cipher and no extra data, and the
        // user agent is set even when it is null.
        if (Utils.isEmpty(sni)) {
            AuthPacket packet = new AuthPacket(null, mode, 0);
            packet.setSni(sni);
            packet.setUserAgent(userAgent);
            return packet;
        }

        AuthPacket packet = new AuthPacket(cipher, mode, 0);
        packet.setSni(sni);
        if (userAgent != null) {
            packet.setUserAgent(userAgent);
        }
        packet.setExtra(extra);
        return packet;
    }

    public static HandshakePacket newHandshakePacket(StreamCipher cipher, int mode,
                                                     int version, int expire, byte[] key, byte[] sign) {
        // The signature is set only when a cipher is given; version, expire and key are set either
        // way.
        if (cipher == null) {
            HandshakePacket packet = new HandshakePacket(null, mode, 0);
            packet.setVersion(version);
            packet.setExpire(expire);
            packet.setKey(key);
            return packet;
        } else {
            HandshakePacket packet = new HandshakePacket(cipher, mode, 0);
            packet.setVersion(version);
            packet.setExpire(expire);
            packet.setKey(key);
            packet.setSign(sign);
            return packet;
        }
    }
}
