/*
 * Maps DesktopRemoteArtifactFailure constants to a four-byte int equal to the ordinal plus one,
 * and back. Writing goes through writeValue and reading through read. The RustBuffer-level lift
 * and lower calls hand this converter to FfiConverter.DefaultImpls. Every constant has the same
 * encoded size, which allocationSize and sizeOf both report as 4.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteArtifactFailureConverter implements FfiConverter {

    @NonNull
    public static final DesktopRemoteArtifactFailureConverter INSTANCE = new DesktopRemoteArtifactFailureConverter(0);

    public DesktopRemoteArtifactFailureConverter() {
    }

    @Override
    public DesktopRemoteArtifactFailure lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteArtifactFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((DesktopRemoteArtifactFailure) value);
        // The sizeOf result is ignored because it is the same constant, but the call still raises
        // NullPointerException for a null value.
        return 4L;
    }

    @Override
    public DesktopRemoteArtifactFailure liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteArtifactFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public DesktopRemoteArtifactFailure read(@NonNull ByteBuffer buf) {
        // Ordinals are written 1-based
        int index = buf.getInt() - 1;
        // Worked case: a stored 3 gives index 2 and the third constant. A stored 0, or a value
        // larger than the constant count, falls outside the array and goes to the catch.
        try {
            return DesktopRemoteArtifactFailure.values()[index];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long sizeOf(@NonNull DesktopRemoteArtifactFailure value) {
        value.getClass();
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        // Casts, then calls the typed lowerToRustBuffer, which builds a RustBuffer through the
        // default implementation.
        return lowerToRustBuffer((DesktopRemoteArtifactFailure) o);
    }

    @NonNull
    public DesktopRemoteArtifactFailure liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public DesktopRemoteArtifactFailure liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteArtifactFailure value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DesktopRemoteArtifactFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull DesktopRemoteArtifactFailure value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The value and buffer are null-checked first. The int is then written at the buffer's
        // current position, advancing it by four bytes.
        buf.putInt(value.ordinal() + 1);
    }

    public DesktopRemoteArtifactFailureConverter(int unused) {
    }
}
