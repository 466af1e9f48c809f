/*
 * Encodes an optional NewTaskGreetingSelection as a presence byte followed, when present, by the
 * value written through WindowStateConverter. A null value becomes the single byte 0; a non-null
 * one becomes byte 1 followed by the selection, which sizeOfSelection counts as 5 bytes.
 * writeSelection, read and sizeOfSelection must agree on that layout. The lift and lower methods
 * pass this converter to the FfiConverter default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NewTaskGreetingSelection;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableNewTaskGreetingSelectionConverter implements FfiConverter {
	@NonNull
	public static final NullableNewTaskGreetingSelectionConverter INSTANCE = new NullableNewTaskGreetingSelectionConverter(0);

	public NullableNewTaskGreetingSelectionConverter() {}

	@Override
	public NewTaskGreetingSelection lift(RustBuffer.ByValue byValue) {
		return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NewTaskGreetingSelection) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeSelection((NewTaskGreetingSelection) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// Delegates because null and non-null values have different sizes.
		return sizeOfSelection((NewTaskGreetingSelection) value);
	}

	@Override
	public NewTaskGreetingSelection liftFfi(Object value) {
		return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public NewTaskGreetingSelection liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfSelection(@Nullable NewTaskGreetingSelection value) {
		if (value == null) {
			// For null, only the flag byte is written.
			return 1L;
		}
		// The returned size is not used: the total below is 1 flag byte plus 5 bytes for the
		// selection, so a present value always reports 6.
		WindowStateConverter.INSTANCE.sizeOfWindowState(value);
		// Presence flag plus the fixed-size value
		return 6L;
	}

	@Nullable
	public NewTaskGreetingSelection liftSelection(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Nullable
	public NewTaskGreetingSelection liftSelectionFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerSelection(@Nullable NewTaskGreetingSelection value) {
		// Accepts null, which lowers to a buffer holding just the 0 flag.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerSelectionToRustBuffer(@Nullable NewTaskGreetingSelection value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@Nullable
	public NewTaskGreetingSelection read(@NonNull ByteBuffer byteBuffer) {
		// A zero flag byte marks an absent value
		if (byteBuffer.get() == 0) {
			return null;
		}
		// Any nonzero flag counts as present, so the selection is read from the bytes right after
		// the flag.
		return WindowStateConverter.INSTANCE.read(byteBuffer);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((NewTaskGreetingSelection) value);
	}

	public void writeSelection(@Nullable NewTaskGreetingSelection value, @NonNull ByteBuffer byteBuffer) {
		if (value == null) {
			// Null is written as one 0 byte and nothing else, matching the 1 returned by
			// sizeOfSelection.
			byteBuffer.put((byte) 0);
			return;
		}
		// The 1 flag must come before the selection, since read checks the flag before decoding.
		byteBuffer.put((byte) 1);
		WindowStateConverter.INSTANCE.writeWindowState(value, byteBuffer);
	}

	public NullableNewTaskGreetingSelectionConverter(int i) {}
}
