/*
 * Converts a QueryFailure as four consecutive fields: kind through SkillFailureKindConverter, code
 * as an optional unsigned short, uri through StringConverter, and limit as an optional unsigned
 * long. allocationSize, write and read all walk the fields in that order. Because nothing
 * separates the fields, read depends on each field converter consuming exactly what its writer
 * produced. Lifting and lowering hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.QueryFailure;

public final class FfiConverterTypeQuadRecord implements FfiConverter {

	@NonNull
	public static final FfiConverterTypeQuadRecord INSTANCE = new FfiConverterTypeQuadRecord(0);

	public FfiConverterTypeQuadRecord() {
	}

	/**
	 * sizePath holds the 4 bytes of the kind, sizeSize the code, sizeMtime the uri and
	 * sizeContentHash the limit. With code at 3, uri at 12 and limit at 9 bytes, the total is 4 +
	 * 3 + 12 + 9 = 28.
	 */
	public long allocationSize(@NonNull QueryFailure value) {
		value.getClass();
		// The result of this call is dropped; the kind is counted as a constant 4 bytes on the
		// next line.
		SkillFailureKindConverter.INSTANCE.allocationSize(value.kind);
		// the kind enum always takes a 4-byte discriminant
		long sizePath = 4L;
		long sizeSize = FfiConverterOptionalUShort.INSTANCE.computeSize(value.code);
		long sizeMtime = StringConverter.INSTANCE.size(value.uri);
		long sizeContentHash = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.limit);
		return sizePath + sizeSize + sizeMtime + sizeContentHash;
	}

	@NonNull
	public QueryFailure liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public QueryFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull QueryFailure value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull QueryFailure value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public QueryFailure read(@NonNull ByteBuffer buf) {
		buf.getClass();

		// Arguments are evaluated left to right, so kind, code, uri and limit are consumed in the
		// order write emits them.
		return new QueryFailure(SkillFailureKindConverter.INSTANCE.read(buf), FfiConverterOptionalUShort.INSTANCE.read(buf),
				StringConverter.INSTANCE.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf));
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((QueryFailure) obj);
	}

	@Override
	public QueryFailure lift(RustBuffer.ByValue value) {
		return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public QueryFailure liftFfi(Object ffi) {
		return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public QueryFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((QueryFailure) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return allocationSize((QueryFailure) value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QueryFailure) value);
	}

	public void write(@NonNull QueryFailure quadRecord, @NonNull ByteBuffer buf) {
		quadRecord.getClass();
		buf.getClass();

		// The order here (kind, code, uri, limit) must stay the same as the argument order in
		// read.
		SkillFailureKindConverter.INSTANCE.writeTo(quadRecord.kind, buf);
		FfiConverterOptionalUShort.INSTANCE.writeValue(quadRecord.code, buf);
		StringConverter.INSTANCE.write(quadRecord.uri, buf);
		FfiConverterOptionalULong.INSTANCE.writeValue(quadRecord.limit, buf);
	}

	/**
	 * The int argument is unused.
	 */
	public FfiConverterTypeQuadRecord(int i) {
	}
}
