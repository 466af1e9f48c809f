/*
 * Encodes an optional Double as a presence flag byte, followed by the 8-byte double when a value
 * is present. writeValue emits 0 for null, and 1 followed by the value otherwise. read returns
 * null only for a 0 flag and reads a double for any other flag. The lift and lower overloads reach
 * these methods through FfiConverter.DefaultImpls, which sizes buffers with sizeOfNullable.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalDoubleConverter implements FfiConverterRustBuffer {
	@NonNull
	public static final OptionalDoubleConverter INSTANCE;

	public OptionalDoubleConverter() {
	}

	@Override
	public Double liftBuffer(RustBuffer.ByValue value) {
		return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Double) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		writeValue((Double) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return sizeOfNullable((Double) value);
	}

	@Override
	public Double lift(Object value) {
		return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Double liftFromRustBuffer(RustBuffer.ByValue value) {
		return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	/**
	 * Returns null when the buffer holds the absent flag.
	 */
	@Nullable
	public Double liftValue(@NonNull RustBuffer.ByValue value) {
		return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Nullable
	public Double liftRaw(@NonNull RustBuffer.ByValue value) {
		return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public RustBuffer.ByValue lowerToBuffer(@Nullable Double value) {
		return lowerIntoRustBuffer(value);
	}
	@NonNull
	public RustBuffer.ByValue lowerValue(@Nullable Double value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}
	@Override
	@Nullable
	public Double read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// Any non-zero flag counts as present, so a flag byte of 2 still leads to reading eight
		// more bytes.
		if (buf.get() == 0) {
			return null;
		}
		DoubleConverter.INSTANCE.getClass();
		// The double is read straight from the buffer; DoubleConverter is only referenced, not
		// called for the read.
		return buf.getDouble();
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerIntoRustBuffer((Double) value);
	}

	public void writeValue(@Nullable Double value, @NonNull ByteBuffer buf) {
		buf.getClass();
		if (value == null) {
			// Null takes exactly one byte, matching the 1 returned by sizeOfNullable.
			buf.put((byte)0);
			return;
		}
		// Example: 2.5 is written as flag 1 followed by eight bytes, nine bytes in total.
		buf.put((byte)1);
		DoubleConverter converter = DoubleConverter.INSTANCE;
		double doubleValue = value;
		converter.getClass();
		buf.putDouble(doubleValue);
	}

	// One flag byte, plus eight bytes for a present value.
	public long sizeOfNullable(@Nullable Double value) {
		if (value == null) {
			return 1L;
		}
		DoubleConverter.INSTANCE.getClass();
		return 9L;
	}

	public OptionalDoubleConverter(int marker) {
	}

	static {
		OptionalDoubleConverter instance = new OptionalDoubleConverter(0);
		INSTANCE = instance;
	}
}
