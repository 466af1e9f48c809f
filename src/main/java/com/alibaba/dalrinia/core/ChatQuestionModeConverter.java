/*
 * Converts ChatLimit values to and from the byte layout carried in a RustBuffer. Each value starts
 * with a 4-byte int tag: 1 for Unlimited and 2 for Multiple, and Multiple is followed by its
 * 4-byte int maximum. The lift and lower entry points all hand this converter to
 * FfiConverter.DefaultImpls. The write, read and allocationSizeOf methods define the layout itself
 * and must agree on tags and sizes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;

public final class ChatQuestionModeConverter implements FfiConverterRustBuffer {

    /**
     * The single shared instance, built through the int constructor at the end of the class; the
     * class holds no fields, so one instance serves every caller.
     */
    @NonNull
    public static final ChatQuestionModeConverter INSTANCE = new ChatQuestionModeConverter(0);

    public ChatQuestionModeConverter() {}

    @Override
    public ChatLimit liftFfi(Object rawValue) {
        // The raw FFI value is cast to RustBuffer.ByValue before delegating, so any other type
        // fails with ClassCastException.
        return (ChatLimit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public ChatLimit liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatLimit lift(RustBuffer.ByValue value) {
        return (ChatLimit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatLimit value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatLimit) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatLimit value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ChatLimit value) {
        // Unlimited carries no payload, so only its 4-byte tag is counted.
        if (value instanceof ChatLimit.Unlimited) {
            return 4L;
        }
        if (value instanceof ChatLimit.Multiple) {
            // 4-byte tag followed by the 4-byte maximum
            return 8L;
        }
        // Any other ChatLimit subtype goes to Unreachable.fail; the 0 after it only completes the
        // method.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public ChatLimit readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatLimit liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatLimit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Tags here must match those in read; for example, Multiple(5) becomes the int 2 followed by
     * the int 5, eight bytes in all.
     */
    public void write(@NonNull ChatLimit value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatLimit.Unlimited) {
            buf.putInt(1);
        } else if (value instanceof ChatLimit.Multiple) {
            buf.putInt(2);
            buf.putInt(((ChatLimit.Multiple) value).maximum);
        } else {
            Unreachable.fail();
        }
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((ChatLimit) value);
    }

    @Override
    @NonNull
    public ChatLimit read(@NonNull ByteBuffer buf) {
        // The tag is read first because it decides whether a further int follows.
        int index = buf.getInt();
        if (index == 1) {
            return ChatLimit.Unlimited.INSTANCE;
        }
        if (index == 2) {
            int maximum = buf.getInt();
            return new ChatLimit.Multiple(maximum);
        }
        // Any other tag, such as 0 or 3, goes to ExceptionHelper3.fail after only the 4 tag bytes
        // have been consumed.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatLimit) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatLimit) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ChatQuestionModeConverter(int unused) {}

}
