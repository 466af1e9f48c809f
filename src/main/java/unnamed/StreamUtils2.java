/*
 * Stream helpers that close without surfacing IOException, read an exact byte count, or read until
 * the end of input.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.datasource.a_2;

import java.io.IOException;
import java.util.Arrays;

@UnstableApi
public final class StreamUtils2 {
	public static void closeQuietly(@Nullable a_2 source) {
		if(source != null) {
			try {
				source.close();
			} catch(IOException e) {
				;
			}
		}

	}

	public static byte[] readFully(a_2 stream, int length) throws IOException {
		byte[] data = new byte[length];
		int read = 0;

		while(read < length) {
			int increment = stream.read(data, read, length - read);
			// A -1 before length bytes have arrived sends a message to Failures.fail and yields
			// null instead of a partial array.
			if(increment == -1) {
				Failures.fail("Not enough data could be read: " + read + " < " + length);
				return null;
			}

			read += increment;
		}

		return data;
	}

	public static byte[] readToEnd(a_2 stream) throws IOException {
		byte[] data = new byte[1024];
		int dataLength = 0;
		int bytesRead = 0;

		while(bytesRead != -1) {
			// The buffer grows before each read, so the length passed to read is never zero.
			// Example: 1500 bytes fill 1024, the buffer grows to 2048, 476 more arrive, and the
			// result is trimmed to 1500.
			if(dataLength == data.length) {
				data = Arrays.copyOf(data, data.length * 2);
			}

			bytesRead = stream.read(data, dataLength, data.length - dataLength);
			if(bytesRead != -1) {
				dataLength += bytesRead;
			}
		}

		return Arrays.copyOf(data, dataLength);
	}
}
