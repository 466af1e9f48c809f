/*
 * Converts the two-case DisplayText value to and from the byte layout used across the FFI
 * boundary. The layout is a 4-byte tag, 1 for Literal and 2 for LocalizationKey, followed by that
 * case's string as handled by StringConverter. read, write and allocationSize must agree on this
 * tag numbering and field order. The many lift and lower entry points all funnel into the shared
 * FfiConverter.DefaultImpls helpers, which call back into this class's read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class ChatModelTextConverter implements FfiConverter {
    /**
     * The shared instance is built through the int constructor; both constructors hold no state,
     * so any instance behaves the same.
     */
    @NonNull
    public static final ChatModelTextConverter INSTANCE = new ChatModelTextConverter(0);

    public ChatModelTextConverter() {}

    /**
     * Object-typed overrides cast and forward to the DisplayText versions or to DefaultImpls; an
     * argument of another type fails with ClassCastException at the cast.
     */
    @Override
    public DisplayText lift(RustBuffer.ByValue value) {
        return (DisplayText) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DisplayText) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((DisplayText) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((DisplayText) o);
    }

    @Override
    public DisplayText liftFfi(Object o) {
        return (DisplayText) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DisplayText liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DisplayText) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4-byte variant tag followed by the variant's string
    public long allocationSize(@NonNull DisplayText text) {
        // Example: a Literal whose text StringConverter sizes at 10 bytes yields 14.
        if (text instanceof DisplayText.Literal) {
            return StringConverter.INSTANCE.allocationSize(((DisplayText.Literal) text).text) + 4L;
        }
        if (text instanceof DisplayText.LocalizationKey) {
            return StringConverter.INSTANCE.allocationSize(((DisplayText.LocalizationKey) text).key) + 4L;
        }
        // Any other subclass ends in Unreachable.fail; the 0 only satisfies the return type.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public DisplayText liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DisplayText liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DisplayText text) {
        return lowerToRustBuffer(text);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DisplayText text) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, text);
    }

    @Override
    @NonNull
    public DisplayText read(@NonNull ByteBuffer buffer) {
        // The tag is consumed before the string, so the buffer must be positioned at the start of
        // an encoded DisplayText.
        int tag = buffer.getInt();
        if (tag != 1) {
            if (tag == 2) {
                return new DisplayText.LocalizationKey(StringConverter.INSTANCE.read(buffer));
            }
            // Any tag other than 1 or 2, such as 0 or 3, is reported through ExceptionHelper3.fail
            // instead of producing a value.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        return new DisplayText.Literal(StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((DisplayText) o);
    }

    public void write(@NonNull DisplayText text, @NonNull ByteBuffer buffer) {
        // The tag values written here must match the checks in read; changing one side alone makes
        // read pick the wrong case or reject the data.
        if (text instanceof DisplayText.Literal) {
            buffer.putInt(1);
            StringConverter.INSTANCE.write(((DisplayText.Literal) text).text, buffer);
        } else {
            if (!(text instanceof DisplayText.LocalizationKey)) {
                Unreachable.fail();
                return;
            }
            buffer.putInt(2);
            StringConverter.INSTANCE.write(((DisplayText.LocalizationKey) text).key, buffer);
        }
    }

    public ChatModelTextConverter(int marker) {}
}
