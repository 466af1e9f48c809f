/*
 * Maps the ChatToolContentFailure enum to a fixed 4-byte int on the FFI side, writing ordinal + 1
 * and reading back by subtracting one and indexing values(). Because the width never varies,
 * allocationSize ignores its argument. The lift and lower entry points are thin casts over the
 * FfiConverter default helpers, called with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatToolContentFailureConverter implements FfiConverter {
    @NonNull
    public static final ChatToolContentFailureConverter INSTANCE = new ChatToolContentFailureConverter(0);
    
    public ChatToolContentFailureConverter() {
        super();
    }

    public ChatToolContentFailureConverter(int i) {
        super();
    }

    @Override
    public ChatToolContentFailure lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolContentFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatToolContentFailure) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed size is computed and ignored, since every value occupies 4 bytes.
        allocationSize((ChatToolContentFailure) o);
        return 4L;
    }

    @Override
    public ChatToolContentFailure lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatToolContentFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public ChatToolContentFailure read(@NonNull
    ByteBuffer buf) {
        // A stored 3, for instance, selects values()[2]. Zero, negatives and numbers above the
        // constant count produce an out-of-range index and land in the catch, because
        // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException.
        try {
            // Ordinals are written 1-based.
            return ChatToolContentFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception becomes the cause of the reported failure.
            ExceptionUtils2.throwRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    public long allocationSize(@NonNull
    ChatToolContentFailure value) {
        return 4L;
    }
    
    public void write(@NonNull
    ChatToolContentFailure value, @NonNull
    ByteBuffer buf) {
        // Read subtracts the same 1 added here, so the two must change together. The encoding
        // depends on declaration order in the enum.
        buf.putInt(value.ordinal() + 1);
    }

    @NonNull
    public ChatToolContentFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatToolContentFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatToolContentFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatToolContentFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatToolContentFailure) o);
    }
}
