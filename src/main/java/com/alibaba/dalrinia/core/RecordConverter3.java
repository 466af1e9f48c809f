package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteSkill;
import android.annotation.NonNull;

/**
 * Encodes an ExpertSuiteSkill as four fields in a fixed order: name as a string, then nameCn, description and
 * descriptionCn through StringConverter. There is no flag byte, so the record itself must not be null.
 */
public final class RecordConverter3 implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final RecordConverter3 INSTANCE = new RecordConverter3(0);

    @Override
    public ExpertSuiteSkill lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteSkill) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ExpertSuiteSkill) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size is the sum of the four string sizes. A null record throws inside
        // serializedSize.
        return serializedSize((ExpertSuiteSkill) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ExpertSuiteSkill liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ExpertSuiteSkill value) {
        value.getClass();
        // name is sized with FfiConverterString and the other three fields with StringConverter.
        // Each field must use the same converter here, in write and in read.
        return FfiConverterString.INSTANCE.computeSize(value.name) + StringConverter.INSTANCE.size(value.nameCn) + StringConverter.INSTANCE.size(value.description) + StringConverter.INSTANCE.size(value.descriptionCn);
    }

    @NonNull public ExpertSuiteSkill liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteSkill) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull public ExpertSuiteSkill liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (ExpertSuiteSkill) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@NonNull ExpertSuiteSkill value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ExpertSuiteSkill value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull public ExpertSuiteSkill read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right. The three StringConverter reads
        // therefore fill second, third and fourth in stream order, and reordering the arguments
        // would swap fields.
        return new ExpertSuiteSkill(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((ExpertSuiteSkill) value);
    }

    public void write(@NonNull ExpertSuiteSkill value, @NonNull ByteBuffer buf) {
        // getClass() throws a NullPointerException on a null record before any byte is written.
        value.getClass();
        buf.getClass();
        // name is written first, then nameCn, description and descriptionCn. The reads in read
        // consume the fields in this same order.
        FfiConverterString.INSTANCE.write(value.name, buf);
        StringConverter.INSTANCE.write(value.nameCn, buf);
        StringConverter.INSTANCE.write(value.description, buf);
        StringConverter.INSTANCE.write(value.descriptionCn, buf);
    }

    public RecordConverter3() {
    }

    public RecordConverter3(int mask) {
        this();
    }
}
