/*
 * Encodes the two FeaturePolicyFailure variants, InvalidRegistry and StateUnavailable, as a 4-byte
 * int tag for the FFI layer and decodes them back. Neither variant carries data, so an encoded
 * value is just its tag, which is why allocationSize is 4. read builds a new variant object on
 * every call, and write picks the tag by instanceof, so the identity of variant objects does not
 * matter here. The untyped overrides cast and forward to the typed methods, and the RustBuffer
 * paths go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFeaturePolicyFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FeaturePolicyFailureConverter implements FfiConverter {

	@NonNull
	public static final FeaturePolicyFailureConverter INSTANCE = new FeaturePolicyFailureConverter(0);

	public FeaturePolicyFailureConverter() {
	}

	public FeaturePolicyFailureConverter(int i) {
	}

	@Override
	public Object liftRustBuffer(RustBuffer.ByValue value) {
		return (FeaturePolicyFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeaturePolicyFailure) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((FeaturePolicyFailure) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		// The typed method is called only to validate the variant. The size returned is 4 for any
		// value that gets past that check.
		allocationSize((FeaturePolicyFailure) value);
		return 4L;
	}

	@Override
	public FeaturePolicyFailure lift(Object value) {
		return (FeaturePolicyFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public FeaturePolicyFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (FeaturePolicyFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public long allocationSize(@NonNull FeaturePolicyFailure failure) {
		failure.getClass();
		// Only these two variants are recognised. Any other subtype falls through to
		// Unreachable.unreachable().
		if ((failure instanceof FeaturePolicyFailure.InvalidRegistry) || (failure instanceof FeaturePolicyFailure.StateUnavailable)) {
			return 4L;
		}
		Unreachable.unreachable();
		return 0L;
	}

	@NonNull
	public FeaturePolicyFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public FeaturePolicyFailure liftFromByValue(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FeaturePolicyFailure value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferDefault(@NonNull FeaturePolicyFailure value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	// Variants are encoded as 1 = InvalidRegistry, 2 = StateUnavailable.
	@Override
	@NonNull
	public FeaturePolicyFailure read(@NonNull ByteBuffer buf) {
		buf.getClass();
		int index = buf.getInt();
		// Any tag other than 1 or 2, such as 0 or 3, reaches ExceptionHelper3.fail. The null
		// return matters only if that call returns.
		if (index != 1) {
			if (index == 2) {
				return new FeaturePolicyFailure.StateUnavailable();
			}
			ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
			return null;
		}
		return new FeaturePolicyFailure.InvalidRegistry();
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((FeaturePolicyFailure) value);
	}

	public void write(@NonNull FeaturePolicyFailure value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		// The tags written here must mirror the ones read expects. Changing only one side makes a
		// written value decode to the other variant or fail.
		if (value instanceof FeaturePolicyFailure.InvalidRegistry) {
			buf.putInt(1);
			return;
		}
		if (!(value instanceof FeaturePolicyFailure.StateUnavailable)) {
			Unreachable.unreachable();
		} else {
			buf.putInt(2);
		}
	}
}
