/*
 * Converts ChatEvent3 values to and from a four-byte variant tag followed by that variant's
 * fields. Finished (tag 1) and Idle (tag 2) are tag only and are read back as their shared
 * INSTANCE objects. Unknown (tag 3) carries one string, handled by FfiConverterString. read,
 * writeTo and serializedSize each handle the same three variants, so the tag numbers must stay
 * matched across them; the lift and lower entry points delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSubscriptionUserType\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSubscriptionUserType implements FfiConverter {
    /**
     * Shared instance of the converter; the class keeps no state, so one object serves callers.
     */
    @NonNull
    public static final FfiConverterTypeSubscriptionUserType INSTANCE = new FfiConverterTypeSubscriptionUserType(0);

    public FfiConverterTypeSubscriptionUserType() {
    }

    // Convert an FFI value to a native value
    @Override
    public ChatEvent3 lift(RustBuffer.ByValue value) {
        return (ChatEvent3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatEvent3) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((ChatEvent3) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // The size depends on the variant, so it comes from serializedSize.
        return serializedSize((ChatEvent3) value);
    }

    @Override
    public ChatEvent3 liftFfi(Object ffi) {
        return (ChatEvent3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public ChatEvent3 liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatEvent3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long serializedSize(@NonNull ChatEvent3 value) {
        // Only the Unknown branch adds to this value. For example, Finished takes 4 bytes, and an
        // Unknown whose string FfiConverterString sizes at 7 bytes takes 11.
        long accumulator = 0;
        if (value instanceof ChatEvent3.Finished) {
            // Message tag size
            return 4L + accumulator;
        }
        if (value instanceof ChatEvent3.Idle) {
            // Message tag size
            return 4L + accumulator;
        }
        if (value instanceof ChatEvent3.Unknown) {
            // Add the size for the String field
            accumulator += FfiConverterString.INSTANCE.computeSize(((ChatEvent3.Unknown) value).value);
            // Message tag size
            return 4L + accumulator;
        }
        // Only reached for a ChatEvent3 subtype without a branch here. A new variant needs matching
        // branches in read and writeTo too.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public ChatEvent3 liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatEvent3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatEvent3 liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatEvent3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatEvent3 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatEvent3 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatEvent3 read(@NonNull ByteBuffer buf) {
        // Reading the tag first leaves the buffer positioned at the string, which only Unknown
        // carries.
        int variant = buf.getInt();
        switch (variant) {
            case 1:
                return ChatEvent3.Finished.INSTANCE;
            case 2:
                return ChatEvent3.Idle.INSTANCE;
            case 3:
                // Only tag 3 consumes bytes after the tag; Finished and Idle take nothing more
                // from the buffer.
                return new ChatEvent3.Unknown(FfiConverterString.INSTANCE.read(buf));
            default:
                // Tags such as 0 or 4 are passed to ExceptionHelper3.fail; null is returned only
                // if that call comes back.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatEvent3) value);
    }

    public void writeTo(@NonNull ChatEvent3 value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatEvent3.Finished) {
            // Variant marker
            buf.putInt(1);
            return;
        }
        if (value instanceof ChatEvent3.Idle) {
            // Variant marker
            buf.putInt(2);
            return;
        }
        if (value instanceof ChatEvent3.Unknown) {
            // Variant marker
            buf.putInt(3);
            // The string directly follows tag 3, which is where case 3 in read expects to find it.
            FfiConverterString.INSTANCE.write(((ChatEvent3.Unknown) value).value, buf);
            return;
        }
        // Reached only for an unmatched subtype; no bytes have been written to the buffer at this
        // point.
        Unreachable.fail();
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeSubscriptionUserType(int i) {
    }
}
