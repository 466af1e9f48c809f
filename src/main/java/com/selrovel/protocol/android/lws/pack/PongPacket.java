/*
 * Builds pong packets; unlike pings the header flag is left as given, and the third constructor
 * ignores its int argument.
 */
package com.selrovel.protocol.android.lws.pack;

public class PongPacket extends Packet {

    public PongPacket(int version) {
        super(version, PacketType.PONG);
    }

    public PongPacket(Header2 header, PackBody body) {
        super(header, body);
    }

    public PongPacket(Header2 header, PackBody body, int unused) {
        super(header, body);
    }
}
