/*
 * Converts ChatContentReadFailure variants to and from a 4-byte int tag. The mapping is
 * UnsupportedVersion 1, Closed 2, Corrupt 3, TooLarge 4, Stale 5 and Unavailable 6. write picks
 * the tag by instanceof, read builds a new variant object from it, and allocationSize reports 4
 * for each of the six variants. All three must list the same variants with the same numbers.
 * Buffer-level lowering and lifting go through FfiConverter.DefaultImpls with this converter, and
 * the Object overloads cast and delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatContentReadFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatContentReadFailure implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeChatContentReadFailure INSTANCE = new FfiConverterTypeChatContentReadFailure(0);

    public FfiConverterTypeChatContentReadFailure() {
    }

    @Override
    public ChatContentReadFailure lift(RustBuffer.ByValue value) {
        return (ChatContentReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentReadFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatContentReadFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The typed call runs for its check of the variant; its result is dropped and the fixed 4
        // is returned.
        allocationSize((ChatContentReadFailure) obj);
        return 4L;
    }

    @Override
    public ChatContentReadFailure lift(Object obj) {
        return (ChatContentReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatContentReadFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatContentReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatContentReadFailure value) {
        // Any subclass outside these six reaches Unreachable.fail. A new variant therefore needs
        // this check, read and write extended together.
        if ((value instanceof ChatContentReadFailure.UnsupportedVersion) || (value instanceof ChatContentReadFailure.Closed) || (value instanceof ChatContentReadFailure.Corrupt) || (value instanceof ChatContentReadFailure.TooLarge) || (value instanceof ChatContentReadFailure.Stale) || (value instanceof ChatContentReadFailure.Unavailable)) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public ChatContentReadFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatContentReadFailure liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentReadFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatContentReadFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatContentReadFailure read(@NonNull ByteBuffer byteBuffer) {
        // Tags 1 to 6 each produce a freshly constructed variant, so two reads of the same tag
        // give distinct objects. Tag 0, a negative tag or one above 6 goes to
        // ExceptionHelper3.fail with a message.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new ChatContentReadFailure.UnsupportedVersion();
        }
        if (i == 2) {
            return new ChatContentReadFailure.Closed();
        }
        if (i == 3) {
            return new ChatContentReadFailure.Corrupt();
        }
        if (i == 4) {
            return new ChatContentReadFailure.TooLarge();
        }
        if (i == 5) {
            return new ChatContentReadFailure.Stale();
        }
        if (i != 6) {
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
        }
        return new ChatContentReadFailure.Unavailable();
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatContentReadFailure) obj);
    }

    /**
     * Only the tag is written, for every variant, and no payload bytes follow. This matches the
     * fixed 4 in allocationSize.
     */
    public void write(@NonNull ChatContentReadFailure value, @NonNull ByteBuffer byteBuffer) {
        if (value instanceof ChatContentReadFailure.UnsupportedVersion) {
            byteBuffer.putInt(1);
            return;
        }
        if (value instanceof ChatContentReadFailure.Closed) {
            byteBuffer.putInt(2);
            return;
        }
        if (value instanceof ChatContentReadFailure.Corrupt) {
            byteBuffer.putInt(3);
        } else if (value instanceof ChatContentReadFailure.TooLarge) {
            byteBuffer.putInt(4);
        } else if (value instanceof ChatContentReadFailure.Stale) {
            byteBuffer.putInt(5);
        } else if (value instanceof ChatContentReadFailure.Unavailable) {
            byteBuffer.putInt(6);
        } else {
            Unreachable.fail();
        }
    }

    public FfiConverterTypeChatContentReadFailure(int i) {
    }
}
