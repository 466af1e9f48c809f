/*
 * Encodes DispatchInfo as two strings back to back: target through FfiConverterString, then uri
 * through StringConverter. No tag or prefix of its own is added, so the size is the sum of the two
 * string sizes, and read must take target before uri. The lift and lower wrappers pass this
 * singleton to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DispatchInfo;
import android.annotation.NonNull;

public final class FfiConverterStringValuePair implements FfiConverter<DispatchInfo, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterStringValuePair INSTANCE = new FfiConverterStringValuePair(0);

    public FfiConverterStringValuePair() {}

    public FfiConverterStringValuePair(int i) {}

    @Override
    public @NonNull DispatchInfo liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull DispatchInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull DispatchInfo value, @NonNull ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull DispatchInfo value) {
        return computeSize(value);
    }

    @Override
    public @NonNull DispatchInfo lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull DispatchInfo liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For example, a target sized at 12 bytes and a uri sized at 20 give 32, with no extra bytes.
     */
    public long computeSize(@NonNull DispatchInfo value) {
        return FfiConverterString.INSTANCE.allocationSize(value.target)
        + StringConverter.INSTANCE.allocationSize(value.uri);
    }

    public @NonNull DispatchInfo liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull DispatchInfo liftFromValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull DispatchInfo value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull DispatchInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull DispatchInfo read(@NonNull ByteBuffer buf) {
        // Left-to-right argument evaluation reads target before uri, matching writeValue.
        return new DispatchInfo(
            FfiConverterString.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf));
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@NonNull DispatchInfo value) {
        return lowerToRustBuffer(value);
    }

    /**
     * The uri is written right after the target, and each converter advances the buffer position
     * past its own string.
     */
    public void writeValue(@NonNull DispatchInfo value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.target, buf);
        StringConverter.INSTANCE.write(value.uri, buf);
    }
}
