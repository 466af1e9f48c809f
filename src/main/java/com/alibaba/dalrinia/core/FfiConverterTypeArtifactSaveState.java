/*
 * Encodes the ArtifactSaveState enum as a 4-byte value equal to its ordinal plus one, so the order
 * in which the constants are declared is the wire format. write and read are inverses of each
 * other, allocationSize always reports 4, and lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeArtifactSaveState implements FfiConverter {

	@NonNull
	public static final FfiConverterTypeArtifactSaveState INSTANCE = new FfiConverterTypeArtifactSaveState(0);

	public FfiConverterTypeArtifactSaveState() {
	}

	/**
	 * computeSize is called only for its null check; the size is 4 for every constant.
	 */
	@Override
	public long allocationSize(Object value) {
		computeSize((ArtifactSaveState) value);
		// enums are encoded as a 4-byte ordinal
		return 4L;
	}

	@NonNull
	public ArtifactSaveState liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (ArtifactSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public ArtifactSaveState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return (ArtifactSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public long computeSize(@NonNull ArtifactSaveState webRecord) {
		webRecord.getClass();
		return 4;
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ArtifactSaveState value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull ArtifactSaveState value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public ArtifactSaveState read(@NonNull ByteBuffer buf) {
		buf.getClass();
		try {
			// Shifts the 1-based value back to an array index, so 1 selects the first constant and
			// 2 the second. Zero, negative numbers or values beyond the constant count raise
			// ArrayIndexOutOfBoundsException, which the catch turns into the runtime error.
			return ArtifactSaveState.values()[buf.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((ArtifactSaveState) obj);
	}

	@Override
	public ArtifactSaveState lift(RustBuffer.ByValue value) {
		return (ArtifactSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public ArtifactSaveState liftFfi(Object ffi) {
		return (ArtifactSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public ArtifactSaveState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (ArtifactSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((ArtifactSaveState) value, buf);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactSaveState) value);
	}

	public void write(@NonNull ArtifactSaveState webRecord, @NonNull ByteBuffer buf) {
		webRecord.getClass();
		buf.getClass();
		// Adding one keeps the lowest code at 1. Inserting or reordering constants changes which
		// constant read maps each code back to.
		buf.putInt(webRecord.ordinal() + 1);
	}

	public FfiConverterTypeArtifactSaveState(int i) {
	}
}
