/*
 * Converts ChatContentQuestionMode values to and from a four-byte integer for the foreign-function
 * boundary, numbering constants from 1 in ordinal order. read and write do the byte work, and the
 * lift and lower methods delegate to FfiConverter.DefaultImpls helpers, passing this converter.
 * The class keeps no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentQuestionModeConverter implements FfiConverter {

    @NonNull
    public static final ChatContentQuestionModeConverter instance = new ChatContentQuestionModeConverter(0);

    public ChatContentQuestionModeConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rbuf) {
        return (ChatContentQuestionMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentQuestionMode) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ChatContentQuestionMode) value, buffer);
    }

    @Override
    @NonNull
    public ChatContentQuestionMode read(@NonNull ByteBuffer buffer) {
        try {
            // The wire value is one-based: 1 gives the first constant and 2 the second. Zero, a
            // negative value or a value above the constant count indexes out of range and goes to
            // ExceptionUtils2.throwAsRuntime with the original exception attached.
            return ChatContentQuestionMode.values()[buffer.getInt() - 1];
        } catch (java.lang.IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void write(@NonNull ChatContentQuestionMode value, @NonNull ByteBuffer buffer) {
        // Mirrors read, so ordinal 0 is written as 1; reordering or inserting constants changes
        // the numbers that are written and read.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatContentQuestionMode) value);
        // Always four bytes, the width of the int that write puts; sizeOf returns the same
        // constant.
        return 4L;
    }

    public long sizeOf(@NonNull ChatContentQuestionMode value) {
        // Add a constant 4 byte for the integer used to differentiate the enum variant.
        return 4L;
    }

    @NonNull
    public ChatContentQuestionMode liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return (ChatContentQuestionMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatContentQuestionMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatContentQuestionMode liftLegacy(@NonNull RustBuffer.ByValue rbuf) {
        // Like liftValue and the overridden lift methods, this reaches the same helper and differs
        // only in its declared types.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentQuestionMode value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatContentQuestionMode value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatContentQuestionMode) value);
    }

    public ChatContentQuestionModeConverter(int marker) {
    }
}
