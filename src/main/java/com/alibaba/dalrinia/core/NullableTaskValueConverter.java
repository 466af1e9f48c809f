/*
 * Encodes an optional TaskValue as a presence byte, 0 for null and 1 otherwise, followed when
 * present by the value handled by FfiConverterBatchHeader. sizeOfTaskValue adds the flag byte to
 * that converter's computeSize. writeTaskValue writes the flag and then the record, and read
 * checks the flag before decoding. The lift and lower methods pass this converter to the
 * FfiConverter default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TaskValue;

public final class NullableTaskValueConverter implements FfiConverter {
	@NonNull
	public static final NullableTaskValueConverter INSTANCE = new NullableTaskValueConverter(0);

	public NullableTaskValueConverter() {}

	@Override
	public TaskValue lift(RustBuffer.ByValue byValue) {
		return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TaskValue) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeTaskValue((TaskValue) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// The size depends on nullness and on the value, so no constant is returned.
		return sizeOfTaskValue((TaskValue) value);
	}

	@Override
	public TaskValue liftFfi(Object value) {
		return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public TaskValue liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfTaskValue(@Nullable TaskValue value) {
		if (value == null) {
			// A null value is only the flag byte.
			return 1L;
		}
		// Example: a value that FfiConverterBatchHeader sizes at 12 bytes takes 13 here with its
		// flag.
		return FfiConverterBatchHeader.INSTANCE.computeSize(value) + 1L;
	}

	@Nullable
	public TaskValue liftTaskValue(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Nullable
	public TaskValue liftTaskValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerTaskValue(@Nullable TaskValue value) {
		// Null is allowed and lowers to the lone 0 flag byte.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerTaskValueToRustBuffer(@Nullable TaskValue value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@Nullable
	public TaskValue read(@NonNull ByteBuffer byteBuffer) {
		// A zero flag byte marks an absent value
		if (byteBuffer.get() == 0) {
			return null;
		}
		// Any nonzero flag counts as present, and the record is read from the next byte on.
		return FfiConverterBatchHeader.INSTANCE.read(byteBuffer);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((TaskValue) value);
	}

	public void writeTaskValue(@Nullable TaskValue value, @NonNull ByteBuffer byteBuffer) {
		if (value == null) {
			byteBuffer.put((byte) 0);
			return;
		}
		byteBuffer.put((byte) 1);
		// Written after the 1 flag, so read's flag check lines up with the record that follows.
		FfiConverterBatchHeader.INSTANCE.writeRecord(value, byteBuffer);
	}

	public NullableTaskValueConverter(int i) {}
}
