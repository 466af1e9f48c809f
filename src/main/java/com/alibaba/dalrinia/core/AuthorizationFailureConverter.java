/*
 * Converts an optional AuthorizationFailure to and from the byte layout used by the FFI layer, and
 * hands the failure's own encoding to FfiConverterTypeAuthorizationFailure.INSTANCE. The untyped
 * overrides cast their Object argument and forward to the typed methods. The RustBuffer lift and
 * lower methods pass this converter to FfiConverter.DefaultImpls. A null value is written as a
 * single 0 byte. A present value is written as a 1 byte followed by the delegate's encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AuthorizationFailureConverter implements FfiConverter {

	@NonNull
	public static final AuthorizationFailureConverter INSTANCE = new AuthorizationFailureConverter(0);

	public AuthorizationFailureConverter() {
	}

	public AuthorizationFailureConverter(int i) {
	}

	@Override
	public Object liftRustBuffer(RustBuffer.ByValue value) {
		return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public void write(Object o, ByteBuffer buffer) {
		write((AuthorizationFailure) o, buffer);
	}

	@Override
	public long allocationSize(Object o) {
		return allocationSize((AuthorizationFailure) o);
	}

	@Override
	public AuthorizationFailure lift(Object o) {
		return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
	}

	// A leading presence byte precedes the optional value.
	public long allocationSize(@Nullable AuthorizationFailure failure) {
		if (failure == null) {
			return 1L;
		}
		FfiConverterTypeAuthorizationFailure.INSTANCE.sizeOfFailure(failure);
		return 5L;
	}

	@Nullable
	public AuthorizationFailure liftValue(@NonNull RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Nullable
	public AuthorizationFailure liftFromByValue(@NonNull RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable AuthorizationFailure failure) {
		return lowerToRustBuffer((Object) failure);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferDefault(@Nullable AuthorizationFailure failure) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
	}

	@Override
	@Nullable
	public AuthorizationFailure read(@NonNull ByteBuffer buffer) {
		// Calling getClass() on a null buffer throws NullPointerException, so this line is the
		// null check that runs before any byte is read.
		buffer.getClass();
		// A 0 flag means the value is absent and null is returned. Any other byte, not only 1,
		// counts as present, and the failure is read from the bytes that follow.
		if (buffer.get() == 0) {
			return null;
		}
		return FfiConverterTypeAuthorizationFailure.INSTANCE.read(buffer);
	}

	@Override
	public AuthorizationFailure liftFromRustBuffer(RustBuffer.ByValue value) {
		return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object o) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationFailure) o);
	}

	@Override
	public RustBuffer.ByValue lower(Object o) {
		return lowerToRustBuffer((AuthorizationFailure) o);
	}

	public void write(@Nullable AuthorizationFailure failure, @NonNull ByteBuffer buffer) {
		buffer.getClass();
		// A null value writes only the flag byte, which matches the single byte that
		// allocationSize reserves for null.
		if (failure == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);
		FfiConverterTypeAuthorizationFailure.INSTANCE.writeFailure(failure, buffer);
	}
}
