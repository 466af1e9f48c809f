/*
 * Encodes ConversationDirectoryLocalFailure constants for the native boundary as one four-byte int
 * holding the ordinal plus one, and decodes them back by indexing values(). The typed writeValue
 * and read are the core; allocationSize reports the fixed size. The lift and lower entry points
 * defer to FfiConverter.DefaultImpls with this converter as the argument. The Object overloads
 * serve the FfiConverter interface and cast before forwarding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConversationDirectoryLocalFailureConverter implements FfiConverter {

    @NonNull
    public static final ConversationDirectoryLocalFailureConverter INSTANCE = new ConversationDirectoryLocalFailureConverter(0);

    public ConversationDirectoryLocalFailureConverter() {
    }

    @Override
    public ConversationDirectoryLocalFailure lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryLocalFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ConversationDirectoryLocalFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ConversationDirectoryLocalFailure) value);
        // The size never depends on which constant is passed; the sizeOf call only rejects null
        // through its getClass check.
        return 4L;
    }

    @Override
    public ConversationDirectoryLocalFailure liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConversationDirectoryLocalFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ConversationDirectoryLocalFailure read(@NonNull ByteBuffer buf) {
        // Ordinals are written 1-based
        int index = buf.getInt() - 1;
        try {
            // Relies on values() returning constants in declaration order, matching the ordinals
            // used by writeValue. Reordering the enum constants changes which constant a stored
            // number decodes to.
            return ConversationDirectoryLocalFailure.values()[index];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long sizeOf(@NonNull ConversationDirectoryLocalFailure value) {
        value.getClass();
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConversationDirectoryLocalFailure) o);
    }

    @NonNull
    public ConversationDirectoryLocalFailure liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ConversationDirectoryLocalFailure liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ConversationDirectoryLocalFailure value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConversationDirectoryLocalFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull ConversationDirectoryLocalFailure value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Read and write must agree on this +1 offset; for example, the first constant is stored
        // as 1.
        buf.putInt(value.ordinal() + 1);
    }

    public ConversationDirectoryLocalFailureConverter(int unused) {
    }
}
