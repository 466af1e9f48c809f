/*
 * Encodes a nullable ChatFileUploadBridge as a one-byte presence tag, followed by the
 * ChatFileUploadBridgeConverter encoding when a value is present. write puts 0 for null and 1
 * otherwise. read returns null on a zero byte and otherwise passes the rest of the buffer to the
 * inner converter. allocationSize answers 1 for null and a fixed 9 for a present value, without
 * asking the inner converter. Lift and lower all end in FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatFileUploadBridgeConverter implements FfiConverter {
    /**
     * Stateless singleton built through the int constructor; the argument is ignored.
     */
    public static final @NonNull OptionalChatFileUploadBridgeConverter INSTANCE = new OptionalChatFileUploadBridgeConverter(0);

    public OptionalChatFileUploadBridgeConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFileUploadBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast picks the typed write overload, which also accepts null, instead of recursing
        // here.
        write((ChatFileUploadBridge) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatFileUploadBridge) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatFileUploadBridge value) {
        if (value == null) {
            // A null value needs only the tag byte.
            return 1L;
        }
        ChatFileUploadBridgeConverter.INSTANCE.getClass();
        // 9 is the tag byte plus 8 for the inner value. The preceding getClass result is
        // discarded.
        return 9L;
    }

    public @Nullable ChatFileUploadBridge liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable ChatFileUploadBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@Nullable ChatFileUploadBridge value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatFileUploadBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // A leading zero byte marks an absent value.
    @Override
    public @Nullable ChatFileUploadBridge read(@NonNull ByteBuffer buf) {
        // Any nonzero tag, not only 1, counts as present. The tag is consumed either way, so the
        // inner read starts right after it.
        if (buf.get() == 0) {
            return null;
        }
        return ChatFileUploadBridgeConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatFileUploadBridge) value);
    }

    public void write(@Nullable ChatFileUploadBridge value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // The tag goes in before the inner encoding, matching the order in which read consumes
            // them.
            ChatFileUploadBridgeConverter.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int argument is ignored; it only distinguishes this constructor from the no-argument
     * one.
     */
    public OptionalChatFileUploadBridgeConverter(int i) {}
}
