/*
 * Carries a PendingIdentityFailure that may be null through the FFI layer. The encoding is a
 * presence byte, 0 for null and 1 otherwise, followed by the SessionSummaryConverter encoding only
 * for a present value. allocationSize, writeValue and read all decide on null the same way, which
 * keeps the computed size equal to the bytes written and lets read consume exactly those bytes.
 * The Object-typed overrides cast their argument and forward to the typed methods or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PendingIdentityFailure;

public final class OptionalPendingIdentityFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalPendingIdentityFailureConverter INSTANCE = new OptionalPendingIdentityFailureConverter(0);

    public OptionalPendingIdentityFailureConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (PendingIdentityFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingIdentityFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((PendingIdentityFailure) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((PendingIdentityFailure) o);
    }

    @Override
    public PendingIdentityFailure lift(Object o) {
        return (PendingIdentityFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public PendingIdentityFailure liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (PendingIdentityFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@Nullable PendingIdentityFailure displayEvent) {
        if (displayEvent == null) {
            // A null costs one byte, the flag alone.
            return 1L;
        }
        // Example: with a 24-byte inner size, the optional form needs 25 bytes.
        return 1 + SessionSummaryConverter.INSTANCE.allocationSize(displayEvent);
    }

    @Nullable
    public PendingIdentityFailure liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (PendingIdentityFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public PendingIdentityFailure liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (PendingIdentityFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable PendingIdentityFailure displayEvent) {
        return lowerIntoRustBuffer(displayEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable PendingIdentityFailure displayEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, displayEvent);
    }

    @Override
    @Nullable
    public PendingIdentityFailure read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        long longValue;
        // Only a 0 flag means absent; any other byte value is read as present.
        if (buf.get() == 0) {
            longValue = 0;
        } else {
            longValue = 1;
        }
        if (longValue == 0) {
            return null;
        }
        // get() advanced the position by one, so SessionSummaryConverter begins right at the
        // payload.
        return SessionSummaryConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((PendingIdentityFailure) o);
    }

    public void writeValue(@Nullable PendingIdentityFailure displayEvent, @NonNull ByteBuffer buf) {
        if (displayEvent == null) {
            // Null is written as the lone 0 flag, matching the 1-byte size.
            buf.put((byte) 0);
            return;
        }
        // Flag then payload, the same order read expects.
        buf.put((byte) 1);
        SessionSummaryConverter.INSTANCE.writeValue(displayEvent, buf);
    }

    public OptionalPendingIdentityFailureConverter(int unused) {}
}
