/*
 * Converts a ConnectorsSnapshot record by laying out its fields in order: version (8 bytes),
 * closed (1 byte), home, search, detail, then notice. The last four fields are delegated to their
 * own converters, and three of them handle values that may be absent. read reconstructs the fields
 * in the order writeValue emits them, and allocationSize adds up the same parts. The
 * RustBuffer-based entry points route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ConnectorsSnapshot;
import android.annotation.NonNull;

public final class FfiConverterSessionSnapshot implements FfiConverter {

    public FfiConverterSessionSnapshot() {
    }

    public FfiConverterSessionSnapshot(int i) {
    }

    @Override
    public ConnectorsSnapshot lift(RustBuffer.ByValue byValue) {
        return (ConnectorsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsSnapshot) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ConnectorsSnapshot) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ConnectorsSnapshot) obj);
    }

    @Override
    public ConnectorsSnapshot liftFfi(Object obj) {
        return (ConnectorsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConnectorsSnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ConnectorsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The total is 9 bytes of fixed fields plus the size each delegate reports for home, search,
     * detail and notice, so it changes whenever an optional part is present or absent.
     */
    public long allocationSize(@NonNull ConnectorsSnapshot snapshot) {
        // 9 bytes: the 8-byte version long and the 1-byte closed flag
        return FfiConverterTypeChatSessionConfig.INSTANCE.sizeOf(snapshot.home) + 9L + OptionalConnectorSearchConverter.INSTANCE.allocationSize(snapshot.search) + OptionalPayloadConverter5.INSTANCE.allocationSize(snapshot.detail) + NullableConnectorsNoticeConverter.INSTANCE.allocationSize(snapshot.notice);
    }

    @NonNull
    public ConnectorsSnapshot liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ConnectorsSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ConnectorsSnapshot snapshot) {
        return lowerToRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaHelper(@NonNull ConnectorsSnapshot snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public ConnectorsSnapshot read(@NonNull ByteBuffer byteBuffer) {
        // Constructor arguments are evaluated from left to right, so the version long is read
        // first, then the boolean byte through BooleanReader, then home, search, detail and
        // notice. This is the same order writeValue uses.
        return new ConnectorsSnapshot(byteBuffer.getLong(), BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer), FfiConverterTypeChatSessionConfig.INSTANCE.read(byteBuffer), OptionalConnectorSearchConverter.INSTANCE.read(byteBuffer), OptionalPayloadConverter5.INSTANCE.read(byteBuffer), NullableConnectorsNoticeConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ConnectorsSnapshot) obj);
    }

    public void writeValue(@NonNull ConnectorsSnapshot snapshot, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putLong(snapshot.version);
        // closed is stored as one byte: 1 for true and 0 for false. A closed snapshot therefore
        // writes 0x01 directly after the version long.
        byteBuffer.put((byte) (snapshot.closed ? 1 : 0));
        // The delegate writes below must stay in this order, because read consumes home, search,
        // detail and notice in exactly this sequence and no field is tagged.
        FfiConverterTypeChatSessionConfig.INSTANCE.writeValue(snapshot.home, byteBuffer);
        OptionalConnectorSearchConverter.INSTANCE.writeTo(snapshot.search, byteBuffer);
        OptionalPayloadConverter5.INSTANCE.writeRecord(snapshot.detail, byteBuffer);
        NullableConnectorsNoticeConverter.INSTANCE.write(snapshot.notice, byteBuffer);
    }

    /**
     * This is the shared stateless converter instance.
     */
    @NonNull
    public static final FfiConverterSessionSnapshot INSTANCE = new FfiConverterSessionSnapshot(0);
}
