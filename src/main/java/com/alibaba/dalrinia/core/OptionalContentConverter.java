/*
 * Carries a Content value that may be null across the FFI layer. Each value is one flag byte, 0
 * for null and 1 otherwise, followed by the FfiConverterChatUserMessageCopy encoding only when the
 * value is present. allocationSize, writeValue and read branch on null in the same way, so the
 * size reported matches the bytes written and read consumes them in the same order. Object-typed
 * overrides cast to Content and forward here or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalContentConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalContentConverter INSTANCE = new OptionalContentConverter(0);

    public OptionalContentConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Content) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((Content) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((Content) o);
    }

    @Override
    public Content lift(Object o) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Content liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@Nullable Content displayEvent) {
        if (displayEvent == null) {
            // A null needs only the flag byte.
            return 1L;
        }
        // Example: an inner size of 20 bytes gives 21, one extra for the flag.
        return 1 + FfiConverterChatUserMessageCopy.INSTANCE.allocationSize(displayEvent);
    }

    @Nullable
    public Content liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public Content liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable Content displayEvent) {
        return lowerIntoRustBuffer(displayEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable Content displayEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, displayEvent);
    }

    @Override
    @Nullable
    public Content read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        long longValue;
        // Any nonzero flag counts as present, not only 1.
        if (buf.get() == 0) {
            longValue = 0;
        } else {
            longValue = 1;
        }
        if (longValue == 0) {
            return null;
        }
        // get() has already advanced past the flag, so the inner converter starts at the payload.
        return FfiConverterChatUserMessageCopy.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((Content) o);
    }

    public void writeValue(@Nullable Content displayEvent, @NonNull ByteBuffer buf) {
        if (displayEvent == null) {
            // A null writes only the 0 flag and no payload, matching the 1-byte size above.
            buf.put((byte) 0);
            return;
        }
        // The flag must precede the payload so read can decide before touching the inner encoding.
        buf.put((byte) 1);
        FfiConverterChatUserMessageCopy.INSTANCE.writeValue(displayEvent, buf);
    }

    public OptionalContentConverter(int unused) {}
}
