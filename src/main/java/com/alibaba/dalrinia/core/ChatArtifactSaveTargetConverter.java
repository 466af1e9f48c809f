/*
 * Converts the enum ChatArtifactSaveTarget to and from a RustBuffer, where each value takes
 * exactly 4 bytes holding its ordinal plus one. The typed lift and lower methods and their Object
 * overrides all pass the buffer and this converter to FfiConverter.DefaultImpls. read, writeValue
 * and sizeOfValue define the byte layout. The class has no instance state, so the single INSTANCE
 * can be shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatArtifactSaveTargetConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatArtifactSaveTargetConverter INSTANCE = new ChatArtifactSaveTargetConverter(0);

    public ChatArtifactSaveTargetConverter() {
    }

    @NonNull
    public ChatArtifactSaveTarget lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatArtifactSaveTarget value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatArtifactSaveTarget value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactSaveTarget) o);
    }

    @Override
    public long allocationSize(Object o) {
        // Called only so that a null value fails with NullPointerException; its result is always
        // 4, the same constant returned here.
        sizeOfValue((ChatArtifactSaveTarget) o);
        return 4L;
    }

    // enum values are written as a 4-byte ordinal
    public long sizeOfValue(@NonNull ChatArtifactSaveTarget value) {
        value.getClass();
        return 4L;
    }

    @Override
    public ChatArtifactSaveTarget liftBuffer(RustBuffer.ByValue buffer) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public ChatArtifactSaveTarget liftFfi(Object o) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public ChatArtifactSaveTarget liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public ChatArtifactSaveTarget read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Example: the first constant is written as 1 and read back at index 0. A stored 0, or any
        // value above values().length, lands out of range and is caught below. Fewer than 4
        // remaining bytes throw BufferUnderflowException, which this catch does not cover.
        try {
            // ordinals are stored 1-based
            return ChatArtifactSaveTarget.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatArtifactSaveTarget) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ChatArtifactSaveTarget) o, buf);
    }

    public void writeValue(@NonNull ChatArtifactSaveTarget value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Mirror of read: ordinal 0 goes out as 1, so the + 1 here and the - 1 in read must change
        // together.
        buf.putInt(value.ordinal() + 1);
    }

    public ChatArtifactSaveTargetConverter(int i) {
    }
}
