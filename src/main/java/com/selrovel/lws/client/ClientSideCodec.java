/*
 * Frames packets for the wire as a 4-byte header followed by the payload, and splits a receive
 * buffer back into packets. decodeFrames consumes only whole frames and leaves any trailing
 * partial frame in the buffer. The caller must keep those bytes and append new data after them
 * before calling again.
 */
package com.selrovel.lws.client;

import com.selrovel.lws.protocol.PacketFactory;
import com.selrovel.lws.protocol.Packet;
import com.selrovel.lws.protocol.StreamCipher;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.FrameHeader;

public class ClientSideCodec {
    public static void decodeFrames(StreamCipher cipher, ByteBuffer buffer, List<Packet> packets) {
        while (buffer.remaining() >= 4) {
            // peek at the 4-byte frame header without consuming it
            byte[] headerBytes = new byte[4];
            buffer.asReadOnlyBuffer().get(headerBytes);
            FrameHeader header = FrameHeader.parse(headerBytes);
            // Example: 10 bytes left and a header length of 8 need 12 bytes, so the loop stops
            // with the position still at the header.
            if (buffer.remaining() < (header.length + 4)) {
                break;
            }
            buffer.position(buffer.position() + 4);
            Packet packet = PacketFactory.newPacket(header.type, header.flag, cipher);

            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            // The limited read-only view keeps the payload read inside this frame without moving
            // the shared buffer's position.
            readOnlyBuffer.limit(buffer.position() + header.length);

            byte[] payload = new byte[header.length];
            readOnlyBuffer.get(payload);
            if (header.option > 0) {
                packet.decodeWithOption(payload, header.option);
            } else {
                packet.decode(payload);
            }
            buffer.position(buffer.position() + header.length);
            packets.add(packet);
        }
    }

    public static ByteBuffer encodeFrame(Packet packet) {
        byte[] bytesBlock = packet.encode();
        ByteBuffer buffer = ByteBuffer.allocate(bytesBlock.length + 4);
        FrameHeader header = new FrameHeader(packet.type, packet.getFlag(), bytesBlock.length, packet.encoding.getValue());
        // The allocation assumes toBytes yields 4 bytes; more would overflow the buffer. The flip
        // makes the result readable from position 0.
        buffer.put(header.toBytes());
        buffer.put(bytesBlock);
        buffer.flip();
        return buffer;
    }
}
