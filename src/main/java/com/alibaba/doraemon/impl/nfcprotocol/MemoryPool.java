/*
 * Pools reusable ByteBuffers in four size classes (256, 1024, 2048 and 4100 bytes) plus 20-byte
 * arrays, all held in static lists shared across the process. obtainByteBuffer rounds a request up
 * to a class and reuses a pooled buffer when one exists, otherwise it allocates. recycleByteBuffer
 * files buffers back by class, up to a per-class cap. The buffer methods lock on the class, and
 * the byte-array methods lock on their list.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class MemoryPool {
	private static final int BUFFER_SUPER_LEN = 4100;
	private static final int BUFFER_LARGET_LEN = 2048;
	private static final int BUFFER_MID_LEN = 1024;
	private static final int BUFFER_SMALL_LEN = 256;

	private static final int SUPER_BUFFER_MAX_COUNT = 10;
	private static final int LARGE_BUFFER_MAX_COUNT = 10;
	private static final int MID_BUFFER_MAX_COUNT = 10;
	private static final int SMALL_BUFFER_MAX_COUNT = 20;

	private static final int BYTE_ARRAY_MAX_COUNT = 10;

	private static SparseArray<List<ByteBuffer>> mBuffers = new SparseArray<List<ByteBuffer>>();
	private static List<byte[]> mByteArrayBuffer = new LinkedList<byte[]>();

	public static synchronized ByteBuffer obtainByteBuffer(int len) {
		int realLen;

		// Example: len 300 maps to the 1024 class and len 2049 to 4100; anything above 4100 gets
		// null.
		if (len > BUFFER_SUPER_LEN) {
			return null;
		} else if (len > BUFFER_LARGET_LEN) {
			realLen = BUFFER_SUPER_LEN;
		} else if (len > BUFFER_MID_LEN) {
			realLen = BUFFER_LARGET_LEN;
		} else if (len > BUFFER_SMALL_LEN) {
			realLen = BUFFER_MID_LEN;
		} else {
			realLen = BUFFER_SMALL_LEN;
		}

		List<ByteBuffer> buffers = mBuffers.get(realLen);

		if (null == buffers || buffers.size() == 0) {
			return ByteBuffer.allocate(realLen);
		} else {
			return buffers.remove(0);
		}

	}

	public static byte[] obtainFixedLenByteArray() {
		synchronized (mByteArrayBuffer) {
			if (mByteArrayBuffer.size() <= 0) {
				return new byte[20];
			}

			return mByteArrayBuffer.remove(0);
		}
	}

	public static synchronized void recycleByteBuffer(ByteBuffer buffer) {
		int capacity = buffer.capacity();

		int poolLen;
		int maxCount;

		// Capacity is rounded down to a class, so a buffer from obtainByteBuffer returns to its
		// own list. Once the list holds maxCount buffers, extra buffers are simply not kept.
		if (capacity >= BUFFER_SUPER_LEN) {
			poolLen = BUFFER_SUPER_LEN;
			maxCount = SUPER_BUFFER_MAX_COUNT;
		} else if (capacity >= BUFFER_LARGET_LEN) {
			poolLen = BUFFER_LARGET_LEN;
			maxCount = LARGE_BUFFER_MAX_COUNT;
		} else if (capacity >= BUFFER_MID_LEN) {
			poolLen = BUFFER_MID_LEN;
			maxCount = MID_BUFFER_MAX_COUNT;
		} else {
			poolLen = BUFFER_SMALL_LEN;
			maxCount = SMALL_BUFFER_MAX_COUNT;
		}

		List<ByteBuffer> buffers = mBuffers.get(poolLen);

		if (buffers == null) {
			buffers = new LinkedList<ByteBuffer>();
			mBuffers.put(poolLen, buffers);
		}

		if (buffers.size() < maxCount) {
			// clear() resets position and limit for the next user without zeroing the contents.
			buffer.clear();
			buffers.add(buffer);
		}

	}

	public static void recycleFixedLenByteArray(byte[] array) {
		synchronized (mByteArrayBuffer) {
			// Only 20-byte arrays are kept. The size check runs before adding, so the list can
			// reach 11 entries.
			if (array.length != 20 || mByteArrayBuffer.size() > BYTE_ARRAY_MAX_COUNT) {
				return;
			}

			mByteArrayBuffer.add(array);
		}

	}
}
