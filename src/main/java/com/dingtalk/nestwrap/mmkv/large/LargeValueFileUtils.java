/*
 * Stores large values as whole files. loadLargeValue reads a file and turns its bytes into a value
 * object chosen by type, and saveLargeValue turns a value into bytes, writes them and returns
 * their CRC32. Both hold the given lock from before the file work until a finally block, so a read
 * and a write through the same lock never overlap.
 */
package com.dingtalk.nestwrap.mmkv.large;

import android.text.TextUtils;
import android.util.Log;

import com.dingtalk.nestwrap.utils.NestFileUtils;
import com.dingtalk.nestwrap.utils.NestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import unnamed.BytesLargeValue;
import unnamed.LargeValue;
import unnamed.LockWrapper;
import unnamed.StringSetValue;
import unnamed.StringValue;

public class LargeValueFileUtils {
	public static final String LOG_TAG = "LargeValueFileUtils";

	/**
	 * Returns null for a null, missing or non-regular file and on an IOException. Otherwise the
	 * buffer is sized from file.length() cast to int and filled by one read call.
	 */
	public static byte[] readFileBytes(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
			try (FileChannel fileChannel = fis.getChannel()) {
				ByteBuffer byteBuffer = ByteBuffer.allocate((int) file.length());
				fileChannel.read(byteBuffer);
				return byteBuffer.array();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getLocalizedMessage(), e);
		}
		return null;
	}

	public static LargeValue<?> loadLargeValue(LockWrapper lo, String path, LargeValueType valueType) {
		lo.acquire();
		try {
			byte[] bytes = readFileBytes(new File(path));
			if (bytes == null) {
				return null;
			}
			// A null read result has already returned null. A type that matches no case falls
			// through to the final null.
			switch (valueType) {
				case BYTES:
					return new BytesLargeValue(bytes);
				case STRING:
					return new StringValue(new String(bytes, StandardCharsets.UTF_8));
				case STRING_SET:
					return new StringSetValue(NestUtils.unmarshallStringList(bytes));
			}
			return null;
		} finally {
			lo.release();
		}
	}

	/**
	 * An empty path returns 0 before any file is touched. The parent directories are created
	 * first, and the file is then overwritten from its start.
	 */
	public static long writeFileBytes(String path, byte[] data) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		// ignore result
		NestFileUtils.createParentDirs(path);

		File file = new File(path);

		try (FileOutputStream fos = new FileOutputStream(file)) {
			try (FileChannel fileChannel = fos.getChannel()) {
				ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
				byteBuffer.put(data);
				// flip moves the buffer from filling to draining, so write sends bytes 0 to
				// data.length; without it the position sits at the end and nothing is written.
				byteBuffer.flip();
				fileChannel.write(byteBuffer);
				fos.flush();

				// The checksum is computed over the input array rather than the bytes read back,
				// and 0 also stands for an IO failure.
				CRC32 crc32 = new CRC32();
				crc32.update(data);
				return crc32.getValue();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getLocalizedMessage(), e);
		}
		return 0;
	}

	public static long saveLargeValue(LockWrapper lo, String path, LargeValue<?> value) {
		lo.acquire();
		try {
			byte[] data = value.toBytes();
			return writeFileBytes(path, data);
		} finally {
			lo.release();
		}
	}
}
