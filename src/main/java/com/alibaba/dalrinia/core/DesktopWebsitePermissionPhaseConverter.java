/*
 * Converts DesktopWebsitePermissionPhase enum values to and from the native byte format as a
 * single 4-byte int. Writing stores ordinal() + 1 and reading subtracts 1 to index values(), so
 * the first constant travels as 1. The lift and lower entry points route through
 * FfiConverter.DefaultImpls, which call back into read, write and allocationSize. A shared
 * INSTANCE is created in the static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopWebsitePermissionPhaseConverter implements FfiConverterRustBuffer {
	@NonNull
	public static final DesktopWebsitePermissionPhaseConverter INSTANCE;

	public DesktopWebsitePermissionPhaseConverter() {
	}

	@Override
	public DesktopWebsitePermissionPhase liftBuffer(RustBuffer.ByValue value) {
		return (DesktopWebsitePermissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopWebsitePermissionPhase) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		writeValue((DesktopWebsitePermissionPhase) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		// The sizeOf call acts as the null check; the size is always 4 bytes.
		sizeOf((DesktopWebsitePermissionPhase) value);
		return 4L;
	}

	@Override
	public DesktopWebsitePermissionPhase lift(Object value) {
		return (DesktopWebsitePermissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public DesktopWebsitePermissionPhase liftFromRustBuffer(RustBuffer.ByValue value) {
		return (DesktopWebsitePermissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public DesktopWebsitePermissionPhase liftValue(@NonNull RustBuffer.ByValue value) {
		return (DesktopWebsitePermissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public DesktopWebsitePermissionPhase liftRaw(@NonNull RustBuffer.ByValue value) {
		return (DesktopWebsitePermissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopWebsitePermissionPhase value) {
		return lowerIntoRustBuffer(value);
	}
	@NonNull
	public RustBuffer.ByValue lowerValue(@NonNull DesktopWebsitePermissionPhase value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}
	@Override
	@NonNull
	public DesktopWebsitePermissionPhase read(@NonNull ByteBuffer buf) {
		buf.getClass();

		try {
			// Example: a code of 1 selects values()[0]. A code of 0 gives index -1, and a code
			// above the number of constants overshoots the array; both raise an index exception.
			return DesktopWebsitePermissionPhase.values()[buf.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// Out-of-range codes are rethrown through ExceptionUtils2 instead of falling back to a
			// default constant.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerIntoRustBuffer((DesktopWebsitePermissionPhase) value);
	}

	public void writeValue(@NonNull DesktopWebsitePermissionPhase value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		// Offset by one so that the written code matches what read subtracts.
		buf.putInt(value.ordinal() + 1);
	}

	public long sizeOf(@NonNull DesktopWebsitePermissionPhase value) {
		value.getClass();
		return 4L;
	}

	public DesktopWebsitePermissionPhaseConverter(int marker) {
	}

	static {
		DesktopWebsitePermissionPhaseConverter instance = new DesktopWebsitePermissionPhaseConverter(0);
		INSTANCE = instance;
	}
}
