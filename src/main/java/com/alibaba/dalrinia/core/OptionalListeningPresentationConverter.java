/*
 * Lets a ChatAttachmentName that may be null travel through the FFI converters. Every method
 * branches on null first: allocationSize counts one flag byte plus ChatRecordConverter's size,
 * writeValue emits the flag and then the payload, and read inspects the flag before calling the
 * inner read. The Object overrides cast to ChatAttachmentName and forward either to these typed
 * methods or to FfiConverter.DefaultImpls for the RustBuffer forms. Keeping the three methods
 * branching on null in the same way is what keeps sizes, writes and reads in agreement.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatAttachmentName;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Nullable wrapper for ChatAttachmentName. Each value is a one-byte presence flag, followed by
 * the ChatRecordConverter encoding when a value is present.
 */
public final class OptionalListeningPresentationConverter implements FfiConverterRustBuffer {
    /**
     * Constructed through the int overload; its argument has no effect.
     */
    @NonNull
    public static final OptionalListeningPresentationConverter INSTANCE = new OptionalListeningPresentationConverter(0);

    public OptionalListeningPresentationConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentName) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ChatAttachmentName) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatAttachmentName) o);
    }

    @Override
    public ChatAttachmentName lift(Object o) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatAttachmentName liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@Nullable ChatAttachmentName displayEvent) {
        if (displayEvent == null) {
            // Only the flag is written for null, so the size is 1.
            return 1L;
        }
        // Example: an attachment name the inner converter sizes at 9 bytes yields 10.
        return 1 + ChatRecordConverter.instance.allocationSize(displayEvent);
    }

    @Nullable
    public ChatAttachmentName liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ChatAttachmentName liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable ChatAttachmentName displayEvent) {
        return lowerIntoRustBuffer(displayEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatAttachmentName displayEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, displayEvent);
    }

    @Override
    @Nullable
    public ChatAttachmentName read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        long longValue;
        // Every nonzero flag counts as a present value; only 0 returns null.
        if (buf.get() == 0) {
            longValue = 0;
        } else {
            longValue = 1;
        }
        if (longValue == 0) {
            return null;
        }
        // The relative get() above already consumed the flag, so ChatRecordConverter reads from
        // the first payload byte.
        return ChatRecordConverter.instance.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatAttachmentName) o);
    }

    public void writeValue(@Nullable ChatAttachmentName displayEvent, @NonNull ByteBuffer buf) {
        if (displayEvent == null) {
            // Null ends after the flag, so the inner converter is never handed a null.
            buf.put((byte) 0);
            return;
        }
        // The 1 flag has to come before the payload bytes so that read sees it first.
        buf.put((byte) 1);
        ChatRecordConverter.instance.writeValue(displayEvent, buf);
    }

    public OptionalListeningPresentationConverter(int unused) {}
}
