/*
 * Serializes RemoteLoadState across the FFI boundary in a fixed order: an optional unsigned limit,
 * a sequence of sessions, four one-byte flags (hasMore, isComplete, isEmpty, isRefreshing), then
 * an optional error and an optional warning. The buffer carries no tags, so computeSize,
 * writeValue and read must walk the fields in exactly this order. Each field goes to a dedicated
 * converter, except the flags, which writeValue puts directly as 1 or 0. The remaining lift and
 * lower methods only cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.RemoteLoadState;

public final class FfiConverterConfig implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterConfig INSTANCE = new FfiConverterConfig(0);

    public FfiConverterConfig() {
    }

    public long computeSize(@NonNull RemoteLoadState value) {
        value.getClass();
        // Starts from the variable-length parts: the optional limit and the session list.
        long size = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.limit) + FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.allocationSize(value.sessions);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // These calls on the shared BooleanConverter add nothing to the size; the flag bytes are
        // counted as the constant 4 below.
        booleanConverter.getClass();
        booleanConverter.getClass();
        booleanConverter.getClass();
        booleanConverter.getClass();
        // the four flags take one byte each
        FfiConverterOptionalDesktopRemoteFailure ffiConverterOptionalDesktopRemoteFailure = FfiConverterOptionalDesktopRemoteFailure.INSTANCE;
        // Example: if limit and sessions total 20 bytes and error and warning each encode to 1
        // byte, the result is 20 + 4 + 1 + 1 = 26.
        long sizeWithError = ffiConverterOptionalDesktopRemoteFailure.computeSize(value.error) + (size + 4L);
        return ffiConverterOptionalDesktopRemoteFailure.computeSize(value.warning) + sizeWithError;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((RemoteLoadState) value);
    }

    @NonNull
    public RemoteLoadState liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (RemoteLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RemoteLoadState lift(Object value) {
        return (RemoteLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public RemoteLoadState liftRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RemoteLoadState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (RemoteLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull RemoteLoadState value) {
        // Routes through lowerIntoRustBuffer(Object), which casts back to RemoteLoadState before
        // delegating.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull RemoteLoadState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((RemoteLoadState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((RemoteLoadState) value, buf);
    }

    public void writeValue(@NonNull RemoteLoadState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // This order defines the wire layout; changing it without also changing read and
        // computeSize misaligns every later field.
        FfiConverterOptionalULong.INSTANCE.writeValue(value.limit, buf);
        FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.writeItems(value.sessions, buf);
        BooleanConverter.INSTANCE.getClass();
        // Each flag takes one byte, 1 for true and 0 for false, which accounts for the 4 bytes
        // counted in computeSize.
        buf.put(value.hasMore ? (byte) 1 : (byte) 0);
        BooleanConverter.INSTANCE.getClass();
        buf.put(value.isComplete ? (byte) 1 : (byte) 0);
        BooleanConverter.INSTANCE.getClass();
        buf.put(value.isEmpty ? (byte) 1 : (byte) 0);
        BooleanConverter.INSTANCE.getClass();
        buf.put(value.isRefreshing ? (byte) 1 : (byte) 0);
        // error is written before warning, and both use the same optional failure converter.
        FfiConverterOptionalDesktopRemoteFailure.INSTANCE.writeTo(value.error, buf);
        FfiConverterOptionalDesktopRemoteFailure.INSTANCE.writeTo(value.warning, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteLoadState) value);
    }

    @Override
    @NonNull
    public RemoteLoadState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        FfiConverterOptionalDesktopRemoteFailure ffiConverterOptionalDesktopRemoteFailure = FfiConverterOptionalDesktopRemoteFailure.INSTANCE;
        // Arguments are evaluated left to right, so the reads follow writeValue's order: limit,
        // sessions, the four flag positions, then error and warning through the one shared
        // optional failure converter.
        return new RemoteLoadState(FfiConverterOptionalULong.INSTANCE.read(buf), FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.read(buf), FfiReadBoolean.read(booleanConverter, buf), FfiReadInt.read(buf, booleanConverter), FfiReadInt.read(buf, booleanConverter), FfiReadLong.read(buf, booleanConverter), ffiConverterOptionalDesktopRemoteFailure.read(buf), ffiConverterOptionalDesktopRemoteFailure.read(buf));
    }

    public FfiConverterConfig(int i) {
    }
}
