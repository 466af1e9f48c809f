/*
 * Closes streams while swallowing IOException, and copies bytes between streams through a buffer.
 * copy and both toByteArray overloads go through copyWithOptions, which counts the bytes moved and
 * can close both streams in its finally block. readAllBytes reads on its own with a 4096-byte
 * buffer and never closes its input. isGzipHeader looks only at the first two bytes of an array.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
@ElementMarker
@MarkerAnnotation
public final class IoUtils {
	@ElementMarker
	public static void closeQuietly(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
		// A null descriptor is skipped, and an IOException from close is discarded.
		if (parcelFileDescriptor != null) {
			try {
				parcelFileDescriptor.close();
			} catch (IOException e) {
			}

		}
	}

	@ElementMarker
	public static void closeQuietly(@Nullable Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}

		}
	}

	@Deprecated
	@ElementMarker
	public static long copy(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
		// Uses a 1024-byte buffer and leaves both streams open for the caller.
		return copyWithOptions(inputStream, outputStream, false, 1024);
	}

	@Deprecated
	@ElementMarker
	public static long copyWithOptions(@NonNull InputStream inputStream, @NonNull OutputStream outputStream, boolean closeStreams, int bufferSize) throws IOException {
		// The buffer is allocated before the try block, so a negative size throws before either
		// stream could be closed.
		byte[] buffer = new byte[bufferSize];
		try {
			long total = 0;
			while (true) {
				int read = inputStream.read(buffer, 0, bufferSize);
				if (read == -1) {
					return total;
				}
				// The running total is a long, so copies of more than 2^31-1 bytes do not overflow
				// the count.
				total += (long) read;
				outputStream.write(buffer, 0, read);
			}
		} finally {
			// This runs even when read or write throws, and closeQuietly swallows close errors, so
			// the copy's own exception is the one that propagates.
			if (closeStreams) {
				closeQuietly(inputStream);
				closeQuietly(outputStream);
			}
		}
	}

	// Checks the first two bytes for the GZIP magic number 0x1f 0x8b.
	@ElementMarker
	public static boolean isGzipHeader(@NonNull byte[] bytes) {
		if (bytes.length > 1) {
			// The bytes are combined little-endian: bytes[0]=0x1f and bytes[1]=0x8b give 0x8b1f,
			// which is 35615. Arrays shorter than two bytes fall through to false.
			if ((((bytes[1] & 255) << 8) | (bytes[0] & 255)) == 35615) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	@Deprecated
	@ElementMarker
	public static byte[] toByteArray(@NonNull InputStream inputStream) throws IOException {
		// This overload closes the input (and the in-memory output) once reading ends.
		return toByteArray(inputStream, true);
	}

	@NonNull
	@Deprecated
	@ElementMarker
	public static byte[] toByteArray(@NonNull InputStream inputStream, boolean closeStreams) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		copyWithOptions(inputStream, byteArrayOutputStream, closeStreams, 1024);
		return byteArrayOutputStream.toByteArray();
	}

	@NonNull
	@Deprecated
	@ElementMarker
	public static byte[] readAllBytes(@NonNull InputStream inputStream) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		Preconditions6.checkNotNull(inputStream);
		byte[] buffer = new byte[4096];
		int readed;
		while ((readed = inputStream.read(buffer)) != -1) {
			result.write(buffer, 0, readed);
		}
		return result.toByteArray();
	}
}
