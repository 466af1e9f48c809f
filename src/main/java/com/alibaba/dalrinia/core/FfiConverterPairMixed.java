/*
 * Encodes a SetTaskEnabledResult for the Rust boundary as a nullable boolean value followed by an
 * optional error kind, handing each field to its own converter. sizeOf adds the two field sizes,
 * and read rebuilds the result in the order that writeValue uses. The lift and lower entry points
 * hand this converter to FfiConverter.DefaultImpls for the RustBuffer work. The shared INSTANCE
 * carries no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SetTaskEnabledResult;

public final class FfiConverterPairMixed implements FfiConverter {

    @NonNull
    public static final FfiConverterPairMixed INSTANCE = new FfiConverterPairMixed(0);

    public FfiConverterPairMixed() {
    }

    @Override()
    public SetTaskEnabledResult lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        // write, allocationSize and lower cast the Object argument to SetTaskEnabledResult, so a
        // value of another type fails with ClassCastException.
        writeValue((SetTaskEnabledResult)value, buffer);
    }

    @NonNull
    public SetTaskEnabledResult liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SetTaskEnabledResult value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return sizeOf((SetTaskEnabledResult)value);
    }

    public long sizeOf(@NonNull SetTaskEnabledResult value) {
        // The size is the nullable boolean's encoded size plus the optional error kind's. Each
        // helper decides how many bytes an absent value costs, so a null value or a missing error
        // is sized by those converters, not here.
        return NullableBooleanConverter.INSTANCE.booleanAllocationSize(value.value) + FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.error);
    }

    @Override()
    public SetTaskEnabledResult liftFfi(Object buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buffer);
    }

    @Override()
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SetTaskEnabledResult)value);
    }

    @NonNull
    public SetTaskEnabledResult liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public SetTaskEnabledResult read(@NonNull ByteBuffer buffer) {
        // Arguments are evaluated left to right: the boolean is read first, then the error kind,
        // the same order writeValue emits them.
        return new SetTaskEnabledResult(NullableBooleanConverter.INSTANCE.read(buffer), FfiConverterOptionalErrorKind.INSTANCE.read(buffer));
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SetTaskEnabledResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull SetTaskEnabledResult value, @NonNull ByteBuffer buffer) {
        // value must be written before error, because read takes the fields back in that order.
        NullableBooleanConverter.INSTANCE.writeBoolean(value.value, buffer);
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.error, buffer);
    }

    public FfiConverterPairMixed(int i) {
    }
}
