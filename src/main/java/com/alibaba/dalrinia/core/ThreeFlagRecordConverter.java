/*
 * Encodes and decodes ExpertSuiteInstallFacts records as the install id string followed by the
 * record's flags. writeRecord emits the string, then one byte each for enabled, canEnable and
 * dependencyReady. recordAllocationSize counts the string's size plus those three bytes. read
 * reads the string first and then the following values before building the record. The lift and
 * lower entry points cast and pass this converter to the shared FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteInstallFacts;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;

public final class ThreeFlagRecordConverter implements FfiConverter {

    @NonNull
    public static final ThreeFlagRecordConverter INSTANCE = new ThreeFlagRecordConverter(0);

    public ThreeFlagRecordConverter() {
    }

    public ThreeFlagRecordConverter(int unused) {
    }

    /**
     * The Object overrides cast to ExpertSuiteInstallFacts, so a value of another type throws
     * ClassCastException.
     */
    @Override
    public long allocationSize(Object obj) {
        return recordAllocationSize((ExpertSuiteInstallFacts) obj);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return liftRecord(byValue);
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftRecord((RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return liftRecordFromBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerRecord((ExpertSuiteInstallFacts) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerRecordToBuffer((ExpertSuiteInstallFacts) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((ExpertSuiteInstallFacts) obj, byteBuffer);
    }

    public final long recordAllocationSize(@NonNull ExpertSuiteInstallFacts value) {
        // The size is the string's encoded size from FfiConverterString plus one byte per flag; if
        // that converter reports 10 for the id, the record needs 13 bytes.
        long size = FfiConverterString.INSTANCE.computeSize(value.installId);
        // three boolean flags, one byte each
        return size + 3L;
    }

    @NonNull
    public final ExpertSuiteInstallFacts liftRecord(@NonNull RustBuffer.ByValue ffiBuf) {
        return (ExpertSuiteInstallFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @NonNull
    public final ExpertSuiteInstallFacts liftRecordFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ExpertSuiteInstallFacts) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerRecord(@NonNull ExpertSuiteInstallFacts value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerRecordToBuffer(@NonNull ExpertSuiteInstallFacts value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteInstallFacts read(@NonNull ByteBuffer buf) {
        // The id must be read first, because writeRecord puts it before the flag bytes.
        String installId = FfiConverterString.INSTANCE.read(buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        return new ExpertSuiteInstallFacts(installId, FfiReadBoolean.read(booleanConverter, buf), FfiReadInt.read(buf, booleanConverter), FfiReadLong.read(buf, booleanConverter));
    }

    public final void writeRecord(@NonNull ExpertSuiteInstallFacts value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.installId, buf);
        // Each flag takes one byte, 1 for true and 0 for false, in the order enabled, canEnable,
        // dependencyReady.
        buf.put((byte) (value.enabled ? 1 : 0));
        buf.put((byte) (value.canEnable ? 1 : 0));
        buf.put((byte) (value.dependencyReady ? 1 : 0));
    }
}
