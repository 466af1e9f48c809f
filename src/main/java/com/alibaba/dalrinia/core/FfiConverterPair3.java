/*
 * Converts a ScheduledConnectorSelectionView to and from the byte layout shared with the Rust
 * side: its key string followed by its displayName string. read and writeValue handle the two
 * fields, and sizeOf gives the byte count used to size a buffer before writing. The lift and lower
 * methods pass this converter to FfiConverter.DefaultImpls, which handles the RustBuffer. Callers
 * use the shared INSTANCE, which holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledConnectorSelectionView;

public final class FfiConverterPair3 implements FfiConverter {

    @NonNull
    public static final FfiConverterPair3 INSTANCE = new FfiConverterPair3(0);

    public FfiConverterPair3() {
    }

    @Override()
    public ScheduledConnectorSelectionView lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        // The Object argument is cast before writing, so any other type fails here with
        // ClassCastException.
        writeValue((ScheduledConnectorSelectionView)value, buffer);
    }

    @NonNull
    public ScheduledConnectorSelectionView liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledConnectorSelectionView value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return sizeOf((ScheduledConnectorSelectionView)value);
    }

    public long sizeOf(@NonNull ScheduledConnectorSelectionView value) {
        // The record's size is the sum of the two encoded strings, with no extra header: if
        // computeSize gives 7 for key and 12 for displayName, the total is 19.
        return FfiConverterString.INSTANCE.computeSize(value.key) + FfiConverterString.INSTANCE.computeSize(value.displayName);
    }

    @Override()
    public ScheduledConnectorSelectionView liftFfi(Object buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buffer);
    }

    @Override()
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledConnectorSelectionView)value);
    }

    @NonNull
    public ScheduledConnectorSelectionView liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public ScheduledConnectorSelectionView read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so the first string read becomes key
        // and the second becomes displayName, matching the order writeValue uses.
        return new ScheduledConnectorSelectionView(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledConnectorSelectionView value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull ScheduledConnectorSelectionView value, @NonNull ByteBuffer buffer) {
        // key goes first. Swapping these two writes would make read put each string into the other
        // field.
        FfiConverterString.INSTANCE.write(value.key, buffer);
        FfiConverterString.INSTANCE.write(value.displayName, buffer);
    }

    public FfiConverterPair3(int i) {
    }
}
