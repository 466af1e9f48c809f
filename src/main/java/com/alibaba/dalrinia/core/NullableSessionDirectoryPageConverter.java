/*
 * Encodes an optional SessionDirectoryPage as a presence byte followed, when present, by the page
 * written through FfiConverterRecordWithFlag. Unlike the fixed-size optional converters, the size
 * of a present page comes from that converter, so sizeOfPage adds 1 to whatever it reports.
 * writePage, read and sizeOfPage must agree on the flag-then-record order. The lift and lower
 * methods pass this converter to the FfiConverter default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionDirectoryPage;

public final class NullableSessionDirectoryPageConverter implements FfiConverter {
	@NonNull
	public static final NullableSessionDirectoryPageConverter INSTANCE = new NullableSessionDirectoryPageConverter(0);

	public NullableSessionDirectoryPageConverter() {}

	@Override
	public SessionDirectoryPage lift(RustBuffer.ByValue byValue) {
		return (SessionDirectoryPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionDirectoryPage) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writePage((SessionDirectoryPage) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// Delegates because the size depends both on nullness and on the page's contents.
		return sizeOfPage((SessionDirectoryPage) value);
	}

	@Override
	public SessionDirectoryPage liftFfi(Object value) {
		return (SessionDirectoryPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public SessionDirectoryPage liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (SessionDirectoryPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfPage(@Nullable SessionDirectoryPage value) {
		if (value == null) {
			// Null costs only the flag byte.
			return 1L;
		}
		// Example: if the record converter reports 40 bytes, the optional form takes 41.
		return FfiConverterRecordWithFlag.INSTANCE.allocationSizeOfRecord(value) + 1L;
	}

	@Nullable
	public SessionDirectoryPage liftPage(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Nullable
	public SessionDirectoryPage liftPageFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerPage(@Nullable SessionDirectoryPage value) {
		// Null is accepted and lowers to a buffer with only the 0 flag.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerPageToRustBuffer(@Nullable SessionDirectoryPage value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@Nullable
	public SessionDirectoryPage read(@NonNull ByteBuffer byteBuffer) {
		// A zero flag byte marks an absent value
		if (byteBuffer.get() == 0) {
			return null;
		}
		// Any nonzero flag is treated as present, and the page is read from the bytes right after
		// it.
		return FfiConverterRecordWithFlag.INSTANCE.read(byteBuffer);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((SessionDirectoryPage) value);
	}

	public void writePage(@Nullable SessionDirectoryPage value, @NonNull ByteBuffer byteBuffer) {
		if (value == null) {
			// Only the 0 flag is written, matching the 1 that sizeOfPage returns for null.
			byteBuffer.put((byte) 0);
			return;
		}
		byteBuffer.put((byte) 1);
		// The record follows the 1 flag with no length prefix of its own here, so read must
		// consume exactly what writeRecord wrote.
		FfiConverterRecordWithFlag.INSTANCE.writeRecord(value, byteBuffer);
	}

	public NullableSessionDirectoryPageConverter(int i) {}
}
