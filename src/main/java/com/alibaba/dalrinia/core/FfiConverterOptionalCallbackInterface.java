/*
 * Encodes an optional Labeled callback object as a one-byte presence tag, followed by an 8-byte
 * handle when a value is present. Writing hands the object to CallbackInterfaceConverter4. Reading
 * takes the handle and returns whatever that converter's handleMap holds for it, so the result
 * comes from the map, not from the bytes. The lift and lower wrappers pass this singleton to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CallbackInterfaceConverter4;
import unnamed.Labeled;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalCallbackInterface implements FfiConverter<Labeled, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterOptionalCallbackInterface INSTANCE = new FfiConverterOptionalCallbackInterface(0);

    public FfiConverterOptionalCallbackInterface() {}

    public FfiConverterOptionalCallbackInterface(int i) {}

    @Override
    public @Nullable Labeled liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable Labeled value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@Nullable Labeled value, @NonNull ByteBuffer buf) {
        writeNullable(value, buf);
    }

    @Override
    public long allocationSize(@Nullable Labeled value) {
        return computeSize(value);
    }

    @Override
    public @Nullable Labeled lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable Labeled liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * A null value costs 1 byte, the tag alone. A present value costs 9 bytes: the tag plus the
     * handle.
     */
    public long computeSize(@Nullable Labeled value) {
        long sizeForOptionalTag = 1;
        if (value == null) {
            return sizeForOptionalTag;
        }

        // the callback handle is written as an 8-byte long
        return 8L + sizeForOptionalTag;
    }

    public @Nullable Labeled liftNullable(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable Labeled liftNullableValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerNullable(@Nullable Labeled value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable Labeled value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable Labeled read(@NonNull ByteBuffer buf) {
        // Tag 0 means absent. Any other byte value is taken as present and is followed by the
        // handle at the current position.
        if (buf.get() == 0) {
            return null;
        } else {
            // look the callback object up by its handle
            long handle = buf.getLong();
            // The object comes from the shared handleMap keyed by the handle, so read depends on
            // CallbackInterfaceConverter4 having registered it there.
            return CallbackInterfaceConverter4.INSTANCE.handleMap.get(handle);
        }
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@Nullable Labeled value) {
        return lowerToRustBuffer(value);
    }

    /**
     * The tag goes first so that read can branch on it before touching the handle bytes. For null,
     * nothing follows the tag.
     */
    public void writeNullable(@Nullable Labeled value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            CallbackInterfaceConverter4.INSTANCE.write(value, buf);
        }
    }
}
