/*
 * Converts ConnectorsNotice values to and from the FFI byte form. Each value is an 8-byte sequence
 * number followed by a kind encoded by ConnectorsNoticeKindConverter. writeTo emits the sequence
 * first, and read consumes it first with getLong before handing the rest to the kind converter.
 * calculateSize is 8 plus whatever size the kind converter reports. Lift and lower entry points
 * pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConnectorsNotice;
import android.annotation.NonNull;

public final class TimedValueConverter implements FfiConverter {
    @NonNull
    public static final TimedValueConverter INSTANCE = new TimedValueConverter(0);

    public TimedValueConverter() {
    }

    @Override
    public ConnectorsNotice lift(RustBuffer.ByValue byValue) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsNotice) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ConnectorsNotice) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((ConnectorsNotice) obj);
    }

    @Override
    public ConnectorsNotice liftFfi(Object obj) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConnectorsNotice liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The kind's size is asked of ConnectorsNoticeKindConverter.sizeOf and added to 8 for the
     * sequence. Example: a kind that reports 4 gives 12.
     */
    public long calculateSize(@NonNull ConnectorsNotice connectorsNotice) {
        connectorsNotice.getClass();
        ULongConverter.INSTANCE.getClass();
        return ConnectorsNoticeKindConverter.INSTANCE.sizeOf(connectorsNotice.kind) + 8L;
    }

    @NonNull
    public ConnectorsNotice liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ConnectorsNotice liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsNotice connectorsNotice) {
        return lowerToRustBuffer(connectorsNotice);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull ConnectorsNotice connectorsNotice) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorsNotice);
    }

    @Override
    @NonNull
    public ConnectorsNotice read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        ULongConverter.INSTANCE.getClass();
        // Left-to-right argument evaluation makes getLong consume the sequence before the kind
        // converter reads, which matches writeTo.
        return new ConnectorsNotice(byteBuffer.getLong(), ConnectorsNoticeKindConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ConnectorsNotice) obj);
    }

    public void writeTo(@NonNull ConnectorsNotice connectorsNotice, @NonNull ByteBuffer byteBuffer) {
        connectorsNotice.getClass();
        byteBuffer.getClass();
        ULongConverter uLongConverter = ULongConverter.INSTANCE;
        long j = connectorsNotice.sequence;
        uLongConverter.getClass();
        // The sequence is written as a raw long before the kind. Read and calculateSize both
        // assume this order.
        byteBuffer.putLong(j);
        ConnectorsNoticeKindConverter.INSTANCE.write(connectorsNotice.kind, byteBuffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public TimedValueConverter(int i) {
    }
}
