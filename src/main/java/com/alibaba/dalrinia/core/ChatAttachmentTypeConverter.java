/*
 * Converts ChatAttachmentType enum values to and from the byte form used across the FFI boundary.
 * Each value is a single 4-byte int holding its ordinal plus one. The Object-typed overrides cast
 * their argument and forward it either to the typed overloads or to the shared
 * FfiConverter.DefaultImpls helpers. That leaves read, write and allocationSize as the only places
 * that define the layout, so they must stay in step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ChatAttachmentTypeConverter implements FfiConverter {
    /**
     * Shared instance; the class keeps no fields, so one converter serves every call.
     */
    @NonNull
    public static final ChatAttachmentTypeConverter INSTANCE = new ChatAttachmentTypeConverter(0);

    public ChatAttachmentTypeConverter() {
    }

    @Override
    public ChatAttachmentType lift(RustBuffer.ByValue buf) {
        return (ChatAttachmentType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentType) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatAttachmentType) value, buf);
    }

    /**
     * Returns a constant 4 for any value, matching the one int that write puts.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatAttachmentType) value);
        return 4L;
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ChatAttachmentType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatAttachmentType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatAttachmentType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ChatAttachmentType value) {
        return 4;
    }

    @NonNull
    public ChatAttachmentType liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatAttachmentType liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatAttachmentType value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatAttachmentType value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * A stored 1 selects values()[0]. A 0, or any number past the count of constants, indexes out
     * of range and lands in the catch, where the failure is reported and null is returned.
     */
    @Override
    @NonNull
    public ChatAttachmentType read(@NonNull ByteBuffer buf) {
        // Enum values travel as 1-based ordinals.
        try {
            return ChatAttachmentType.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatAttachmentType) value);
    }

    /**
     * This is the inverse of read: ordinal 2 is written as 3 and read back as index 3 - 1 = 2, so
     * reordering the enum constants changes the wire numbers.
     */
    public void write(@NonNull ChatAttachmentType value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public ChatAttachmentTypeConverter(int i) {
    }
}
