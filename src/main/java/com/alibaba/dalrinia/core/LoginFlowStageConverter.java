/*
 * Converts LoginFlowStage enum values to and from a 4-byte integer code in a ByteBuffer, and wraps
 * that encoding for RustBuffer transfer. writeStage and read define the wire form, and
 * allocationSize reports its fixed width. The lift and lower methods pass this converter to the
 * FfiConverter default helpers for the RustBuffer step. The class holds no fields, so the shared
 * INSTANCE can serve every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginFlowStageConverter implements FfiConverter {
	@NonNull
	public static final LoginFlowStageConverter INSTANCE = new LoginFlowStageConverter(0);

	public LoginFlowStageConverter() {}

	@Override
	public LoginFlowStage lift(RustBuffer.ByValue byValue) {
		return (LoginFlowStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowStage) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeStage((LoginFlowStage) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		sizeOfStage((LoginFlowStage) value);
		// The size is fixed at 4 bytes, the width of the putInt in writeStage, whatever the
		// variant; the sizeOfStage result is not needed here.
		return 4L;
	}

	@Override
	public LoginFlowStage liftFfi(Object value) {
		// The argument must be a RustBuffer.ByValue; any other object fails the cast with
		// ClassCastException.
		return (LoginFlowStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public LoginFlowStage liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (LoginFlowStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfStage(@NonNull LoginFlowStage value) {
		return 4L;
	}

	@NonNull
	public LoginFlowStage liftStage(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public LoginFlowStage liftStageFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerStage(@NonNull LoginFlowStage value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerStageToRustBuffer(@NonNull LoginFlowStage value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public LoginFlowStage read(@NonNull ByteBuffer byteBuffer) {
		try {
			// Variants are encoded as 1-based ordinals
			return LoginFlowStage.values()[byteBuffer.getInt() - 1];
		} catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			// An out-of-range code is rethrown through ExceptionUtils2 as a runtime failure rather
			// than mapped to a default variant.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((LoginFlowStage) value);
	}

	public void writeStage(@NonNull LoginFlowStage value, @NonNull ByteBuffer byteBuffer) {
		// Adding 1 keeps codes 1-based so that read's minus 1 restores the ordinal; reordering the
		// enum's constants changes every code.
		byteBuffer.putInt(value.ordinal() + 1);
	}

	public LoginFlowStageConverter(int i) {}
}
