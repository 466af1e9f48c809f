package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DispatchInfo;
import unnamed.NonNull3;

/**
 * Converts a DispatchInfo as the target string followed by the uri, with no tag or fixed-width
 * field in between.
 */
public final class FfiConverterStringValuePair implements FfiConverter<DispatchInfo, RustBuffer.ByValue> {
    public static final @NonNull3 FfiConverterStringValuePair INSTANCE = new FfiConverterStringValuePair(0);

    public FfiConverterStringValuePair() {}

    public FfiConverterStringValuePair(int i) {}

    @Override
    public @NonNull3 DispatchInfo liftBuffer(@NonNull3 RustBuffer.ByValue value) {
        // Does the same as lift and liftFromBuffer. All go through the shared helper with this
        // converter.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToRustBuffer(@NonNull3 DispatchInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull3 DispatchInfo value, @NonNull3 ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull3 DispatchInfo value) {
        return computeSize(value);
    }

    @Override
    public @NonNull3 DispatchInfo lift(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull3 DispatchInfo liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is exactly the sum of the two parts. For example, a target taking 12 bytes and a
     * uri taking 30 give 42.
     */
    public long computeSize(@NonNull3 DispatchInfo value) {
        return FfiConverterString.INSTANCE.allocationSize(value.target)
        + StringConverter.INSTANCE.allocationSize(value.uri);
    }

    public @NonNull3 DispatchInfo liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 DispatchInfo liftFromValue(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull3 RustBuffer.ByValue lowerValue(@NonNull3 DispatchInfo value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToBuffer(@NonNull3 DispatchInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull3 DispatchInfo read(@NonNull3 ByteBuffer buf) {
        // The target is read before the uri, matching writeValue. Swapping the order would decode
        // each field from the other's bytes.
        return new DispatchInfo(
            FfiConverterString.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf));
    }

    @Override
    public @NonNull3 RustBuffer.ByValue lower(@NonNull3 DispatchInfo value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull3 DispatchInfo value, @NonNull3 ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.target, buf);
        StringConverter.INSTANCE.write(value.uri, buf);
    }
}
