/*
 * Encodes an optional DesktopRemoteCatalogFilter as a presence byte followed, when present, by the
 * bytes that FfiConverterTypeArchiveEntry writes for the value. Size, read and write all delegate
 * the inner part to that same FfiConverterTypeArchiveEntry instance. The three stay consistent
 * only while that converter's own size, read and write agree. The lift and lower entry points cast
 * their argument and pass this converter to the FfiConverter.DefaultImpls helpers, and null is a
 * valid value throughout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.DesktopRemoteCatalogFilter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDesktopRemoteCatalogFilterConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableDesktopRemoteCatalogFilterConverter INSTANCE = new NullableDesktopRemoteCatalogFilterConverter(0);

    public NullableDesktopRemoteCatalogFilterConverter() {
    }

    @Override
    public DesktopRemoteCatalogFilter lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalogFilter) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((DesktopRemoteCatalogFilter) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // A null filter is passed through to serializedSize, where it counts as 1 byte.
        return serializedSize((DesktopRemoteCatalogFilter) obj);
    }

    @Override
    public DesktopRemoteCatalogFilter liftFfi(Object obj) {
        return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteCatalogFilter liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // One presence byte, followed by the value when it is present
    public long serializedSize(@Nullable DesktopRemoteCatalogFilter desktopRemoteCatalogFilter) {
        if (desktopRemoteCatalogFilter == null) {
            return 1L;
        }
        // Example: if FfiConverterTypeArchiveEntry reports 24 bytes for the filter, the optional
        // form needs 25.
        return FfiConverterTypeArchiveEntry.INSTANCE.allocationSize(desktopRemoteCatalogFilter) + 1L;
    }

    @Nullable
    public DesktopRemoteCatalogFilter liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public DesktopRemoteCatalogFilter liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteCatalogFilter desktopRemoteCatalogFilter) {
        // Goes through the Object overload of lowerToRustBuffer and ends at the same helper as
        // lowerValueToRustBuffer.
        return lowerToRustBuffer(desktopRemoteCatalogFilter);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable DesktopRemoteCatalogFilter desktopRemoteCatalogFilter) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteCatalogFilter);
    }

    @Override
    @Nullable
    public DesktopRemoteCatalogFilter read(@NonNull ByteBuffer byteBuffer) {
        Objects.requireNonNull(byteBuffer);
        // A 0 byte yields null without reading further. Any other byte value is treated as
        // present, and the inner converter continues from the next position.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeArchiveEntry.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteCatalogFilter) obj);
    }

    public void write(@Nullable DesktopRemoteCatalogFilter desktopRemoteCatalogFilter, @NonNull ByteBuffer byteBuffer) {
        // The filter may be null, but the buffer may not.
        Objects.requireNonNull(byteBuffer);
        if (desktopRemoteCatalogFilter == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // Tag 1 must come before the inner bytes, because read checks this byte first and then
        // hands the remaining position to FfiConverterTypeArchiveEntry.
        byteBuffer.put((byte) 1);
        FfiConverterTypeArchiveEntry.INSTANCE.write(desktopRemoteCatalogFilter, byteBuffer);
    }

    public NullableDesktopRemoteCatalogFilterConverter(int i) {
    }
}
