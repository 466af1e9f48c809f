/*
 * Encodes ScheduledTemplateIcon constants as a 4-byte int holding the constant's position in
 * declaration order, counted from 1. write adds 1 to the ordinal, read subtracts it and indexes
 * values(), and allocationSize is a constant 4. The lift and lower overloads cast and forward to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ScheduledTemplateIconConverter implements FfiConverter {

    /**
     * Stateless shared instance, created through the int constructor.
     */
    @NonNull
    public static final ScheduledTemplateIconConverter INSTANCE = new ScheduledTemplateIconConverter(0);

    public ScheduledTemplateIconConverter() {
    }

    @Override
    public ScheduledTemplateIcon lift(RustBuffer.ByValue value) {
        // Every lift variant makes this same DefaultImpls call and differs only in parameter and
        // cast.
        return (ScheduledTemplateIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledTemplateIcon liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledTemplateIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTemplateIcon) value);
    }

    @NonNull
    public ScheduledTemplateIcon liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledTemplateIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object scheduledTemplateIcon) {
        return lowerToRustBuffer((ScheduledTemplateIcon) scheduledTemplateIcon);
    }

    @Override
    public ScheduledTemplateIcon liftFfi(Object value) {
        return (ScheduledTemplateIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledTemplateIcon liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledTemplateIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledTemplateIcon read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // For example, a stored 1 selects values()[0]. A value of 0 or less, or one above the
            // constant count, indexes outside the array, and the resulting
            // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so the catch below
            // handles it.
            return ScheduledTemplateIcon.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed to ExceptionUtils2.throwAsRuntime with the message;
            // the null return is reached only if that call returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(Object value) {
        // Calls the typed overload only for its null check; every constant takes 4 bytes.
        allocationSize((ScheduledTemplateIcon) value);
        return 4L;
    }

    public long allocationSize(@NonNull ScheduledTemplateIcon value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTemplateIcon value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledTemplateIcon value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledTemplateIcon) value, buf);
    }

    public void write(@NonNull ScheduledTemplateIcon value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Adding 1 makes the first constant encode as 1. Reordering or inserting constants changes
        // the value of every constant after the change, and read would then map old values to
        // different constants.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Constructor behind INSTANCE; the int argument is unused.
     */
    public ScheduledTemplateIconConverter(int i) {
    }
}
