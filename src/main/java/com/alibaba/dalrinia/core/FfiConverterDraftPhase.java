/*
 * Encodes DesktopRemoteDraftPhase enum constants across the FFI boundary as a 4-byte int holding
 * the constant's ordinal plus one, and decodes such an int back to the constant. The mapping is
 * positional, so reordering or inserting enum constants changes every encoded value. The lift and
 * lower overloads only cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterDraftPhase implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterDraftPhase INSTANCE = new FfiConverterDraftPhase(0);

    public FfiConverterDraftPhase() {
    }

    /**
     * Every constant has the same fixed size, one int, so the value is used only for its null
     * check.
     */
    public long computeSize(@NonNull DesktopRemoteDraftPhase value) {
        value.getClass();
        return 4L;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((DesktopRemoteDraftPhase) value);
    }

    @NonNull
    public DesktopRemoteDraftPhase liftValueChecked(@NonNull RustBuffer.ByValue value) {
        // Lifting delegates to FfiConverter.DefaultImpls with this converter; the overloads differ
        // only in their argument and return casts.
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

    @NonNull
    public DesktopRemoteDraftPhase liftRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DesktopRemoteDraftPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteDraftPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteDraftPhase value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull DesktopRemoteDraftPhase value) {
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

    public void writeValue(@NonNull DesktopRemoteDraftPhase value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Values are 1-based on the wire: the first constant is written as 1 and the third as 3.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraftPhase) value);
    }

    @Override
    @NonNull
    public DesktopRemoteDraftPhase read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting one reverses writeValue; for example, an int of 2 selects values()[1].
            // An int of 0, a negative int, or one past the number of constants falls outside the
            // array.
            return DesktopRemoteDraftPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range input is passed, with its exception, to ExceptionUtils2.throwAsRuntime;
            // if that call returns, read returns null.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterDraftPhase(int i) {
    }
}
