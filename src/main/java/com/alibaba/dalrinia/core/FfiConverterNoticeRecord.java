/*
 * Serializes an ExpertSuiteActionNotice record as three fields in a fixed order: its long
 * sequence, its connectorId string through FfiConverterString, and its kind through
 * ExpertSuiteConnectorActionNoticeKindConverter. read consumes the fields in that same order and
 * passes them to the constructor, so write, read and allocationSize must change together whenever
 * a field is added or moved. The RustBuffer entry points delegate to FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteActionNotice;
import android.annotation.NonNull;

public final class FfiConverterNoticeRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterNoticeRecord INSTANCE = new FfiConverterNoticeRecord();

    @Override
    public ExpertSuiteActionNotice lift(RustBuffer.ByValue rustBuffer) {
        return (ExpertSuiteActionNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteActionNotice) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ExpertSuiteActionNotice) obj, byteBuffer);
    }

    /**
     * Casts and forwards to the typed overload below, which sums the field sizes.
     */
    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ExpertSuiteActionNotice) obj);
    }

    @Override
    public ExpertSuiteActionNotice liftFfi(Object obj) {
        return (ExpertSuiteActionNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ExpertSuiteActionNotice liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (ExpertSuiteActionNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Adds the string's computed size to the fixed bytes; for example, if computeSize returns 9
     * for the connectorId, the record needs 9 + 12 = 21 bytes.
     */
    public long allocationSize(@NonNull ExpertSuiteActionNotice value) {
        long size = FfiConverterString.INSTANCE.computeSize(value.connectorId);
        ExpertSuiteConnectorActionNoticeKindConverter.INSTANCE.allocationSize(value.kind);
        // 8 bytes for the sequence plus the 4-byte kind tag
        return size + 12L;
    }

    @NonNull
    public ExpertSuiteActionNotice liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @NonNull
    public ExpertSuiteActionNotice liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ExpertSuiteActionNotice value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ExpertSuiteActionNotice value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteActionNotice read(@NonNull ByteBuffer buffer) {
        // The field order here, long then string then kind, mirrors write; reading in another
        // order would misinterpret the bytes after the first field.
        return new ExpertSuiteActionNotice(buffer.getLong(), FfiConverterString.INSTANCE.read(buffer), ExpertSuiteConnectorActionNoticeKindConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ExpertSuiteActionNotice) obj);
    }

    /**
     * Writes the eight-byte sequence first, then the connectorId and finally the kind, the same
     * order that read expects.
     */
    public void write(@NonNull ExpertSuiteActionNotice value, @NonNull ByteBuffer buffer) {
        buffer.putLong(value.sequence);
        FfiConverterString.INSTANCE.write(value.connectorId, buffer);
        ExpertSuiteConnectorActionNoticeKindConverter.INSTANCE.write(value.kind, buffer);
    }
}
