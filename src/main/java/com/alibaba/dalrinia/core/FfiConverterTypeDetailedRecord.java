package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.NonNull3;
import unnamed.ReportSummary;

/**
 * converts a ReportSummary in a fixed field order: stats, latestDate, highRisk as one byte,
 * uniqueSkills, totalScans, totalFindings, passed, skipped; read, write and allocationSize must
 * agree on it
 */
public final class FfiConverterTypeDetailedRecord implements FfiConverter {

	@NonNull3
	public static final FfiConverterTypeDetailedRecord INSTANCE = new FfiConverterTypeDetailedRecord(0);

	public FfiConverterTypeDetailedRecord() {
	}

	/**
	 * the sum must match what write emits, because it sizes the lowered buffer; the optional
	 * fields add different amounts depending on whether a value is present
	 */
	public long allocationSize(@NonNull3 ReportSummary value) {
		value.getClass();
		long sizeToken = FfiConverterString.INSTANCE.computeSize(value.stats);
		long sizeName = FfiConverterString.INSTANCE.computeSize(value.latestDate);
		BooleanConverter.INSTANCE.getClass();
		// booleans take a single byte
		long sizeIsDirectory = 1;
		long sizeSize = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.uniqueSkills);

		StringConverter uriConverter = StringConverter.INSTANCE;
		long totalScans = uriConverter.size(value.totalScans);
		long totalFindings = uriConverter.size(value.totalFindings);
		long day = FfiConverterOptionalMailTrackingKind.INSTANCE.computeSize(value.passed);

		return sizeToken + sizeName + sizeIsDirectory + sizeSize + totalScans
				+ totalFindings + day + FfiConverterOptionalRelativeFilePath.INSTANCE.computeSize(value.skipped);
	}

	@NonNull3
	public ReportSummary liftTyped(@NonNull3 RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull3
	public ReportSummary liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull3
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ReportSummary value) {
		return lowerToRustBuffer(value);
	}

	@NonNull3
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull3 ReportSummary value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull3
	public ReportSummary read(@NonNull3 ByteBuffer buf) {
		buf.getClass();

		// arguments are evaluated left to right, so fields are consumed in write order; the two
		// strings and the two StringConverter fields are told apart only by position
		return new ReportSummary(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
				BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalULong.INSTANCE.read(buf),
				StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterOptionalMailTrackingKind.INSTANCE.read(buf),
				FfiConverterOptionalRelativeFilePath.INSTANCE.read(buf));
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((ReportSummary) obj);
	}

	@Override
	public ReportSummary lift(RustBuffer.ByValue value) {
		return (ReportSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public ReportSummary liftFfi(Object ffi) {
		return (ReportSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public ReportSummary liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (ReportSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((ReportSummary) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return allocationSize((ReportSummary) value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ReportSummary) value);
	}

	public void write(@NonNull3 ReportSummary detailedRecord, @NonNull3 ByteBuffer buf) {
		detailedRecord.getClass();
		buf.getClass();

		FfiConverterString ffiConverterString;
		ffiConverterString = FfiConverterString.INSTANCE;
		ffiConverterString.write(detailedRecord.stats, buf);
		ffiConverterString = FfiConverterString.INSTANCE;
		ffiConverterString.write(detailedRecord.latestDate, buf);
		// booleans are written as a single byte
		int highRisk = detailedRecord.highRisk ? 1 : 0;
		BooleanConverter.INSTANCE.getClass();
		buf.put((byte) highRisk);

		FfiConverterOptionalULong ffiConverterOptionalULong = FfiConverterOptionalULong.INSTANCE;
		ffiConverterOptionalULong.writeValue(detailedRecord.uniqueSkills, buf);
		StringConverter uriConverter = StringConverter.INSTANCE;

		// both fields share one converter, so swapping these two lines would exchange the values
		// silently instead of failing
		uriConverter.write(detailedRecord.totalScans, buf);
		uriConverter.write(detailedRecord.totalFindings, buf);

		FfiConverterOptionalMailTrackingKind.INSTANCE.writeValue(detailedRecord.passed, buf);
		FfiConverterOptionalRelativeFilePath.INSTANCE.writeValue(detailedRecord.skipped, buf);
	}

	public FfiConverterTypeDetailedRecord(int i) {
	}
}
