/*
 * Converts FeatureValueSource enum constants to a 4-byte int tag and back. writeValue stores
 * ordinal() + 1, and read subtracts 1 to index values(), so the tag follows declaration order and
 * reordering the constants changes the wire form. Sizes are fixed at 4 bytes, and the lift and
 * lower entry points pass this instance to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeFeatureValueSource implements FfiConverter {

    /**
     * インデックスベースの列挙型を使用して {@link FeatureValueSource} を処理する。
     */
    @NonNull
    public static final FfiConverterTypeFeatureValueSource INSTANCE = new FfiConverterTypeFeatureValueSource(0);

    /**
     * The constructors keep no state; INSTANCE is made through the int one, whose argument is
     * unused.
     */
    public FfiConverterTypeFeatureValueSource() {
    }

    public FfiConverterTypeFeatureValueSource(int i) {
    }

    @Override
    public FeatureValueSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeatureValueSource) value);
    }

    @Override
    public FeatureValueSource lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeatureValueSource) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull FeatureValueSource value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull FeatureValueSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public FeatureValueSource liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (FeatureValueSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public FeatureValueSource liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (FeatureValueSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((FeatureValueSource) value);
        // Every constant is encoded as one int, so the result does not depend on the value.
        return 4L;
    }

    @NonNull
    @Override
    public FeatureValueSource read(@NonNull ByteBuffer buf) {
        // getInt advances the position by 4; e.g. a tag of 2 selects values()[1], the second
        // constant.
        try {
            // 序数は 1 始まりで書き込まれる
            return FeatureValueSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reached for a tag of 0, a negative tag, or one above values().length, because the
            // index then falls outside the array.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FeatureValueSource) value, buf);
    }

    public long sizeOf(@NonNull FeatureValueSource value) {
        return 4L;
    }

    public void writeValue(@NonNull FeatureValueSource value, @NonNull ByteBuffer buf) {
        // Adding 1 puts the first constant at tag 1, the inverse of read's subtraction.
        buf.putInt(value.ordinal() + 1);
    }
}
