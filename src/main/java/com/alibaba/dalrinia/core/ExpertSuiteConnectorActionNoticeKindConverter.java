/*
 * Encodes ExpertSuiteConnectorActionNoticeKindFfi constants as a single 4-byte int for the FFI
 * layer and decodes them back. write stores ordinal() + 1, and read subtracts 1 before indexing
 * values(). The encoding therefore depends on the order in which the constants are declared, and
 * reordering or inserting constants changes which number maps to which constant. The untyped
 * overrides cast and forward to the typed methods, and the RustBuffer paths go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteConnectorActionNoticeKindConverter implements FfiConverter {

	@NonNull
	public static final ExpertSuiteConnectorActionNoticeKindConverter INSTANCE = new ExpertSuiteConnectorActionNoticeKindConverter(0);

	public ExpertSuiteConnectorActionNoticeKindConverter() {
	}

	public ExpertSuiteConnectorActionNoticeKindConverter(int i) {
	}

	@Override
	public Object liftRustBuffer(RustBuffer.ByValue value) {
		return (ExpertSuiteConnectorActionNoticeKindFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public void write(Object o, ByteBuffer buffer) {
		write((ExpertSuiteConnectorActionNoticeKindFfi) o, buffer);
	}

	@Override
	public long allocationSize(Object o) {
		// The typed call runs only for its null check on the argument. The size stays fixed at 4
		// bytes whichever constant is passed.
		allocationSize((ExpertSuiteConnectorActionNoticeKindFfi) o);
		return 4L;
	}

	@Override
	public ExpertSuiteConnectorActionNoticeKindFfi lift(Object o) {
		return (ExpertSuiteConnectorActionNoticeKindFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
	}

	public long allocationSize(@NonNull ExpertSuiteConnectorActionNoticeKindFfi ffi) {
		ffi.getClass();
		return 4L;
	}

	@NonNull
	public ExpertSuiteConnectorActionNoticeKindFfi liftValue(@NonNull RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public ExpertSuiteConnectorActionNoticeKindFfi liftFromByValue(@NonNull RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ExpertSuiteConnectorActionNoticeKindFfi ffi) {
		return lowerToRustBuffer((Object) ffi);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferDefault(@NonNull ExpertSuiteConnectorActionNoticeKindFfi ffi) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffi);
	}

	// Enum values are stored as 1-based ordinals.
	@Override
	@NonNull
	public ExpertSuiteConnectorActionNoticeKindFfi read(@NonNull ByteBuffer buffer) {
		ExpertSuiteConnectorActionNoticeKindFfi expertSuiteConnectorActionNoticeKindFfi;
		buffer.getClass();
		try {
			// Example with three constants: a stored 2 gives values()[1], the second constant. A
			// stored 0 gives index -1 and a stored 4 gives index 3, and both raise the
			// out-of-bounds exception caught below.
			expertSuiteConnectorActionNoticeKindFfi = ExpertSuiteConnectorActionNoticeKindFfi.values()[buffer.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// Wraps the index failure as a runtime error. The null assignment after it takes
			// effect only if that call returns normally.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			expertSuiteConnectorActionNoticeKindFfi = null;
		}
		return expertSuiteConnectorActionNoticeKindFfi;
	}

	@Override
	public ExpertSuiteConnectorActionNoticeKindFfi liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ExpertSuiteConnectorActionNoticeKindFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object o) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorActionNoticeKindFfi) o);
	}

	@Override
	public RustBuffer.ByValue lower(Object o) {
		return lowerToRustBuffer((ExpertSuiteConnectorActionNoticeKindFfi) o);
	}

	public void write(@NonNull ExpertSuiteConnectorActionNoticeKindFfi ffi, @NonNull ByteBuffer buffer) {
		ffi.getClass();
		buffer.getClass();
		// The +1 keeps 0 out of the valid range, so a zero int never decodes to a constant.
		buffer.putInt(ffi.ordinal() + 1);
	}
}
