package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduledConnectorSelectionView;

/**
 * Converts a ScheduledConnectorSelectionView to and from its buffer form. The form is key followed
 * by displayName, each encoded as a string, with no field count or separator between them.
 */
public final class FfiConverterPair3 implements FfiConverter {

    @NonNull3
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
        writeValue((ScheduledConnectorSelectionView)value, buffer);
    }

    @NonNull3
    public ScheduledConnectorSelectionView liftValue(@NonNull3 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ScheduledConnectorSelectionView value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return sizeOf((ScheduledConnectorSelectionView)value);
    }

    /**
     * The size is the two encoded strings added together. It has to change together with
     * writeValue whenever a field is added, removed or reordered.
     */
    public long sizeOf(@NonNull3 ScheduledConnectorSelectionView value) {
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

    @NonNull3
    public ScheduledConnectorSelectionView liftFromRustBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull3
    public ScheduledConnectorSelectionView read(@NonNull3 ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right. The first string read becomes key
        // and the second becomes displayName, which matches the write order.
        return new ScheduledConnectorSelectionView(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ScheduledConnectorSelectionView value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The order of these writes is the wire order that read depends on. Swapping them would swap
     * key and displayName when the value is read back.
     */
    public void writeValue(@NonNull3 ScheduledConnectorSelectionView value, @NonNull3 ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.key, buffer);
        FfiConverterString.INSTANCE.write(value.displayName, buffer);
    }

    public FfiConverterPair3(int i) {
    }
}
