/*
 * Converts a nullable ActiveItem by writing a presence byte, followed for non-null values by the
 * bytes PairWithFlagConverter writes. The size, read and write paths all make the same null check.
 * The Object-typed interface methods cast and forward to these typed methods, and lifting and
 * lowering pass the shared INSTANCE to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ActiveItem;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalActiveItemConverter implements FfiConverter {
    @NonNull
    public static final OptionalActiveItemConverter INSTANCE;

    public OptionalActiveItemConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ActiveItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ActiveItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ActiveItem) value);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@Nullable final ActiveItem value) {
        // Null costs one byte. A value costs one presence byte plus what
        // PairWithFlagConverter.computeSize reports; for example, a payload of 9 bytes gives 10.
        return value == null ? 1L : PairWithFlagConverter.INSTANCE.computeSize(value) + 1L;
    }

    @Nullable
    public ActiveItem liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (ActiveItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Nullable
    public ActiveItem liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        // Has the same body as liftValue, so it makes no extra check of the lifted value.
        return (ActiveItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable final ActiveItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable final ActiveItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ActiveItem read(@NonNull final ByteBuffer buf) {
        // The presence byte is consumed before PairWithFlagConverter reads. Any nonzero byte
        // counts as present, not only 1.
        return buf.get() == 0 ? null : PairWithFlagConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ActiveItem) value);
    }

    /**
     * The output matches read: null writes the single byte 0, and a value writes 1 followed by its
     * payload.
     */
    public void writeValue(@Nullable final ActiveItem value, @NonNull final ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            PairWithFlagConverter.INSTANCE.writeValue(value, buf);
        }
    }

    static {
        // INSTANCE is built once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new OptionalActiveItemConverter(0);
    }

    public OptionalActiveItemConverter(int i) {
    }
}
