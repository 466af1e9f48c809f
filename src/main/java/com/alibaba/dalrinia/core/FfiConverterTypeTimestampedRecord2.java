/*
 * Converts ChatUserTextLink to and from a buffer. The two long offsets, sourceStart then
 * sourceEnd, are followed by the url, which goes through FfiConverterString. writeValue and read
 * must keep this order, and sizeOfValue depends only on the url's size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatUserTextLink;
import unnamed.LongReader;

public final class FfiConverterTypeTimestampedRecord2 implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeTimestampedRecord2 INSTANCE = new FfiConverterTypeTimestampedRecord2(0);

    public FfiConverterTypeTimestampedRecord2() {}

    @Override
    public ChatUserTextLink lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUserTextLink) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ChatUserTextLink) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size varies with the url, so it is forwarded from sizeOfValue.
        return sizeOfValue((ChatUserTextLink) obj);
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatUserTextLink liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Two eight-byte longs precede the url.
    public long sizeOfValue(@NonNull ChatUserTextLink value) {
        // Example: a url sized at 30 bytes gives 46.
        return FfiConverterString.INSTANCE.sizeOfValue(value.url) + 16;
    }

    @NonNull
    public ChatUserTextLink liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatUserTextLink liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatUserTextLink value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatUserTextLink value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatUserTextLink read(@NonNull ByteBuffer buf) {
        // Arguments evaluate left to right. The first long, read through LongReader with
        // ULongConverter, becomes sourceStart, and the second, read directly with getLong, becomes
        // sourceEnd.
        return new ChatUserTextLink(LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong(), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatUserTextLink) obj);
    }

    public void writeValue(@NonNull ChatUserTextLink value, @NonNull ByteBuffer buf) {
        long start = value.sourceStart;
        // sourceStart must be written first, because read assigns the first long to it.
        buf.putLong(start);
        long end = value.sourceEnd;
        buf.putLong(end);
        FfiConverterString.INSTANCE.writeValue(value.url, buf);
    }

    public FfiConverterTypeTimestampedRecord2(int marker) {}
}
