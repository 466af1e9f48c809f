/*
 * Carries an optional list of ChatPermissionGrantDuration values across the RustBuffer boundary.
 * Null is a single 0 byte; a present list is a 1 byte followed by whatever
 * ChatPermissionGrantDurationListConverter writes for the list. Sizing, reading and writing all
 * test for null, handle the tag byte themselves and pass the list to that inner converter. The
 * Object-typed overrides cast to List, and FfiConverter.DefaultImpls handles whole-buffer lift and
 * lower on the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalListChatPermissionGrantDuration implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalListChatPermissionGrantDuration INSTANCE = new FfiConverterOptionalListChatPermissionGrantDuration(0);

    public FfiConverterOptionalListChatPermissionGrantDuration() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rbuf) {
        // Returned as Object after an unchecked cast to a List of ChatPermissionGrantDuration;
        // element types are not checked here.
        return (List<? extends ChatPermissionGrantDuration>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((List) value);
    }

    @Override
    public Object lift(Object value) {
        return (List<? extends ChatPermissionGrantDuration>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatPermissionGrantDuration>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable List<? extends ChatPermissionGrantDuration> value) {
        if (value == null) {
            return 1L;
        }
        // An empty list is still distinct from null: it costs the tag plus the inner converter's
        // size for an empty list, while null costs 1 byte.
        return 1 + ChatPermissionGrantDurationListConverter.INSTANCE.allocationSize(value);
    }

    @Nullable
    public List<ChatPermissionGrantDuration> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public List<ChatPermissionGrantDuration> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable List<? extends ChatPermissionGrantDuration> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable List<? extends ChatPermissionGrantDuration> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public List<ChatPermissionGrantDuration> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // a leading 0 byte marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        // The inner list converter consumes the list's bytes starting right after the tag.
        return ChatPermissionGrantDurationListConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeList(@Nullable List<? extends ChatPermissionGrantDuration> value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null becomes the lone 0 byte, which read turns back into null.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The tag is written before the list bytes, and read relies on that order.
        ChatPermissionGrantDurationListConverter.INSTANCE.writeList(value, buf);
    }

    public FfiConverterOptionalListChatPermissionGrantDuration(int i) {
    }
}
