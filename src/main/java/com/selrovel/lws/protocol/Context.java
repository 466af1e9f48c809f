/*
 * Turns outgoing messages into DataPackets and incoming DataPackets back into messages, with
 * per-connection state shared by both directions. When mode is positive, packetize numbers packets
 * with a wrapping 16-bit sendSeq and splits large messages into chunks tagged with a CHUNK
 * attribute. In the same mode, reassemble requires each seq to follow recvSeq, checks the payload
 * checksum, and gathers chunks in one ChunkBuffer per chunk id until takeChunk returns the whole
 * message. With mode 0, packets carry no numbering or tags, and each payload is returned as it
 * arrives.
 */
package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChunkBuffer;

public abstract class Context {
    public StreamCipher cipher;
    public int mode;
    public final int maxChunkSize = 4073;

    // default seq values
    public int sendSeq = 0;
    public int recvSeq = 0;

    public AtomicInteger chunkIdCounter = new AtomicInteger(0);

    // chunk id -> chunk buffer
    public Map<Integer, ChunkBuffer> reassemblers = new HashMap<Integer, ChunkBuffer>();

    public final ByteBuffer buffer = ByteBuffer.allocate(8*1024);

    public Context() {
        this.cipher = null;
        this.mode = 1;
    }

    /**
     * Split a message into data packets, chunked when it exceeds {@link #maxChunkSize}.
     *
     * @param messageBytes  the message to send
     * @param packets       receives the created packets
     */
    public void packetize(byte[] messageBytes, List<DataPacket> packets) {
        if (messageBytes.length > maxChunkSize) {
            int i = 0;
            int chunkBytesLen = maxChunkSize; // remaining space of each chunk after we reserve bytes to store some meta-data
            int chunkId = 0;
            if (mode > 0) {
                // Chunk ids cycle through 8 bits: the first message gets 1, and 0 follows 255.
                chunkId = chunkIdCounter.incrementAndGet() & 0xFF;
                chunkBytesLen -= 8; // room for the CHUNK attribute: 2B header and 6B value
            }

            // Example with mode 1 and a 10000-byte message: each chunk holds 4065 bytes, giving
            // chunks of 4065, 4065 and 10000-8130=1870.
            while (i*chunkBytesLen < messageBytes.length) {
                int lenOfThis;
                if ((i+1) * chunkBytesLen > messageBytes.length) {
                    lenOfThis = messageBytes.length - (i*chunkBytesLen);
                } else {
                    lenOfThis = chunkBytesLen;
                }
                byte[] bytesOfThis = new byte[lenOfThis];
                System.arraycopy(messageBytes, i*chunkBytesLen, bytesOfThis, 0, lenOfThis);
                DataPacket encrypted = PacketFactory.newDataPacket(cipher, mode, bytesOfThis);

                // tag the chunk and assign the next sequence number
                if (mode > 0) {
                    Attributes.ChunkInfo chunkInfo = new Attributes.ChunkInfo(0);
                    chunkInfo.index = chunkId;
                    chunkInfo.totalLength = messageBytes.length;
                    encrypted.attributes.setBytes(Attributes.Name.CHUNK, chunkInfo.encode());
                    // Increments with wrap before assigning, so the first packet sent gets seq 1
                    // and 65535 is followed by 0.
                    encrypted.setSeq(sendSeq = ((sendSeq + 1) & 0xFFFF));
                }

                packets.add(encrypted);
                i++;
            }
        } else {
            DataPacket encrypted = PacketFactory.newDataPacket(cipher, mode, messageBytes);
            if (mode > 0) {
                encrypted.setSeq(sendSeq = ((sendSeq + 1) & 0xFFFF));
            }
            packets.add(encrypted);
        }
    }

    /**
     * 根据收到的Data Packets进行数据组装
     */
    public byte[] reassemble(DataPacket encrypted) throws LwsException {
        // getLength also counts attributes, so only a packet with neither payload nor attributes
        // is skipped.
        if (encrypted.getLength() == 0) {
            // empty packet carries no data
            return null;
        }

        if (mode > 0) {
            int calculateChecksum = Utils.checksum(encrypted.getPayload());
            // The peer must send exactly recvSeq+1 modulo 65536. For example, with recvSeq 0 only
            // seq 1 passes, and recvSeq then becomes 1.
            int predictSeq = (encrypted.getSeq() - 1) & 0xFFFF;
            if (recvSeq != predictSeq) {
                throw new LwsException("replay attack! seq: " + recvSeq + ", peer seq: " + predictSeq);
            }

            if (calculateChecksum != encrypted.getChecksum()) {
                throw new LwsException("checksum fail! checksum: " + calculateChecksum + ", peer checksum: " + encrypted.getChecksum());
            }
            // recvSeq advances only after both checks pass, so a rejected packet leaves the
            // expected seq unchanged.
            recvSeq = ((recvSeq + 1) & 0xFFFF);

            byte[] bytesOfChunk = encrypted.attributes.getBytes(Attributes.Name.CHUNK);
            if (bytesOfChunk == null) {
                return encrypted.getPayload();
            }

            // data is chunked, try to assemble
            Attributes.ChunkInfo chunkInfo = new Attributes.ChunkInfo(0);
            chunkInfo.decode(bytesOfChunk);

            ChunkBuffer assembler = reassemblers.get(chunkInfo.index);
            if (assembler == null) {
                // The first chunk seen for an id sizes the buffer from the total length that chunk
                // carries.
                assembler = new ChunkBuffer((int) chunkInfo.totalLength);
                reassemblers.put(chunkInfo.index, assembler);
            }

            assembler.append(encrypted.getPayload());
            byte[] result = assembler.takeChunk();
            if (result != null) {
                // Removing the finished entry lets the 8-bit id be reused for a later message.
                reassemblers.remove(chunkInfo.index);
                return result;
            }
        } else {
            return encrypted.getPayload();
        }

        // Reached while a chunked message is still incomplete.
        return null;
    }
}
