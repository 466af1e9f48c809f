/*
 * Encodes a LongWrapper as its single long value, 8 bytes in the ByteBuffer's current byte order,
 * and decodes it back. writeLongWrapper and read mirror each other, and allocationSize reports the
 * constant 8 bytes. The lift and lower methods pass this converter to the FfiConverter default
 * helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongWrapper;
import android.annotation.NonNull;

public final class LongWrapperConverter implements FfiConverter {
	@NonNull
	public static final LongWrapperConverter INSTANCE = new LongWrapperConverter(0);

	public LongWrapperConverter() {}

	@Override
	public LongWrapper lift(RustBuffer.ByValue byValue) {
		return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LongWrapper) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeLongWrapper((LongWrapper) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		sizeOfLongWrapper((LongWrapper) value);
		// The size is constant because every LongWrapper takes exactly one putLong; the
		// sizeOfLongWrapper call adds nothing to the result.
		return 8L;
	}

	@Override
	public LongWrapper liftFfi(Object value) {
		// Fails with ClassCastException unless the argument is a RustBuffer.ByValue.
		return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public LongWrapper liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (LongWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfLongWrapper(@NonNull LongWrapper value) {
		// The wrapped long takes 8 bytes
		return 8L;
	}

	@NonNull
	public LongWrapper liftLongWrapper(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public LongWrapper liftLongWrapperFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerLongWrapper(@NonNull LongWrapper value) {
		// Goes through the Object overload of lowerToRustBuffer, which casts back and ends in the
		// same helper as lowerLongWrapperToRustBuffer.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerLongWrapperToRustBuffer(@NonNull LongWrapper value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public LongWrapper read(@NonNull ByteBuffer byteBuffer) {
		// Reads 8 bytes and advances the position by 8; a buffer with fewer remaining bytes throws
		// BufferUnderflowException.
		long longValue = byteBuffer.getLong();
		return new LongWrapper(longValue);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((LongWrapper) value);
	}

	public void writeLongWrapper(@NonNull LongWrapper value, @NonNull ByteBuffer byteBuffer) {
		long longValue = value.value;
		// Writes at the current position; the buffer needs at least 8 bytes of room or putLong
		// throws BufferOverflowException.
		byteBuffer.putLong(longValue);
	}

	public LongWrapperConverter(int i) {}
}
