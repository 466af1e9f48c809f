/*
 * Encodes the AboutFailure error type, whose only handled variant is Closed, as a 4-byte
 * discriminant of 1. write puts 1 for Closed. read turns a 1 back into a new Closed and reports
 * any other value through ExceptionHelper3.fail. The size methods give 4 bytes, and lifting and
 * lowering delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAboutFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeAboutFailure implements FfiConverter {

	@NonNull
	public static final FfiConverterTypeAboutFailure INSTANCE = new FfiConverterTypeAboutFailure(0);

	public FfiConverterTypeAboutFailure() {
	}

	/**
	 * Runs computeSize only for its null and variant checks and then returns the fixed 4, so a
	 * non-Closed value still reaches Unreachable.unreachable first.
	 */
	@Override
	public long allocationSize(Object value) {
		computeSize((AboutFailure) value);
		// every variant is encoded as a 4-byte discriminant
		return 4L;
	}

	@NonNull
	public AboutFailure liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (AboutFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public AboutFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (AboutFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	/**
	 * Returns 4 for Closed. Any other subtype goes to Unreachable.unreachable, with 0 as the
	 * fallback return after it.
	 */
	public long computeSize(@NonNull AboutFailure closeRecord) {
		closeRecord.getClass();
		if (closeRecord instanceof AboutFailure.Closed) return 4;
		Unreachable.unreachable();
		return 0;
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull AboutFailure value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull AboutFailure value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public AboutFailure read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// The discriminant starts at 1, so values such as 0 or 2 fall through to the failure
		// message. Each successful call builds a fresh Closed.
		if (buf.getInt() == 1) return new AboutFailure.Closed();
		ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
		return null;
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((AboutFailure) obj);
	}

	@Override
	public AboutFailure lift(RustBuffer.ByValue value) {
		return (AboutFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public AboutFailure liftFfi(Object ffi) {
		return (AboutFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public AboutFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (AboutFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((AboutFailure) value, buf);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AboutFailure) value);
	}

	public void write(@NonNull AboutFailure closeRecord, @NonNull ByteBuffer buf) {
		closeRecord.getClass();
		buf.getClass();

		// Must write the same 1 that read checks for. Other subtypes put nothing into the buffer
		// before Unreachable.unreachable is called.
		if (closeRecord instanceof AboutFailure.Closed) {
			buf.putInt(1);
			return;
		}
		Unreachable.unreachable();
	}

	/**
	 * Ignores its int; INSTANCE is the only object built with it.
	 */
	public FfiConverterTypeAboutFailure(int i) {
	}
}
