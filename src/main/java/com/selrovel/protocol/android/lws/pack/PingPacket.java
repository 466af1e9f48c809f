/*
 * Builds ping packets, forcing the header flag to 1 both for new pings and for pings loaded by
 * PacketCodec.decode, whatever flag arrived.
 */
package com.selrovel.protocol.android.lws.pack;

public class PingPacket extends Packet {

    public PingPacket(int version) {
        super(version, PacketType.PING);
        this.header.flag = 1;
    }

    public PingPacket(Header2 header, PackBody body) {
        super(header, body);
        header.flag = 1;
    }
}
