/*
 * Serializes ExpertListState records in FFI buffers as six fields in fixed order: groups, phase,
 * initialized flag, timeout, categories and selected category key. Each field uses its own
 * converter, except the flag, which is a single 0 or 1 byte, and the timeout, which is a raw
 * 8-byte long. allocationSize adds up the same fields, so any layout change must be made in read,
 * write and allocationSize together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ExpertListState;
import unnamed.ExpertSuiteCard;
import unnamed.ExpertSuiteCategoryFfi;
import android.annotation.NonNull;

public final class StateRecordConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final StateRecordConverter INSTANCE = new StateRecordConverter(0);

    public StateRecordConverter() {
    }

    @Override()
    public ExpertListState lift(RustBuffer.ByValue value) {
        return (ExpertListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertListState) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((ExpertListState) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        return allocationSize((ExpertListState) o);
    }

    @Override()
    public ExpertListState lift(Object o) {
        return (ExpertListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override()
    public ExpertListState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ExpertListState value) {
        long sizeOfGroups = FfiConverterSequenceTypeExpertSuiteCard.INSTANCE.allocationSize(value.groups);
        ExpertSuiteListPhaseConverter.INSTANCE.computeSize(value.phase);
        // The constant 13 is 1 byte for the initialized flag plus 8 for timeoutMs, leaving 4 for
        // phase. Groups sized 30, categories 20 and key 10 give 30 + 13 + 20 + 10 = 73.
        long size = FfiConverterSequenceExpertSuiteCategory.INSTANCE.allocationSize(value.categories) + (sizeOfGroups + 13L);
        return StringConverter.INSTANCE.allocationSize(value.selectedCategoryKey) + size;
    }

    @NonNull
    public ExpertListState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertListState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertListState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ExpertListState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public ExpertListState read(@NonNull ByteBuffer buf) {
        List<ExpertSuiteCard> groups = FfiConverterSequenceTypeExpertSuiteCard.INSTANCE.read(buf);
        ExpertSuiteListPhaseFfi phase = ExpertSuiteListPhaseConverter.INSTANCE.read(buf);
        // The flag byte, written as 1 or 0 by write, is decoded through BooleanReader.
        boolean isInitialized = BooleanReader.read(BooleanConverter.INSTANCE, buf);
        // Read raw in the buffer's byte order, matching putLong in write.
        long timeoutMs = buf.getLong();
        List<ExpertSuiteCategoryFfi> categories = FfiConverterSequenceExpertSuiteCategory.INSTANCE.read(buf);
        String selectedCategoryKey = StringConverter.INSTANCE.read(buf);
        // Arguments follow the constructor's parameter order, which here is also the wire order.
        return new ExpertListState(groups, phase, isInitialized, timeoutMs, categories, selectedCategoryKey);
    }

    @Override()
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ExpertListState) o);
    }

    public void write(@NonNull ExpertListState value, @NonNull ByteBuffer buf) {
        FfiConverterSequenceTypeExpertSuiteCard.INSTANCE.write(value.groups, buf);
        ExpertSuiteListPhaseConverter.INSTANCE.write(value.phase, buf);
        // true becomes 1 and false becomes 0, one byte on the wire.
        int c = value.initialized ? 1 : 0;
        buf.put((byte) c);
        buf.putLong(value.timeoutMs);
        FfiConverterSequenceExpertSuiteCategory.INSTANCE.write(value.categories, buf);
        StringConverter.INSTANCE.write(value.selectedCategoryKey, buf);
    }

    public StateRecordConverter(int i) {
    }
}
