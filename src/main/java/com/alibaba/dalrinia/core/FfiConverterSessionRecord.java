/*
 * Converts SessionRecord, a record of fifteen fields, for the FFI byte layout by placing the
 * fields back to back with no separators or header. write, read and allocationSize visit the
 * fields in one fixed order, id first and tail last, each through its own converter. The boolean
 * flag is the one field encoded inline, as a single byte. Nothing in the bytes marks where a field
 * ends, so the three methods must keep the same order and the same converter for each field, or
 * read will decode the wrong bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SessionRecord;

public final class FfiConverterSessionRecord implements FfiConverter {
    /**
     * Stateless shared instance; the int passed to its constructor is ignored.
     */
    @NonNull
    public static final FfiConverterSessionRecord INSTANCE = new FfiConverterSessionRecord(0);

    public FfiConverterSessionRecord() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (SessionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SessionRecord) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (SessionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SessionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SessionRecord value) {
        // Sizes accumulate in write order, and each running total adds one field's size from the
        // converter that write uses for that field.
        long sizeForField = FfiConverterString.INSTANCE.computeSize(value.id);
        long sizeForField2 = sizeForField + TripleFieldConverter.INSTANCE.allocationSize(value.triple);
        long sizeForField3 = sizeForField2 + FfiConverterString.INSTANCE.computeSize(value.title);
        long sizeForField4 = sizeForField3 + FfiConverterString.INSTANCE.computeSize(value.label);
        long sizeForField5 = sizeForField4 + FfiConverterTypeScheduleTriggerView.INSTANCE.allocationSize(value.trigger);
        long sizeForField6 = sizeForField5 + LocationConverter.INSTANCE.allocationSize(value.location);
        long sizeForField7 = sizeForField6 + FfiConverterPair2.INSTANCE.calculateSize(value.pair);
        long sizeForField8 = sizeForField7 + FfiConverterTypeTaskStatus.INSTANCE.computeSize(value.status);
        long sizeForField9 = sizeForField8 + FfiConverterString.INSTANCE.computeSize(value.note);
        // path and source are measured with StringConverter.size rather than FfiConverterString,
        // matching the converter each is written and read with.
        long sizeForField10 = sizeForField9 + StringConverter.INSTANCE.size(value.path);
        long sizeForField11 = sizeForField10 + StringConverter.INSTANCE.size(value.source);
        long sizeForField12 = sizeForField11 + FfiConverterString.INSTANCE.computeSize(value.extra);
        // the boolean flag takes a single byte
        long sizeForField13 = sizeForField12 + 1L;
        long sizeForField14 = sizeForField13 + FfiConverterString.INSTANCE.computeSize(value.extraText);
        return sizeForField14 + FfiConverterString.INSTANCE.computeSize(value.tail);
    }

    public @NonNull SessionRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull SessionRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SessionRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull SessionRecord read(@NonNull ByteBuffer buf) {
        // Java evaluates these constructor arguments from left to right, so the reads consume the
        // buffer in the order write fills it. The argument positions must also line up with the
        // SessionRecord constructor's parameters.
        return new SessionRecord(FfiConverterString.INSTANCE.read(buf), TripleFieldConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterTypeScheduleTriggerView.INSTANCE.read(buf), LocationConverter.INSTANCE.read(buf), FfiConverterPair2.INSTANCE.read(buf), FfiConverterTypeTaskStatus.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), BooleanReader.readWith(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SessionRecord) value);
    }

    public void write(@NonNull SessionRecord value, @NonNull ByteBuffer buf) {
        // id leads the layout, so it is the first value read back and the first size counted.
        FfiConverterString.INSTANCE.write(value.id, buf);
        TripleFieldConverter.INSTANCE.writeValue(value.triple, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        FfiConverterString.INSTANCE.write(value.label, buf);
        FfiConverterTypeScheduleTriggerView.INSTANCE.write(value.trigger, buf);
        // Location is written with writeTo, measured with allocationSize and read with read, all
        // on LocationConverter. The method names differ, but the converter must stay the same in
        // all three.
        LocationConverter.INSTANCE.writeTo(value.location, buf);
        FfiConverterPair2.INSTANCE.writeValue(value.pair, buf);
        FfiConverterTypeTaskStatus.INSTANCE.writeValue(value.status, buf);
        FfiConverterString.INSTANCE.write(value.note, buf);
        // path and source are both handled by StringConverter. If the two lines are swapped in one
        // method but not the others, the values are silently exchanged and no error is raised.
        StringConverter.INSTANCE.write(value.path, buf);
        StringConverter.INSTANCE.write(value.source, buf);
        FfiConverterString.INSTANCE.write(value.extra, buf);
        // true is stored as byte 1 and false as 0. read decodes that byte through BooleanReader
        // using BooleanConverter.
        int flag = value.flag ? 1 : 0;
        buf.put((byte) flag);
        FfiConverterString.INSTANCE.write(value.extraText, buf);
        // tail closes the layout, so it is also the last constructor argument in read and the last
        // term in allocationSize.
        FfiConverterString.INSTANCE.write(value.tail, buf);
    }

    /**
     * The int argument is unused; this constructor behaves like the no-argument one.
     */
    public FfiConverterSessionRecord(int i) {
    }
}
