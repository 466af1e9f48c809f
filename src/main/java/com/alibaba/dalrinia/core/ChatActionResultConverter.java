/*
 * Converts ChatActionResult enum values to and from bytes for the RustBuffer boundary, each value
 * taking one 4-byte int that holds its ordinal plus one. The lift and lower helpers pass whole
 * RustBuffer values to FfiConverter.DefaultImpls. read, write and allocationSize handle the single
 * encoded value. One shared INSTANCE is built in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatActionResultConverter implements FfiConverter {
    @NonNull
    public static final ChatActionResultConverter INSTANCE;

    @NonNull
    public ChatActionResult liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ChatActionResult liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public ChatActionResult lift(RustBuffer.ByValue byValue) {
        return (ChatActionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (ChatActionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatActionResult) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatActionResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values travel as 1-based ordinals.
    @Override
    @NonNull
    public ChatActionResult read(@NonNull ByteBuffer buffer) {
        try {
            // Example: an int of 1 selects values()[0], the first constant. An int of 0, a
            // negative int, or one past the constant count indexes outside the array and lands in
            // the catch.
            return ChatActionResult.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // A bad ordinal is handed on with its cause attached, so the failure shows the value
            // was out of range.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if the call above returns normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((ChatActionResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((ChatActionResult) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Every ChatActionResult takes the same 4 bytes, so the typed overload's answer is known
        // in advance.
        allocationSize((ChatActionResult) obj);
        return 4L;
    }

    public void write(@NonNull ChatActionResult chatActionResult, @NonNull ByteBuffer buffer) {
        // Adding one mirrors the minus one in read: the first constant goes out as 1, not 0.
        buffer.putInt(chatActionResult.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatActionResult value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatActionResult value) {
        return lowerToBuffer(value);
    }

    @Override
    public ChatActionResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatActionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public ChatActionResultConverter() {
    }

    public ChatActionResultConverter(int i) {
    }

    static {
        // The int constructor does nothing more than the no-argument one. INSTANCE is set once,
        // when the class loads.
        INSTANCE = new ChatActionResultConverter(0);
    }
}
