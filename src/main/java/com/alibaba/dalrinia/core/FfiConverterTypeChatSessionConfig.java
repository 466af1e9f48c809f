/*
 * Encodes a ConnectorsHomeState record for the foreign-function boundary by writing its fields one
 * after another into a ByteBuffer. The fields go in this order: tab, the tabs list, the pages
 * list, an unsigned installed count, phase, the groups list, and the three flags hasMore,
 * loadingMore and refreshing. sizeOf must predict exactly what write emits, so that the buffer
 * allocated through allocationSize fits. read must consume the fields in the same order, or every
 * later field is misaligned.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ConnectorGroup;
import unnamed.ConnectorsCatalogPage;
import unnamed.ConnectorsHomeState;
import unnamed.ConnectorsTabItem;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;

public final class FfiConverterTypeChatSessionConfig implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatSessionConfig INSTANCE = new FfiConverterTypeChatSessionConfig(0);

    public FfiConverterTypeChatSessionConfig() {
    }

    @Override
    public ConnectorsHomeState lift(RustBuffer.ByValue value) {
        return (ConnectorsHomeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsHomeState) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ConnectorsHomeState) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return sizeOf((ConnectorsHomeState) o);
    }

    @Override
    public ConnectorsHomeState liftFfi(Object o) {
        return (ConnectorsHomeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConnectorsHomeState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorsHomeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ConnectorsHomeState value) {
        // The tab's computed size is discarded; a fixed 4 bytes is added alongside the tabs list
        // on the next line in its place.
        ConnectorsTabConverter.INSTANCE.sizeOf(value.tab);
        long serializedSize = FfiConverterSequenceConnectorsTabItem.INSTANCE.serializedSize(value.tabs) + 4;
        long sizeOfList = FfiConverterSequenceTypeConnectorsCatalogPage.INSTANCE.sizeOfList(value.pages) + serializedSize;
        // The installed count is a 4-byte unsigned int, added as the + 4 on the next line.
        UIntConverter.INSTANCE.getClass();
        long sizeOf = FfiConverterConnectorsOutcome.INSTANCE.sizeOf(value.phase) + (sizeOfList + 4);
        long allocationSize = ConnectorsGroupListConverter.INSTANCE.allocationSize(value.groups) + sizeOf;
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        ffiConverterBoolean.getClass();
        ffiConverterBoolean.getClass();
        ffiConverterBoolean.getClass();
        // The 3 covers the three boolean flags, one byte each; for example, if everything before
        // them totals 120 bytes, the record needs 123.
        return allocationSize + 3;
    }

    @NonNull
    public ConnectorsHomeState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ConnectorsHomeState liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsHomeState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ConnectorsHomeState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ConnectorsHomeState read(@NonNull ByteBuffer buf) {
        ConnectorsTab connectorsTab = ConnectorsTabConverter.INSTANCE.read(buf);
        List<ConnectorsTabItem> tabs = FfiConverterSequenceConnectorsTabItem.INSTANCE.read(buf);
        List<ConnectorsCatalogPage> pages = FfiConverterSequenceTypeConnectorsCatalogPage.INSTANCE.read(buf);
        UIntConverter.INSTANCE.getClass();
        // The unsigned count is read as a plain Java int, so a value at or above 2^31 arrives as a
        // negative number with the same 32 bits.
        int i = buf.getInt();
        ConnectorsOutcome phase = FfiConverterConnectorsOutcome.INSTANCE.read(buf);
        List<ConnectorGroup> groups = ConnectorsGroupListConverter.INSTANCE.read(buf);
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        // The three flags are read back through these helpers in the order write stores them:
        // hasMore, loadingMore, refreshing. They are passed to the constructor in that order.
        boolean booleanValue = FfiReadBoolean.read(ffiConverterBoolean, buf);
        boolean booleanValue2 = FfiReadInt.read(buf, ffiConverterBoolean);
        boolean booleanValue3 = FfiReadLong.read(buf, ffiConverterBoolean);
        return new ConnectorsHomeState(connectorsTab, tabs, pages, i, phase, groups, booleanValue, booleanValue2, booleanValue3);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConnectorsHomeState) o);
    }

    public void write(@NonNull ConnectorsHomeState value, @NonNull ByteBuffer buf) {
        // Each nested converter writes at buf's current position and advances it, so the call
        // order here is the wire layout.
        ConnectorsTabConverter.INSTANCE.write(value.tab, buf);
        FfiConverterSequenceConnectorsTabItem.INSTANCE.writeList(value.tabs, buf);
        FfiConverterSequenceTypeConnectorsCatalogPage.INSTANCE.writeList(value.pages, buf);
        UIntConverter ffiConverterUInt = UIntConverter.INSTANCE;
        int installedCount = value.installedCount;
        ffiConverterUInt.getClass();
        buf.putInt(installedCount);
        FfiConverterConnectorsOutcome.INSTANCE.writeValue(value.phase, buf);
        ConnectorsGroupListConverter.INSTANCE.writeList(value.groups, buf);
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        boolean hasMore = value.hasMore;
        ffiConverterBoolean.getClass();
        // Each flag is one byte, 1 for true and 0 for false, matching the 3 bytes counted in
        // sizeOf.
        buf.put((byte) (hasMore ? 1 : 0));
        boolean loadingMore = value.loadingMore;
        ffiConverterBoolean.getClass();
        buf.put((byte) (loadingMore ? 1 : 0));
        boolean refreshing = value.refreshing;
        ffiConverterBoolean.getClass();
        buf.put((byte) (refreshing ? 1 : 0));
    }

    public FfiConverterTypeChatSessionConfig(int i) {
    }
}
