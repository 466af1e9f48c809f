/*
 * Encodes the SubscriptionManagementDestination enum as a 4-byte integer holding its ordinal plus
 * one, and decodes it by indexing values() with that integer minus one. allocationSize and
 * computeSize always report 4. Out-of-range codes are reported through
 * ExceptionUtils2.throwAsRuntime, and lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSubscriptionManagementDestination implements FfiConverter {

	@NonNull
	public static final FfiConverterTypeSubscriptionManagementDestination INSTANCE = new FfiConverterTypeSubscriptionManagementDestination(0);

	public FfiConverterTypeSubscriptionManagementDestination() {
	}

	/**
	 * Calls computeSize only so that a null value fails with NullPointerException before 4 is
	 * returned.
	 */
	@Override
	public long allocationSize(Object value) {
		computeSize((SubscriptionManagementDestination) value);
		// enums are encoded as a 4-byte ordinal
		return 4L;
	}

	@NonNull
	public SubscriptionManagementDestination liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (SubscriptionManagementDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public SubscriptionManagementDestination liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (SubscriptionManagementDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	/**
	 * Every constant has the same 4-byte size, so the argument is only null-checked.
	 */
	public long computeSize(@NonNull SubscriptionManagementDestination exprRecord) {
		exprRecord.getClass();
		return 4;
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SubscriptionManagementDestination value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull SubscriptionManagementDestination value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public SubscriptionManagementDestination read(@NonNull ByteBuffer buf) {
		buf.getClass();
		try {
			// A code of 3 selects the third constant at index 2. A code of 0 gives index -1, which
			// the array access rejects and the catch reports.
			return SubscriptionManagementDestination.values()[buf.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((SubscriptionManagementDestination) obj);
	}

	@Override
	public SubscriptionManagementDestination lift(RustBuffer.ByValue value) {
		return (SubscriptionManagementDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public SubscriptionManagementDestination liftFfi(Object ffi) {
		return (SubscriptionManagementDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public SubscriptionManagementDestination liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (SubscriptionManagementDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((SubscriptionManagementDestination) value, buf);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SubscriptionManagementDestination) value);
	}

	public void write(@NonNull SubscriptionManagementDestination exprRecord, @NonNull ByteBuffer buf) {
		exprRecord.getClass();
		buf.getClass();
		// Codes follow declaration order, so adding a constant in the middle shifts the codes of
		// all later ones, and read would then map old codes to different constants.
		buf.putInt(exprRecord.ordinal() + 1);
	}

	/**
	 * The int argument is ignored; INSTANCE is built through it.
	 */
	public FfiConverterTypeSubscriptionManagementDestination(int i) {
	}
}
