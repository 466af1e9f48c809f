package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Encodes a DesktopRemoteDraftPhase constant as a 4-byte int.
 */
public final class FfiConverterDraftPhase implements FfiConverterRustBuffer {

    @NonNull3
    public static final FfiConverterDraftPhase INSTANCE = new FfiConverterDraftPhase(0);

    public FfiConverterDraftPhase() {
    }

    public long computeSize(@NonNull3 DesktopRemoteDraftPhase value) {
        value.getClass();
        // Every constant takes the same 4 bytes, so the value itself only matters for the null
        // check.
        return 4L;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((DesktopRemoteDraftPhase) value);
    }

    @NonNull3
    public DesktopRemoteDraftPhase liftValueChecked(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteDraftPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DesktopRemoteDraftPhase lift(Object value) {
        return (DesktopRemoteDraftPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull3
    public DesktopRemoteDraftPhase liftRaw(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DesktopRemoteDraftPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteDraftPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 DesktopRemoteDraftPhase value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRaw(@NonNull3 DesktopRemoteDraftPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteDraftPhase) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteDraftPhase) value, buf);
    }

    public void writeValue(@NonNull3 DesktopRemoteDraftPhase value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The numbering is 1-based: the first constant goes out as 1 and the third as 3.
        // Reordering the enum's constants changes their wire numbers.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraftPhase) value);
    }

    @Override
    @NonNull3
    public DesktopRemoteDraftPhase read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting 1 undoes the offset added in writeValue. A value of 0, a negative value,
            // or one above the constant count falls outside the array and lands in the catch.
            return DesktopRemoteDraftPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range number is passed on with this message, and the
            // IndexOutOfBoundsException is attached as the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterDraftPhase(int i) {
    }
}
