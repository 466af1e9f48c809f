/*
 * Encodes a nullable DesktopRemoteCatalogSnapshot as a presence byte, followed by the record that
 * SessionConfigConverter writes when a value is present. read, writeValue and serializedSize must
 * all use the same one-byte prefix. SessionConfigConverter supplies the record body through read,
 * writeRecord and sizeOfRecord. Whole-buffer lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteCatalogSnapshot;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalTypeConverter implements FfiConverter {
    @NonNull
    public static final OptionalTypeConverter INSTANCE = new OptionalTypeConverter(0);

    public OptionalTypeConverter() {
    }

    @Nullable
    public DesktopRemoteCatalogSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public DesktopRemoteCatalogSnapshot liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @Nullable
    public DesktopRemoteCatalogSnapshot read(@NonNull ByteBuffer buf) {
        // A zero byte means null. Any other byte means a record follows, and
        // SessionConfigConverter reads it from the current position.
        if (buf.get() == 0) {
            return null;
        }
        return SessionConfigConverter.INSTANCE.read(buf);
    }

    public long serializedSize(@Nullable DesktopRemoteCatalogSnapshot value) {
        if (value == null) {
            return 1L;
        }
        // The result is the record size plus one flag byte. A 30-byte record gives 31, and null
        // gives 1.
        return SessionConfigConverter.INSTANCE.sizeOfRecord(value) + 1L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@Nullable DesktopRemoteCatalogSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable DesktopRemoteCatalogSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@Nullable DesktopRemoteCatalogSnapshot value, @NonNull ByteBuffer buf) {
        // Null writes only the zero flag. No record bytes follow, so the size stays at 1.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // writeRecord runs only after the 1 flag, which places the record where read expects it.
        SessionConfigConverter.INSTANCE.writeRecord(value, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteCatalogSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes the cast and is sized as the 1-byte absent flag.
        return serializedSize((DesktopRemoteCatalogSnapshot) value);
    }

    @Override
    public DesktopRemoteCatalogSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteCatalogSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalogSnapshot) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Lowering builds the RustBuffer from this converter's size and write logic through
        // FfiConverter.DefaultImpls.
        return lowerToRustBuffer((DesktopRemoteCatalogSnapshot) value);
    }

    @Override
    public DesktopRemoteCatalogSnapshot liftFfi(Object ffiValue) {
        return (DesktopRemoteCatalogSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public DesktopRemoteCatalogSnapshot lift(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteCatalogSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public OptionalTypeConverter(int ignored) {
    }
}
