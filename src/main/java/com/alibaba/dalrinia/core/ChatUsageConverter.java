/*
 * Reads and writes a ChatUsage record as six consecutive fields: two strings, a sequence of
 * question pages, a question state, then the choice and flag values. allocationSize adds the
 * per-field sizes reported by the same field converters that write uses. The lift and lower entry
 * points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatUsage;
import android.annotation.NonNull;

public final class ChatUsageConverter implements FfiConverter {

    @NonNull
    public static final ChatUsageConverter INSTANCE = new ChatUsageConverter(0);

    public ChatUsageConverter() {
    }

    public ChatUsageConverter(int marker) {
    }

    @Override
    public ChatUsage lift(RustBuffer.ByValue value) {
        return (ChatUsage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUsage) value);
    }

    /**
     * The Object overloads cast, then forward to the typed methods, so other types fail with
     * ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatUsage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatUsage) value);
    }

    @Override
    public ChatUsage liftFfi(Object value) {
        return (ChatUsage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatUsage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatUsage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatUsage value) {
        // One string converter serves both id and title.
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long size = strings.computeSize(value.id);
        size = strings.computeSize(value.title) + size;
        size = FfiConverterSequenceTypeChatQuestionPage.INSTANCE.computeSize(value.pages) + size;
        size = FfiConverterTypeChatUserQuestionState.INSTANCE.allocationSize(value.state) + size;
        size = NullableRecordConverter4.INSTANCE.allocationSize(value.choice) + size;
        // Example: id of 8 bytes, title 12, pages 40, state 4, choice 1 and flag 1 add up to 66
        // bytes.
        return OptionalListConverter.INSTANCE.computeSize(value.flag) + size;
    }

    @NonNull
    public ChatUsage liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatUsage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatUsage liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatUsage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatUsage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatUsage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatUsage read(@NonNull ByteBuffer buf) {
        FfiConverterString strings;
        // The string converter is assigned inside the first argument and reused for the second.
        // This relies on Java's left-to-right argument evaluation, which also fixes id as read
        // first and title second.
        return new ChatUsage((strings = FfiConverterString.INSTANCE).read(buf), strings.read(buf),
                FfiConverterSequenceTypeChatQuestionPage.INSTANCE.read(buf), FfiConverterTypeChatUserQuestionState.INSTANCE.read(buf),
                NullableRecordConverter4.INSTANCE.read(buf), OptionalListConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatUsage) value);
    }

    /**
     * Field order here is the contract with read: id, title, pages, state, choice, then flag.
     */
    public void write(@NonNull ChatUsage value, @NonNull ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.id, buf);
        strings.write(value.title, buf);
        FfiConverterSequenceTypeChatQuestionPage.INSTANCE.writeList(value.pages, buf);
        FfiConverterTypeChatUserQuestionState.INSTANCE.write(value.state, buf);
        NullableRecordConverter4.INSTANCE.write(value.choice, buf);
        // Nothing here checks remaining space, so the caller's buffer must be sized from
        // allocationSize(value).
        OptionalListConverter.INSTANCE.writeTo(value.flag, buf);
    }
}
