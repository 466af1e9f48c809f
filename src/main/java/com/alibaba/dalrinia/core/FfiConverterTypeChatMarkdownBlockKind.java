/*
 * Converts ChatMarkdownBlockKind enum constants to and from a four-byte integer in a ByteBuffer.
 * On the way out the Java ordinal is shifted up by one, and on the way in it is shifted back down.
 * Every lift and lower entry point passes this converter to the shared FfiConverter.DefaultImpls
 * helpers, while read and writeValue hold the actual wire layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeChatMarkdownBlockKind implements FfiConverterRustBuffer {

    /**
     * Shared instance. Both constructors keep no state, so any instance behaves the same as this
     * one.
     */
    @NonNull
    public static final FfiConverterTypeChatMarkdownBlockKind INSTANCE = new FfiConverterTypeChatMarkdownBlockKind(0);

    public FfiConverterTypeChatMarkdownBlockKind() {}

    @Override
    public ChatMarkdownBlockKind lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownBlockKind) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ChatMarkdownBlockKind) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // This call serves only to apply the cast, so an argument of the wrong type fails with
        // ClassCastException. The size is the fixed 4 either way, and a null still gets 4.
        sizeOfValue((ChatMarkdownBlockKind) obj);
        return 4;
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatMarkdownBlockKind liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Every value is a four-byte ordinal.
    public long sizeOfValue(@NonNull ChatMarkdownBlockKind value) {
        return 4;
    }

    @NonNull
    public ChatMarkdownBlockKind liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatMarkdownBlockKind liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatMarkdownBlockKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatMarkdownBlockKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatMarkdownBlockKind read(@NonNull ByteBuffer buf) {
        try {
            // Example: the wire value 3 maps to values()[2]. A 0 or a value past the last constant
            // gives an out-of-range index that lands in the catch. Fewer than four remaining bytes
            // raise BufferUnderflowException instead, which this catch does not take.
            return ChatMarkdownBlockKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatMarkdownBlockKind) obj);
    }

    // Values are written as one-based ordinals.
    public void writeValue(@NonNull ChatMarkdownBlockKind value, @NonNull ByteBuffer buf) {
        // A constant with ordinal 0 goes out as 1, so 0 never appears on the wire. A null value
        // fails here on ordinal().
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatMarkdownBlockKind(int marker) {}
}
