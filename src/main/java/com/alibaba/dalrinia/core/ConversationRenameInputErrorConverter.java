/*
 * Converts a nullable ConversationRenameInputError to and from bytes by writing a presence byte
 * first: 0 for null, or 1 followed by whatever ConversationRenameInputErrorConverter2 writes for
 * the value. The Object-typed interface methods cast their argument and forward to the typed
 * computeSize, read and writeValue. Every lift and lower entry point passes this converter to
 * FfiConverter.DefaultImpls. All callers share the one INSTANCE, and the converter keeps no state
 * between calls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConversationRenameInputErrorConverter implements FfiConverter {
    @NonNull
    public static final ConversationRenameInputErrorConverter INSTANCE;

    public ConversationRenameInputErrorConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationRenameInputError) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ConversationRenameInputError) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ConversationRenameInputError) value);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Null costs only the single 0 byte that writeValue emits. Every non-null value is counted as
     * 5 bytes, whatever payload ConversationRenameInputErrorConverter2 writes for it.
     */
    public long computeSize(@Nullable final ConversationRenameInputError value) {
        if (value == null) {
            return 1L;
        }
        // presence byte plus the 4-byte variant tag
        return 5L;
    }

    @Nullable
    public ConversationRenameInputError liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    /**
     * Has the same body as liftValue, so it makes no extra check of the lifted value.
     */
    @Nullable
    public ConversationRenameInputError liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable final ConversationRenameInputError value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable final ConversationRenameInputError value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ConversationRenameInputError read(@NonNull final ByteBuffer buf) {
        // The presence byte is consumed first, which leaves the buffer at the payload for
        // ConversationRenameInputErrorConverter2. Any byte other than 0 counts as present, not
        // only 1.
        return buf.get() == 0 ? null : ConversationRenameInputErrorConverter2.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConversationRenameInputError) value);
    }

    /**
     * The layout must stay in step with read. For example, null writes the single byte 0, while a
     * value writes 1 and then its payload.
     */
    public void writeValue(@Nullable final ConversationRenameInputError value, @NonNull final ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            ConversationRenameInputErrorConverter2.INSTANCE.writeValue(value, buf);
        }
    }

    static {
        // INSTANCE is built once, when the class loads, through the int constructor; that
        // constructor ignores its argument.
        INSTANCE = new ConversationRenameInputErrorConverter(0);
    }

    public ConversationRenameInputErrorConverter(int i) {
    }
}
