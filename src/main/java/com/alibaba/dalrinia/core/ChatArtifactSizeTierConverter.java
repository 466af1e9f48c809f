/*
 * Encodes ChatArtifactSizeTier constants as a 4-byte int on the RustBuffer path and decodes them
 * back. The int is the constant's ordinal plus one: writeValue adds the one and read removes it.
 * The lift and lower overloads cast their argument and defer to FfiConverter.DefaultImpls, which
 * works through read, write and allocationSize below.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatArtifactSizeTierConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatArtifactSizeTierConverter INSTANCE = new ChatArtifactSizeTierConverter(0);

    public ChatArtifactSizeTierConverter() {}

    @Override
    public ChatArtifactSizeTier lift(RustBuffer.ByValue value) {
        return (ChatArtifactSizeTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactSizeTier) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((ChatArtifactSizeTier) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((ChatArtifactSizeTier) value);
        // Every constant takes the same 4 bytes, the width of the int that writeValue puts.
        return 4L;
    }

    @Override
    public ChatArtifactSizeTier liftFfi(Object rbuf) {
        return (ChatArtifactSizeTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatArtifactSizeTier liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (ChatArtifactSizeTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull ChatArtifactSizeTier computeSize) {
        return 4L;
    }

    @NonNull
    public ChatArtifactSizeTier liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (ChatArtifactSizeTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public ChatArtifactSizeTier liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (ChatArtifactSizeTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatArtifactSizeTier lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull ChatArtifactSizeTier lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public ChatArtifactSizeTier read(@NonNull ByteBuffer buffer) {
        // Values on the wire are 1-based ordinals.
        try {
            // Example: reading 2 returns values()[1], the second constant. Reading 0 gives index
            // -1 and an ArrayIndexOutOfBoundsException, which the catch handles. getInt consumes
            // exactly 4 bytes and advances the buffer position past them.
            return ChatArtifactSizeTier.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatArtifactSizeTier) value);
    }

    public void writeValue(@NonNull ChatArtifactSizeTier value, @NonNull ByteBuffer buffer) {
        // The shift by one keeps the encoding in step with read, so the order of constants in
        // ChatArtifactSizeTier fixes each wire value.
        buffer.putInt(value.ordinal() + 1);
    }

    public ChatArtifactSizeTierConverter(int i) {}
}
