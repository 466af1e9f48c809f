/*
 * Converts a ChatWebSearchItem, a title string followed by a url string, to and from a ByteBuffer
 * for the foreign-function boundary. The title goes through FfiConverterString and the url through
 * StringConverter, and sizeOf, write and read all use that same pairing and order. Lift and lower
 * calls are forwarded to the shared FfiConverter helpers, which in turn use read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatWebSearchItem;
import android.annotation.NonNull;

public final class FfiConverterTypeChatUsageInfo implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatUsageInfo INSTANCE = new FfiConverterTypeChatUsageInfo(0);

    public FfiConverterTypeChatUsageInfo() {
    }

    @Override
    public ChatWebSearchItem lift(RustBuffer.ByValue value) {
        return (ChatWebSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatWebSearchItem) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatWebSearchItem) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The size is just the two string sizes; the item adds no header or tag.
        return sizeOf((ChatWebSearchItem) o);
    }

    @Override
    public ChatWebSearchItem liftFfi(Object o) {
        // liftFfi casts its argument to RustBuffer.ByValue, so any other object fails with
        // ClassCastException.
        return (ChatWebSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatWebSearchItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatWebSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatWebSearchItem value) {
        long s_title = FfiConverterString.INSTANCE.computeSize(value.title);
        // For example, a title sized 14 and a url sized 30 need 44 bytes.
        return StringConverter.INSTANCE.size(value.url) + s_title;
    }

    @NonNull
    public ChatWebSearchItem liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatWebSearchItem liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatWebSearchItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatWebSearchItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatWebSearchItem read(@NonNull ByteBuffer buf) {
        // Title is read before url because arguments are evaluated left to right, matching write.
        return new ChatWebSearchItem(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatWebSearchItem) o);
    }

    public void write(@NonNull ChatWebSearchItem value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.title, buf);
        StringConverter.INSTANCE.write(value.url, buf);
    }

    /**
     * Ignores its int argument; used only to build INSTANCE.
     */
    public FfiConverterTypeChatUsageInfo(int i) {
    }
}
