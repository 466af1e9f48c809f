/*
 * Converts an AboutSnapshotDto to and from a byte buffer. The layout is the appVersion and build
 * strings, then updateCheck through FfiConverterUpdateCheckStateDto, then revision as an 8-byte
 * long. read, write and allocationSize walk the fields in that same order, and read feeds the
 * decoded values to the AboutSnapshotDto constructor. The revision does not go through
 * FfiConverterLong's own methods: its instance is only touched with getClass(), and the value
 * passes straight through getLong and putLong.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AboutSnapshotDto;
import android.annotation.NonNull;

public final class FfiConverterTypeNamedRecord implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeNamedRecord INSTANCE = new FfiConverterTypeNamedRecord(0);

    public FfiConverterTypeNamedRecord() {}

    @Override
    public AboutSnapshotDto lift(RustBuffer.ByValue value) {
        return (AboutSnapshotDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AboutSnapshotDto) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((AboutSnapshotDto) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((AboutSnapshotDto) o);
    }

    @Override
    public AboutSnapshotDto liftFfi(Object o) {
        return (AboutSnapshotDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AboutSnapshotDto liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AboutSnapshotDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull AboutSnapshotDto snapshot) {
        snapshot.getClass();
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        long size = stringConverter.allocationSize(snapshot.appVersion);
        // Example: appVersion at 8 bytes and build at 12 give 20; an updateCheck of 4 makes 24,
        // and the revision brings the total to 32.
        long size1 = stringConverter.allocationSize(snapshot.build) + size;
        long size2 = FfiConverterUpdateCheckStateDto.INSTANCE.allocationSize(snapshot.updateCheck) + size1;
        // getClass() only touches the long converter; the 8 bytes added below are a constant, not
        // a size asked from it.
        FfiConverterLong.INSTANCE.getClass();
        // 8 bytes for the revision
        return size2 + 8L;
    }

    @NonNull
    public AboutSnapshotDto liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AboutSnapshotDto liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AboutSnapshotDto snapshot) {
        return lowerIntoRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AboutSnapshotDto snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public AboutSnapshotDto read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        String appVersion = stringConverter.read(buffer);
        String build = stringConverter.read(buffer);
        // The update state is decoded after both strings, so the buffer must already sit past
        // build when this runs.
        UpdateState updateCheck = FfiConverterUpdateCheckStateDto.INSTANCE.read(buffer);
        FfiConverterLong.INSTANCE.getClass();
        // The revision is the last 8 bytes of the record, read with the buffer's own byte order.
        long revision = buffer.getLong();
        return new AboutSnapshotDto(appVersion, build, updateCheck, revision);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AboutSnapshotDto) o);
    }

    public void write(@NonNull AboutSnapshotDto snapshot, @NonNull ByteBuffer buffer) {
        snapshot.getClass();
        buffer.getClass();
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        stringConverter.write(snapshot.appVersion, buffer);
        stringConverter.write(snapshot.build, buffer);
        FfiConverterUpdateCheckStateDto.INSTANCE.write(snapshot.updateCheck, buffer);
        FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
        long revision = snapshot.revision;
        longConverter.getClass();
        // putLong advances the position by 8, the constant counted in allocationSize.
        buffer.putLong(revision);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeNamedRecord(int i) {}
}
