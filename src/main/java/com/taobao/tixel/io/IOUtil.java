/*
 * Reads whole files, streams and readers into byte arrays or strings, copying through 4096-element
 * buffers and decoding text as UTF-8. readStreamBytes builds on copyStream, and readFileText and
 * readStreamText build on readReaderText. Only the streams these methods open themselves are
 * closed; streams and readers passed in stay open and belong to the caller.
 */
package com.taobao.tixel.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class IOUtil {
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		while (true) {
			int size = in.read(buffer);
			// read returns -1 only at end of stream, so a zero-length read just writes nothing and
			// the loop goes on.
			if (-1 == size) {
				break;
			}
			out.write(buffer, 0, size);
		}
	}

	public static byte[] readFileBytes(File file) throws IOException {
		FileInputStream fin = new FileInputStream(file);
		try {
			FileChannel channel = fin.getChannel();
			try {
				// The buffer is sized from the channel's size when reading starts, so one pass
				// normally fills it exactly.
				ByteBuffer buffer = ByteBuffer.allocate((int)channel.size());
				while (buffer.hasRemaining()) {
					if (channel.read(buffer) < 0) {
						// The file ended before the buffer filled, for example 100 bytes allocated
						// but 60 read, so only those 60 bytes are returned.
						return Arrays.copyOf(buffer.array(), buffer.position());
					}
				}
				// A full buffer returns its backing array as is; bytes added to the file after
				// sizing are not read.
				return buffer.array();
			} finally {
				channel.close();
			}
		} finally {
			fin.close();
		}
	}

	public static byte[] readStreamBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		return out.toByteArray();
	}

	public static String readFileText(File file) throws IOException {
		FileInputStream fin = new FileInputStream(file);
		try {
			return readStreamText(fin);
		} finally {
			fin.close();
		}
	}

	public static String readStreamText(InputStream in) throws IOException {
		return readReaderText(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	public static String readReaderText(Reader reader) throws IOException {
		StringWriter writer = new StringWriter();
		char[] buffer = new char[4096];
		while (true) {
			int c = reader.read(buffer);
			// A negative count marks the end of the reader; each chunk read before that is
			// appended in order.
			if (c < 0) {
				break;
			}
			writer.write(buffer, 0, c);
		}
		return writer.toString();
	}
}
