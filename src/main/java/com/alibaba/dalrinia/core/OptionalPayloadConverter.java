/*
 * Converts a nullable StreamEvent to and from the native buffer format by putting a one-byte
 * presence flag before the value. A present event is sized, written and read by
 * FfiConverterTypeDesktopRemoteRuntimeNoticeDetail.companion, so its layout after the flag is set
 * entirely there. The lift and lower entry points go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPayloadConverter implements FfiConverter {

    @NonNull
    public static final OptionalPayloadConverter INSTANCE = new OptionalPayloadConverter(0);

    public OptionalPayloadConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (StreamEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StreamEvent) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((StreamEvent) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Example: null needs 1 byte; an event whose own encoding needs n bytes needs n + 1.
        return allocationSize((StreamEvent) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (StreamEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (StreamEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One flag byte, plus the wrapped value when present.
    public long allocationSize(@Nullable StreamEvent streamEvent) {
        return streamEvent == null ? 1L : FfiConverterTypeDesktopRemoteRuntimeNoticeDetail.companion.allocationSizeOf(streamEvent) + 1;
    }

    @Nullable
    public StreamEvent liftValue(@NonNull RustBuffer.ByValue value) {
        return (StreamEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public StreamEvent liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (StreamEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable StreamEvent streamEvent) {
        return lowerToRustBuffer(streamEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable StreamEvent streamEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, streamEvent);
    }

    @Override
    public @Nullable StreamEvent read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero flag counts as present, and the companion converter reads the event from the
        // following bytes.
        return FfiConverterTypeDesktopRemoteRuntimeNoticeDetail.companion.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((StreamEvent) obj);
    }

    public void write(@Nullable StreamEvent streamEvent, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (streamEvent == null) {
            // Null is written as the single byte 0 with nothing after it.
            byteBuffer.put((byte) 0);
        } else {
            // Flag 1 goes before the event so read can tell a present event from an absent one.
            byteBuffer.put((byte) 1);
            FfiConverterTypeDesktopRemoteRuntimeNoticeDetail.companion.write(streamEvent, byteBuffer);
        }
    }

    public OptionalPayloadConverter(int i) {
    }
}
