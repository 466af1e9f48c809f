/*
 * Serializes ConnectorsCatalogPage records. Each record holds a tab enum, the selectedCategory
 * string, a phase, a list of groups and two flags, hasMore and loadingMore. Each field is
 * delegated to the converter for its type in a fixed order. The write, read and allocationSizeOf
 * methods must keep that order and those sizes in step so that reading returns the fields that
 * were written. The two flags are stored as raw single bytes at the end. Whole-buffer lifting and
 * lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.LongMath;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.ConnectorsCatalogPage;

public final class ConnectorRecordConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final ConnectorRecordConverter INSTANCE = new ConnectorRecordConverter(0);

    public ConnectorRecordConverter() {}

    @Override
    public ConnectorsCatalogPage liftFfi(Object rawValue) {
        return (ConnectorsCatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public ConnectorsCatalogPage liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ConnectorsCatalogPage lift(RustBuffer.ByValue value) {
        return (ConnectorsCatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsCatalogPage value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsCatalogPage) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectorsCatalogPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ConnectorsCatalogPage value) {
        // The result of the tab call is not used; its size enters the next line as the constant 4,
        // matching the 4-byte tag that ConnectorsTabConverter writes.
        ConnectorsTabConverter.INSTANCE.allocationSizeOf(value.tab);
        // the tab is a fixed 4-byte enum tag
        long withCategory = StringConverter.INSTANCE.allocationSize(value.selectedCategory) + 4L;
        // Each step adds one field's size to the running total in write order; for example, a
        // 20-byte category gives 24, and the phase and group sizes are added on top.
        long withPhase = FfiConverterConnectorsOutcome.INSTANCE.sizeOf(value.phase) + withCategory;
        long withGroups = ConnectorsGroupListConverter.INSTANCE.allocationSize(value.groups) + withPhase;
        // The 2 passed here corresponds to the two one-byte flags written at the end of write.
        return LongMath.add(BooleanConverter.INSTANCE, withGroups, 2L);
    }

    @NonNull
    public ConnectorsCatalogPage readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ConnectorsCatalogPage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorsCatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Fields are written in exactly the order read consumes them, so the tab comes first and the
     * flags last.
     */
    public void write(@NonNull ConnectorsCatalogPage value, @NonNull ByteBuffer buf) {
        ConnectorsTabConverter.INSTANCE.write(value.tab, buf);
        StringConverter.INSTANCE.write(value.selectedCategory, buf);
        FfiConverterConnectorsOutcome.INSTANCE.writeValue(value.phase, buf);
        ConnectorsGroupListConverter.INSTANCE.write(value.groups, buf);
        // booleans are written as single bytes
        buf.put((byte) (value.hasMore ? 1 : 0));
        buf.put((byte) (value.loadingMore ? 1 : 0));
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((ConnectorsCatalogPage) value);
    }

    @Override
    @NonNull
    public ConnectorsCatalogPage read(@NonNull ByteBuffer buf) {
        BooleanConverter booleans;
        // Arguments are evaluated left to right, so the buffer is read in write order. The
        // booleans variable is set in the fifth argument before the sixth passes it on.
        return new ConnectorsCatalogPage(
               ConnectorsTabConverter.INSTANCE.read(buf),
               StringConverter.INSTANCE.read(buf),
               FfiConverterConnectorsOutcome.INSTANCE.read(buf),
               ConnectorsGroupListConverter.INSTANCE.read(buf),
               FfiReadBoolean.read(booleans = BooleanConverter.INSTANCE, buf),
               FfiReadLong.read(buf, booleans));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ConnectorsCatalogPage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsCatalogPage) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ConnectorRecordConverter(int unused) {}
}
