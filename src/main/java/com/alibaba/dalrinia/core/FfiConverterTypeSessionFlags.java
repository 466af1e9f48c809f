/*
 * Encodes SessionFlags as five one-byte flags followed by an optional error kind handled by
 * FfiConverterOptionalErrorKind. writeFields emits the flags in a fixed order, read decodes five
 * values by position before the error, and allocationSize adds the 5 flag bytes to the error's
 * size. All three must stay in step. The lift and lower methods route RustBuffer.ByValue values
 * through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import com.alibaba.dalrinia.core.SessionFlags;

public final class FfiConverterTypeSessionFlags implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeSessionFlags INSTANCE;

    static {
        // Built once in the static initializer through the int overload; the class keeps no
        // fields.
        FfiConverterTypeSessionFlags inst = new FfiConverterTypeSessionFlags(0);
        INSTANCE = inst;
    }

    public FfiConverterTypeSessionFlags() {
    }

    @Override
    public SessionFlags lift(RustBuffer.ByValue v) {
        // Every lift variant reaches the same default routine, so decoding changes belong in read.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
    }

    @NonNull
    public SessionFlags liftValue(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public SessionFlags liftFfi(Object value) {
        // The cast throws ClassCastException if value is not a RustBuffer.ByValue.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public SessionFlags liftViaGeneric(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionFlags sessionFlags) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sessionFlags);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // Casting to SessionFlags means lowering any other object throws ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFlags) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaGeneric(@NonNull SessionFlags sessionFlags) {
        return lowerToRustBuffer(sessionFlags);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeFields((SessionFlags) value, buf);
    }

    @Override
    @NonNull
    public SessionFlags read(@NonNull ByteBuffer buf) {
        // The five flag reads share one BooleanConverter and consume bytes in the order
        // writeFields puts them, so the constructor's argument positions must follow that byte
        // order.
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        return new SessionFlags(
                FfiReadBoolean.read(booleanConverter, buf),
                FfiReadInt.read(buf, booleanConverter),
                FfiReadInt.read(buf, booleanConverter),
                FfiReadInt.read(buf, booleanConverter),
                FfiReadLong.read(buf, booleanConverter),
                FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SessionFlags) value);
    }

    /**
     * With an error part sized 9 bytes the total is 9 + 5 = 14; the flags add the same 5 bytes
     * whatever their values.
     */
    public long allocationSize(@NonNull SessionFlags sessionFlags) {
        // five one-byte flags precede the last field
        return FfiConverterOptionalErrorKind.INSTANCE.allocationSize(sessionFlags.error) + 5L;
    }

    /**
     * Each flag becomes one byte, 1 for true and 0 for false. The error kind always comes last,
     * after hasMore.
     */
    public void writeFields(@NonNull SessionFlags sessionFlags, @NonNull ByteBuffer buf) {
        boolean boolValue = sessionFlags.isInitialLoading;
        // This order of flags fixes the byte positions read relies on: isInitialLoading,
        // isRefreshing, isSubmitting, isLoadingMore, hasMore.
        buf.put((byte) (boolValue ? 1 : 0));
        boolean boolValue2 = sessionFlags.isRefreshing;
        buf.put((byte) (boolValue2 ? 1 : 0));
        boolean boolValue3 = sessionFlags.isSubmitting;
        buf.put((byte) (boolValue3 ? 1 : 0));
        boolean boolValue4 = sessionFlags.isLoadingMore;
        buf.put((byte) (boolValue4 ? 1 : 0));
        boolean boolValue5 = sessionFlags.hasMore;
        buf.put((byte) (boolValue5 ? 1 : 0));
        // Putting the variable-size error after the flags keeps each flag at a fixed offset from
        // the start.
        FfiConverterOptionalErrorKind.INSTANCE.write(sessionFlags.error, buf);
    }

    public FfiConverterTypeSessionFlags(int marker) {
    }
}
