/*
 * Converts PreparedWidgetAction records between Java objects and FFI buffers. The id goes through
 * FfiConverterString and the target through DesktopRemoteWidgetActionConverter. read takes the
 * same two fields in the same order, so the field order in read, write and allocationSize must
 * stay aligned.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PreparedWidgetAction;

/**
 * Encodes PreparedWidgetAction as id followed directly by target, with no tag or length between them.
 */
public final class PairConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final PairConverter INSTANCE = new PairConverter(0);

    public PairConverter() {
    }

    @Override()
    public PreparedWidgetAction lift(RustBuffer.ByValue value) {
        return (PreparedWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PreparedWidgetAction) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((PreparedWidgetAction) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        return allocationSize((PreparedWidgetAction) o);
    }

    @Override()
    public PreparedWidgetAction lift(Object o) {
        return (PreparedWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override()
    public PreparedWidgetAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PreparedWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull PreparedWidgetAction value) {
        // The total is the sum of both field sizes; an id sized at 9 bytes with a target sized at
        // 12 gives 21.
        long sizeForFirst = FfiConverterString.INSTANCE.computeSize(value.id);
        return DesktopRemoteWidgetActionConverter.INSTANCE.allocationSize(value.target) + sizeForFirst;
    }

    @NonNull
    public PreparedWidgetAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PreparedWidgetAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PreparedWidgetAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull PreparedWidgetAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public PreparedWidgetAction read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the id is taken from the buffer
        // before the target, matching write.
        return new PreparedWidgetAction(FfiConverterString.INSTANCE.read(buf), DesktopRemoteWidgetActionConverter.INSTANCE.read(buf));
    }

    @Override()
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((PreparedWidgetAction) o);
    }

    public void write(@NonNull PreparedWidgetAction value, @NonNull ByteBuffer buf) {
        // The id must be written first because read expects it first.
        FfiConverterString.INSTANCE.write(value.id, buf);
        DesktopRemoteWidgetActionConverter.INSTANCE.write(value.target, buf);
    }

    public PairConverter(int i) {
    }
}
