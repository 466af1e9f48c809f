/*
 * Converts a SkillTabItem to bytes and back in the order tab, count, selected. The tab goes
 * through ByteBufferConverter's enum writer and reader, the count through the optional
 * unsigned-int converter, and the selected flag is a single byte. sizeOfValue must add up the same
 * three pieces, and read must call the readers in that order for the fields to line up.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SkillTabItem;

public final class FfiConverterSkillTabItem implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSkillTabItem INSTANCE = new FfiConverterSkillTabItem(0);

    public FfiConverterSkillTabItem() {
    }

    @Override
    public SkillTabItem lift(RustBuffer.ByValue value) {
        return (SkillTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillTabItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((SkillTabItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((SkillTabItem) value);
    }

    @Override
    public SkillTabItem liftFfi(Object value) {
        return (SkillTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SkillTabItem liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SkillTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull SkillTabItem value) {
        value.getClass();
        // The tab is counted as a fixed 4 bytes in the return below.
        ByteBufferConverter.INSTANCE.sizeValue(value.tab);
        long countSize = FfiConverterOptionalUInt.INSTANCE.allocationSize(value.count);
        BooleanConverter.INSTANCE.getClass();
        // 4 bytes for the tab ordinal and 1 byte for the selected flag
        return countSize + 5L;
    }

    @NonNull
    public SkillTabItem liftValue(@NonNull RustBuffer.ByValue value) {
        return (SkillTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillTabItem liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SkillTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SkillTabItem value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SkillTabItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkillTabItem read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The constructor arguments (tab, count, selected) match the order in which writeValue
        // emits them.
        return new SkillTabItem(ByteBufferConverter.INSTANCE.read(buf), FfiConverterOptionalUInt.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SkillTabItem) value);
    }

    public void writeValue(@NonNull SkillTabItem value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        ByteBufferConverter.INSTANCE.writeEnum(value.tab, buf);
        FfiConverterOptionalUInt.INSTANCE.write(value.count, buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // The selected flag is stored last, as 1 for true and 0 for false.
        int selected = value.selected ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) selected);
    }

    public FfiConverterSkillTabItem(int marker) {
    }
}
