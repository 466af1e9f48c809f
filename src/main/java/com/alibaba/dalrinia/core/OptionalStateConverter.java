/*
 * Encodes a nullable ComposerMessage as a tag byte and, when present, the ToolTitleConverter
 * encoding of the message. write emits 0 for null, or 1 followed by the inner bytes. read mirrors
 * this by checking the first byte. Unlike a fixed-size optional, allocationSize asks
 * ToolTitleConverter for the message's size and adds the tag. Every lift and lower method ends in
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalStateConverter implements FfiConverter {
    /**
     * Shared stateless instance built by the int constructor, which ignores its argument.
     */
    public static final @NonNull OptionalStateConverter INSTANCE = new OptionalStateConverter(0);

    public OptionalStateConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ComposerMessage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast routes to the typed write overload instead of recursing into this method.
        write((ComposerMessage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ComposerMessage) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ComposerMessage value) {
        if (value == null) {
            return 1L;
        }
        // Inner size plus one tag byte. For example, a message that ToolTitleConverter sizes at 20
        // bytes gives 21.
        return ToolTitleConverter.INSTANCE.allocationSize(value) + 1L;
    }

    public @Nullable ComposerMessage liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable ComposerMessage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@Nullable ComposerMessage value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ComposerMessage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // A leading zero byte marks an absent value.
    @Override
    public @Nullable ComposerMessage read(@NonNull ByteBuffer buf) {
        // Every nonzero tag counts as present, and the tag is consumed before the inner read
        // begins.
        if (buf.get() == 0) {
            return null;
        }
        return ToolTitleConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ComposerMessage) value);
    }

    public void write(@Nullable ComposerMessage value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // Runs after the 1 tag, keeping the tag-then-payload order that read depends on.
            ToolTitleConverter.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int argument does nothing; it only gives INSTANCE a constructor separate from the
     * no-argument one.
     */
    public OptionalStateConverter(int i) {}
}
