/*
 * Encodes ChatToolKind as a single 4-byte int equal to its ordinal plus one, and decodes by the
 * reverse lookup in values(). The size is always 4 bytes whatever the constant. The wire number
 * follows declaration order, so the enum order is part of the format, and moving a constant
 * changes how stored or in-flight values decode.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatToolKind implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatToolKind INSTANCE = new FfiConverterTypeChatToolKind(0);

    public FfiConverterTypeChatToolKind() {
    }

    /**
     * lift, liftFfi, liftFromRustBuffer, liftValue and liftValueAlt all delegate to the same
     * DefaultImpls call with this converter.
     */
    @Override
    public ChatToolKind lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolKind) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatToolKind) obj, byteBuffer);
    }

    /**
     * serializedSize is called only for its null check; the 4 returned here is the fixed width of
     * the int tag.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((ChatToolKind) obj);
        return 4L;
    }

    @Override
    public ChatToolKind liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatToolKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ChatToolKind value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ChatToolKind liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatToolKind liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatToolKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatToolKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * For example, if ChatToolKind had three constants, the ints 1 to 3 would decode and any other
     * int would hit the catch below.
     */
    @Override
    @NonNull
    public ChatToolKind read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            return ChatToolKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index lands here and is rethrown through
            // ExceptionUtils2.throwAsRuntime with the invalid-enum message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatToolKind) value);
    }

    /**
     * Writes ordinal + 1, so the second constant goes out as 2, matching the subtraction in read.
     */
    public void writeValue(@NonNull ChatToolKind value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatToolKind(int i) {
    }
}
