/*
 * Maps each PendingIdentityPhase constant to a 4-byte int on the wire, equal to its ordinal plus
 * one, and maps it back when reading. writeTo adds one to the ordinal, and read subtracts one
 * before indexing values(), so the two must stay inverse to each other. allocationSize always
 * reports 4. The Object-typed overrides cast and forward; the size override calls
 * allocationSizeOf. The lift and lower helpers go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class PendingIdentityPhaseConverter implements FfiConverter {
    @NonNull
    public static final PendingIdentityPhaseConverter INSTANCE = new PendingIdentityPhaseConverter();

    public PendingIdentityPhaseConverter() {
    }

    @Override
    public PendingIdentityPhase lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingIdentityPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((PendingIdentityPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size comes from allocationSizeOf, which is the fixed 4 bytes of the int.
        return allocationSizeOf((PendingIdentityPhase) obj);
    }

    @Override
    public PendingIdentityPhase liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        // the phase is written as a 4-byte int
        public long allocationSizeOf(@NonNull PendingIdentityPhase pendingIdentityPhase) {
        // Every constant is written at the same width, so the phase itself is not inspected.
        return 4L;
    }

@NonNull
public PendingIdentityPhase liftValue(@NonNull RustBuffer.ByValue value) {
    return (PendingIdentityPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public PendingIdentityPhase liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
    return (PendingIdentityPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull PendingIdentityPhase pendingIdentityPhase) {
    return lowerToRustBuffer(pendingIdentityPhase);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBufferAlt(@NonNull PendingIdentityPhase pendingIdentityPhase) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, pendingIdentityPhase);
}

@Override
@NonNull
public PendingIdentityPhase read(@NonNull ByteBuffer buffer) {
    // values on the wire are 1-based ordinals
    try {
        // Worked example: a wire value of 1 gives index 0, the first constant. A value of 0 gives
        // index -1, and a value one above the constant count gives an index past the end. Both
        // cases raise ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, so
        // this catch handles them.
        return PendingIdentityPhase.values()[buffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
        // The caught exception is passed along with the message as its cause.
        ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
        return null;
    }
}

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((PendingIdentityPhase) obj);
    }

    public void writeTo(@NonNull PendingIdentityPhase pendingIdentityPhase, @NonNull ByteBuffer buffer) {
        // The +1 here pairs with the -1 in read. The first constant goes out as 1, so a valid
        // phase never produces 0 on the wire.
        buffer.putInt(pendingIdentityPhase.ordinal() + 1);
    }

    public PendingIdentityPhaseConverter(int marker) {
    }
}
