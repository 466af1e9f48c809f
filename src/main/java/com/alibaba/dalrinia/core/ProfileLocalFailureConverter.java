/*
 * Maps ProfileLocalFailure enum constants to 4-byte integer codes in a ByteBuffer and back, with
 * codes starting at 1 rather than 0. writeFailure stores the ordinal plus 1, read subtracts 1 and
 * indexes values(), and allocationSize always reports 4 bytes. The lift and lower methods pass
 * this converter to the FfiConverter default helpers for the RustBuffer step. The class has no
 * fields, so the single INSTANCE serves all callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ProfileLocalFailureConverter implements FfiConverter {
	@NonNull
	public static final ProfileLocalFailureConverter INSTANCE = new ProfileLocalFailureConverter(0);

	public ProfileLocalFailureConverter() {}

	@Override
	public ProfileLocalFailure lift(RustBuffer.ByValue byValue) {
		return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileLocalFailure) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeFailure((ProfileLocalFailure) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		sizeOfFailure((ProfileLocalFailure) value);
		// Every constant is one int, so the width is 4 whatever the value; the sizeOfFailure
		// result is not needed.
		return 4L;
	}

	@Override
	public ProfileLocalFailure liftFfi(Object value) {
		// Requires a RustBuffer.ByValue; other objects fail the cast.
		return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public ProfileLocalFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfFailure(@NonNull ProfileLocalFailure value) {
		return 4L;
	}

	@NonNull
	public ProfileLocalFailure liftFailure(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public ProfileLocalFailure liftFailureFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerFailure(@NonNull ProfileLocalFailure value) {
		// Routes through the Object overload of lowerToRustBuffer, which casts and reaches the
		// same helper as lowerFailureToRustBuffer.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerFailureToRustBuffer(@NonNull ProfileLocalFailure value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public ProfileLocalFailure read(@NonNull ByteBuffer byteBuffer) {
		// Example: code 2 selects values()[1]; code 0 gives index -1, and any code above the
		// number of constants overruns the array, so both land in the catch.
		try {
			// Variants are encoded as 1-based ordinals
			return ProfileLocalFailure.values()[byteBuffer.getInt() - 1];
		} catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			// An unknown code is turned into a runtime failure through ExceptionUtils2 instead of
			// a fallback constant.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ProfileLocalFailure) value);
	}

	public void writeFailure(@NonNull ProfileLocalFailure value, @NonNull ByteBuffer byteBuffer) {
		// The plus 1 offset pairs with read's minus 1; inserting or reordering constants shifts
		// the codes of every constant after them.
		byteBuffer.putInt(value.ordinal() + 1);
	}

	public ProfileLocalFailureConverter(int i) {}
}
