/*
 * Serializes a ChatModelOption2 record as its eight fields back to back. They are a string mode,
 * two ChatModelTextConverter texts, an optional description, an optional cost tier, an optional
 * promotion, an icon pair and a frontier flag. read, write and allocationSize each walk the fields
 * in that same order, using the shared INSTANCE of each field converter. The lift and lower
 * overloads give this converter and the RustBuffer to FfiConverter.DefaultImpls. Keeping the three
 * field lists aligned is what lets a buffer written here be read back.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatModelOption2;
import android.annotation.NonNull;

/**
 * Converter for {@link ChatModelOption2} records, written field by field in declaration order.
 */
public final class ChatStateSnapshotConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatStateSnapshotConverter INSTANCE = new ChatStateSnapshotConverter(0);

    public ChatStateSnapshotConverter() {}

    /**
     * Java evaluates constructor arguments left to right, so each nested read consumes its bytes
     * in the order listed, and that order must match write. Swapping two lines would read one
     * field's bytes as another's. The arguments also bind to the ChatModelOption2 constructor by
     * position.
     */
    @Override
    @NonNull
    public ChatModelOption2 read(@NonNull ByteBuffer buf) {
        return new ChatModelOption2(
                        FfiConverterString.INSTANCE.read(buf),  // mode
                        ChatModelTextConverter.INSTANCE.read(buf),  // name
                        ChatModelTextConverter.INSTANCE.read(buf),  // chipLabel
                        OptionalDisplayTextConverter.INSTANCE.read(buf),  // description
                        OptionalChatModelCostTierConverter.INSTANCE.read(buf),  // costTier
                        OptionalDisplayTextConverter.INSTANCE.read(buf),  // promotion
                        FfiConverterTypeRecordPair2.INSTANCE.read(buf),  // icon
                        BooleanReader.read(BooleanConverter.INSTANCE, buf)  // frontier
                );
    }

    /**
     * frontier is written by hand as byte 1 for true and 0 for false, not through
     * BooleanConverter. This byte must stay in step with what BooleanReader consumes in read.
     */
    public void write(@NonNull ChatModelOption2 value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.mode, buf); // mode
        ChatModelTextConverter.INSTANCE.write(value.name, buf); // name
        ChatModelTextConverter.INSTANCE.write(value.chipLabel, buf); // chipLabel
        OptionalDisplayTextConverter.INSTANCE.write(value.description, buf); // description
        OptionalChatModelCostTierConverter.INSTANCE.write(value.costTier, buf); // costTier
        OptionalDisplayTextConverter.INSTANCE.write(value.promotion, buf); // promotion
        FfiConverterTypeRecordPair2.INSTANCE.write(value.icon, buf); // icon
        buf.put((byte) (value.frontier ? 1 : 0)); // frontier, one byte
    }

    /**
     * Sums each field converter's size plus one byte for frontier, giving the space write needs. A
     * field added to write must be added here too. For example, a record whose other fields need
     * 40 bytes reports 41.
     */
    public long allocationSize(@NonNull ChatModelOption2 value) {
        return FfiConverterString.INSTANCE.allocationSize(value.mode)
                + ChatModelTextConverter.INSTANCE.allocationSize(value.name)
                + ChatModelTextConverter.INSTANCE.allocationSize(value.chipLabel)
                + OptionalDisplayTextConverter.INSTANCE.allocationSize(value.description)
                + OptionalChatModelCostTierConverter.INSTANCE.allocationSize(value.costTier)
                + OptionalDisplayTextConverter.INSTANCE.allocationSize(value.promotion)
                + FfiConverterTypeRecordPair2.INSTANCE.allocationSize(value.icon)
                + 1L; // frontier, one byte
    }

    @Override
    public ChatModelOption2 lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelOption2) value, buf);
    }

    /**
     * Casts to ChatModelOption2 first, so any other type fails with ClassCastException before any
     * sizing happens.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelOption2) value);
    }

    @Override
    public ChatModelOption2 lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelOption2 liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatModelOption2 liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ChatModelOption2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatModelOption2 liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatModelOption2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatModelOption2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatModelOption2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public ChatStateSnapshotConverter(int unused) {}
}
