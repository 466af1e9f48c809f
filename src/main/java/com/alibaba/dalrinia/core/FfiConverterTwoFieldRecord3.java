/*
 * Serializes a ScheduleTemplatePageResult as two consecutive fields: value through
 * NullableRecordBetaConverter, then failure through OptionalFailureConverter. sizeOf, writeValue
 * and read each use that pair of converters in that order. The bytes carry no field markers, so
 * any reordering in one method has to be repeated in the others. The Object-typed interface
 * methods cast and forward to the typed ones, and the RustBuffer paths run through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTemplatePageResult;

public final class FfiConverterTwoFieldRecord3 implements FfiConverter {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final FfiConverterTwoFieldRecord3 INSTANCE = new FfiConverterTwoFieldRecord3(0);
    public FfiConverterTwoFieldRecord3() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTemplatePageResult)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ScheduleTemplatePageResult)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((ScheduleTemplatePageResult)value);
    }
    @Override
    public ScheduleTemplatePageResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ScheduleTemplatePageResult liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleTemplatePageResult)value);
    }

    public long sizeOf(@NonNull ScheduleTemplatePageResult value) {
        // The size is the two field sizes with nothing added. Each converter measures its own
        // field, including however it represents an absent value.
        return NullableRecordBetaConverter.INSTANCE.sizeOfBetaRecord(value.value)
                 + OptionalFailureConverter.INSTANCE.allocationSize(value.failure);
    }

    @NonNull
    public ScheduleTemplatePageResult liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public ScheduleTemplatePageResult liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduleTemplatePageResult value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleTemplatePageResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTemplatePageResult read(@NonNull ByteBuffer buf) {
        // value is read first, then failure, in the same order writeValue emits them. The first
        // reader leaves buf where the second field begins.
        return new ScheduleTemplatePageResult(NullableRecordBetaConverter.INSTANCE.read(buf), OptionalFailureConverter.INSTANCE.read(buf));
    }

    public void writeValue(@NonNull ScheduleTemplatePageResult value, @NonNull ByteBuffer buf) {
        // Writes value first. Its bytes must end where the failure field begins, because read
        // expects the two back to back.
        NullableRecordBetaConverter.INSTANCE.writeBetaRecord(value.value, buf);
        // failure follows directly after value.
        OptionalFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }

    public FfiConverterTwoFieldRecord3(int i) {
    }
}
