/*
 * Maps ChatModelSaveState constants to a four-byte one-based ordinal in a ByteBuffer and back. The
 * four lifting methods and the two typed lowering methods all end in FfiConverter.DefaultImpls
 * with this converter, so the byte format is defined only by read, writeValue and the fixed size
 * of 4.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeChatModelSaveState implements FfiConverterRustBuffer {

    /**
     * Singleton used by callers. The constructors carry no fields, so any instance behaves alike.
     */
    @NonNull
    public static final FfiConverterTypeChatModelSaveState INSTANCE = new FfiConverterTypeChatModelSaveState(0);

    public FfiConverterTypeChatModelSaveState() {}

    @Override
    public ChatModelSaveState lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelSaveState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ChatModelSaveState) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // The cast makes a wrongly typed argument throw ClassCastException. The value itself does
        // not change the result, which is always 4.
        sizeOfValue((ChatModelSaveState) obj);
        return 4;
    }

    @Override
    public Object liftFromFfi(Object obj) {
        // The untyped argument is cast to RustBuffer.ByValue, then handled by the same shared lift
        // as the typed methods.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatModelSaveState liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Every value is a four-byte ordinal.
    public long sizeOfValue(@NonNull ChatModelSaveState value) {
        return 4;
    }

    @NonNull
    public ChatModelSaveState liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatModelSaveState liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatModelSaveState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatModelSaveState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatModelSaveState read(@NonNull ByteBuffer buf) {
        try {
            // Example: reading 1 returns values()[0]. A 0 gives index -1, which is caught along
            // with any value above the constant count. An underflowing buffer throws
            // BufferUnderflowException, which is not caught here.
            return ChatModelSaveState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatModelSaveState) obj);
    }

    // Values are written as one-based ordinals.
    public void writeValue(@NonNull ChatModelSaveState value, @NonNull ByteBuffer buf) {
        // Adding one keeps this in step with the minus one in read.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatModelSaveState(int marker) {}
}
