/*
 * Frames and unframes Packets on a byte stream. decode parses one header and body from the front
 * of the input and advances past them, and encode writes a packet into a pooled buffer ready for
 * reading. When the input holds less than one whole frame, decode returns null and leaves the
 * input position untouched, so the caller can retry once more bytes arrive.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NfcDataPack {

	public static final byte PACKET_VERSION = (byte) 1;

	public static final short PACKET_MAGIC_NUMBER = 0x800;
	public static final short PACKET_DECODE_EXCEPTION_NUMBER = 0x802;
	public static final short PACKET_TIMEOUT_EXCEPTION_NUMBER = 0x801;
	public static final short PACKET_BUSY_EXCEPTION_NUMBER = 0x803;
	public static final short PACKET_STREAM_NUMBER = 0x804;

	public Packet decode(ByteBuffer in) throws NotMagicNumberException {
		int realPos;
		if (Doraemon.getDebugMode()) {
			realPos = in.position();
			Log.d("BluetoothChannel", CommonUtils.getAppendString("read position:", realPos));
		}

		// Parsing works on a view over the same backing array, so in keeps its position until a
		// whole frame is known; in must be array-backed.
		ByteBuffer buffer = ByteBuffer.wrap(in.array(), in.position(), in.remaining());

		Packet.PackHeader packHeader = Packet.PackHeader.load(buffer);
		if (null == packHeader) {
			return null;
		}

		if (packHeader.mMagicNumber != PACKET_MAGIC_NUMBER) {
			throw new NotMagicNumberException();
		}

		if (Doraemon.getDebugMode()) {
			Log.d("BluetoothChannel", CommonUtils.getAppendString("read length:", packHeader.mLength));
		}

		if (packHeader.mLength > buffer.remaining()) {
			if (Doraemon.getDebugMode()) {
				Log.d("BluetoothChannel", "packHeader.mLength > inRead.remaining()");
			}

			return null;
		}

		Packet packet = null;

		// Types other than CALL and ACK yield null, but the frame is still consumed below.
		if (packHeader.mType == Packet.PacketType.CALL.code) {
			packet = new Call(packHeader,
					Packet.PackBody.load(buffer, packHeader.mAttsCount, packHeader.mLength));
		} else if (packHeader.mType == Packet.PacketType.ACK.code) {
			packet = new Ack(packHeader, Packet.PackBody.load(buffer, packHeader.mAttsCount,
					packHeader.mLength));
		}

		if (Doraemon.getDebugMode()) {
			Log.d("BluetoothChannel", CommonUtils.getAppendString("package type:", packHeader.mType,
					"; length:", packHeader.mLength));
		}

		// Skips the 10-byte header plus the body length, for example 10 + 25 = 35 bytes.
		realPos = in.position() + packHeader.length() + packHeader.mLength;
		((Buffer) in).position(realPos);

		return packet;

	}

	public ByteBuffer encode(Packet pkt) {
		if (null == pkt) {
			return null;
		}

		// The header length and attribute count are recomputed from the body, so they match what
		// dump writes.
		pkt.mPackHeader.mLength = pkt.mPackBody.length();
		pkt.mPackHeader.mAttsCount = (short) pkt.mPackBody.attrCount();

		ByteBuffer outWrite;
		// For stream packets only the header is written, while mLength still announces the
		// provider's byte count.
		if (pkt.mPackHeader.mMagicNumber == PACKET_STREAM_NUMBER) {
			outWrite = MemoryPool.obtainByteBuffer(pkt.mPackHeader.length());
		} else {
			outWrite = MemoryPool.obtainByteBuffer(pkt.mPackHeader.length() + pkt.mPackHeader.mLength);
		}
		pkt.mPackHeader.dump(outWrite);

		if (pkt.mPackHeader.mLength > 0) {
			pkt.mPackBody.dump(outWrite);
		}

		((Buffer) outWrite).flip();
		return outWrite;
	}
}
