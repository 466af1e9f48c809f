/*
 * Serializes a DesktopRemoteHistorySelection as three consecutive parts: session through
 * DesktopRemoteTaskConverter, device through FfiConverterTypeDesktopRemoteTaskState, and
 * readOnlyReason through FfiConverterOptionalReadOnlyReason. No bytes of its own are added, so the
 * layout is defined entirely by those nested converters. sizeOf, writeValue and read visit the
 * three fields in the same order. Lifting and lowering go through FfiConverter.DefaultImpls on a
 * shared INSTANCE with no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHistorySelection;
import android.annotation.NonNull;

public final class HistorySelectionConverter implements FfiConverter {

    @NonNull
    public static final HistorySelectionConverter INSTANCE = new HistorySelectionConverter(0);

    public HistorySelectionConverter() {
    }

    @Override
    public DesktopRemoteHistorySelection lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistorySelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to DesktopRemoteHistorySelection before lowering, so passing another type throws
        // ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistorySelection) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((DesktopRemoteHistorySelection) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((DesktopRemoteHistorySelection) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type fails with
        // ClassCastException.
        return (DesktopRemoteHistorySelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteHistorySelection liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistorySelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull DesktopRemoteHistorySelection desktopRemoteHistorySelection) {
        // The size is a plain sum of the three nested sizes. For example, nested sizes of 10, 1
        // and 1 give 12.
        return DesktopRemoteTaskConverter.INSTANCE.sizeOf(desktopRemoteHistorySelection.session) + FfiConverterTypeDesktopRemoteTaskState.INSTANCE.sizeOf(desktopRemoteHistorySelection.device) + FfiConverterOptionalReadOnlyReason.INSTANCE.sizeOf(desktopRemoteHistorySelection.readOnlyReason);
    }

    @NonNull
    public DesktopRemoteHistorySelection liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistorySelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopRemoteHistorySelection liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistorySelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHistorySelection desktopRemoteHistorySelection) {
        return lowerIntoRustBuffer(desktopRemoteHistorySelection);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteHistorySelection desktopRemoteHistorySelection) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteHistorySelection);
    }

    @Override
    @NonNull
    public DesktopRemoteHistorySelection read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so the session, device and reason reads consume
        // the buffer in the order writeValue produced them.
        return new DesktopRemoteHistorySelection(DesktopRemoteTaskConverter.INSTANCE.read(byteBuffer), FfiConverterTypeDesktopRemoteTaskState.INSTANCE.read(byteBuffer), FfiConverterOptionalReadOnlyReason.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((DesktopRemoteHistorySelection) obj);
    }

    public void writeValue(@NonNull DesktopRemoteHistorySelection desktopRemoteHistorySelection, @NonNull ByteBuffer byteBuffer) {
        // This write order fixes the layout. It must stay the same as the argument order in read
        // and the terms in sizeOf.
        DesktopRemoteTaskConverter.INSTANCE.writeValue(desktopRemoteHistorySelection.session, byteBuffer);
        FfiConverterTypeDesktopRemoteTaskState.INSTANCE.writeValue(desktopRemoteHistorySelection.device, byteBuffer);
        // readOnlyReason is written last. How an absent reason is encoded is left to
        // FfiConverterOptionalReadOnlyReason, which sizeOf also consults so the two stay
        // consistent.
        FfiConverterOptionalReadOnlyReason.INSTANCE.writeValue(desktopRemoteHistorySelection.readOnlyReason, byteBuffer);
    }

    public HistorySelectionConverter(int i) {
    }
}
