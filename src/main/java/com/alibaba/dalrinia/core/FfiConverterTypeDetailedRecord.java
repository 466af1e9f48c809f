/*
 * Converts SessionFileEntry records by chaining one converter per field, with no tags or
 * separators between the fields. allocationSize sums the field sizes, write emits the fields, and
 * read rebuilds the record by calling the field readers in the same sequence. A field therefore
 * has to use the same converter in all three methods. Lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SessionFileEntry;

/**
 * converts a SessionFileEntry in a fixed field order: token, name, isDirectory as one byte,
 * size, mimeType, modifiedAt, listeningProvenance, listeningPresentation; read, write and allocationSize must
 * agree on it
 */
public final class FfiConverterTypeDetailedRecord implements FfiConverter {

	@NonNull
	public static final FfiConverterTypeDetailedRecord INSTANCE = new FfiConverterTypeDetailedRecord(0);

	public FfiConverterTypeDetailedRecord() {
	}

	/**
	 * Sums eight field sizes. For example, if token and name measure 10 and 6, size 9, mimeType
	 * and modifiedAt 5 each, and the two optionals 1 each, the total is 10 + 6 + 1 + 9 + 5 + 5 + 1
	 * + 1 = 38.
	 */
	public long allocationSize(@NonNull SessionFileEntry value) {
		value.getClass();
		long sizeToken = FfiConverterString.INSTANCE.computeSize(value.token);
		long sizeName = FfiConverterString.INSTANCE.computeSize(value.name);
		// Only dereferences the boolean converter; the single byte is counted inline instead of
		// being asked of it.
		BooleanConverter.INSTANCE.getClass();
		// booleans take a single byte
		long sizeIsDirectory = 1;
		long sizeSize = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.size);

		StringConverter uriConverter = StringConverter.INSTANCE;
		// totalScans and totalFindings hold the sizes of mimeType and modifiedAt, and day holds
		// the size of listeningProvenance.
		long totalScans = uriConverter.size(value.mimeType);
		long totalFindings = uriConverter.size(value.modifiedAt);
		long day = OptionalRecordConverter7.INSTANCE.allocationSize(value.listeningProvenance);

		return sizeToken + sizeName + sizeIsDirectory + sizeSize + totalScans
				+ totalFindings + day + OptionalListeningPresentationConverter.INSTANCE.allocationSize(value.listeningPresentation);
	}

	@NonNull
	public SessionFileEntry liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public SessionFileEntry liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SessionFileEntry value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull SessionFileEntry value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public SessionFileEntry read(@NonNull ByteBuffer buf) {
		buf.getClass();

		// arguments are evaluated left to right, so fields are consumed in write order; the two
		// strings and the two StringConverter fields are told apart only by position
		return new SessionFileEntry(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
				BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalULong.INSTANCE.read(buf),
				StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), OptionalRecordConverter7.INSTANCE.read(buf),
				OptionalListeningPresentationConverter.INSTANCE.read(buf));
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((SessionFileEntry) obj);
	}

	@Override
	public SessionFileEntry lift(RustBuffer.ByValue value) {
		return (SessionFileEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public SessionFileEntry liftFfi(Object ffi) {
		return (SessionFileEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public SessionFileEntry liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (SessionFileEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((SessionFileEntry) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return allocationSize((SessionFileEntry) value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFileEntry) value);
	}

	public void write(@NonNull SessionFileEntry detailedRecord, @NonNull ByteBuffer buf) {
		detailedRecord.getClass();
		buf.getClass();

		// FfiConverterString handles token and name, and StringConverter handles mimeType and
		// modifiedAt. Each field must go through the same converter here, in allocationSize and in
		// read.
		FfiConverterString ffiConverterString;
		ffiConverterString = FfiConverterString.INSTANCE;
		ffiConverterString.write(detailedRecord.token, buf);
		ffiConverterString = FfiConverterString.INSTANCE;
		ffiConverterString.write(detailedRecord.name, buf);
		// booleans are written as a single byte
		int highRisk = detailedRecord.isDirectory ? 1 : 0;
		BooleanConverter.INSTANCE.getClass();
		buf.put((byte) highRisk);

		FfiConverterOptionalULong.INSTANCE.writeValue(detailedRecord.size, buf);
		StringConverter uriConverter = StringConverter.INSTANCE;

		uriConverter.write(detailedRecord.mimeType, buf);
		uriConverter.write(detailedRecord.modifiedAt, buf);

		OptionalRecordConverter7.INSTANCE.write(detailedRecord.listeningProvenance, buf);
		OptionalListeningPresentationConverter.INSTANCE.writeValue(detailedRecord.listeningPresentation, buf);
	}

	/**
	 * The int argument is unused; INSTANCE is built through it.
	 */
	public FfiConverterTypeDetailedRecord(int i) {
	}
}
