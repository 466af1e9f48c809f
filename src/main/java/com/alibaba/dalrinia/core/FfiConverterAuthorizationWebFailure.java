/*
 * Converts AuthorizationWebFailure enum constants to and from one 4-byte int that holds the
 * constant's ordinal plus one. write and read define that encoding, and allocationSize reports its
 * fixed width. The lift and lower methods that take or return a RustBuffer pass this converter to
 * the FfiConverter.DefaultImpls helpers. The Object-typed overrides cast their argument and
 * forward to the typed methods. Callers share the single INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterAuthorizationWebFailure implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterAuthorizationWebFailure INSTANCE = new FfiConverterAuthorizationWebFailure(0);

    public FfiConverterAuthorizationWebFailure() {
    }

    @Override
    public AuthorizationWebFailure lift(RustBuffer.ByValue byValue) {
        return (AuthorizationWebFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationWebFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((AuthorizationWebFailure) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((AuthorizationWebFailure) o);
        // The size never depends on the value: every constant takes exactly the 4 bytes of the int
        // that write puts.
        return 4L;
    }

    @Override
    public AuthorizationWebFailure lift(Object o) {
        return (AuthorizationWebFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AuthorizationWebFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AuthorizationWebFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull AuthorizationWebFailure authorizationWebFailure) {
        return 4L;
    }

    @NonNull
    public AuthorizationWebFailure liftFailure(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public AuthorizationWebFailure liftFailureRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerFailure(@NonNull AuthorizationWebFailure authorizationWebFailure) {
        return lowerToRustBuffer(authorizationWebFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerFailureToBuffer(@NonNull AuthorizationWebFailure authorizationWebFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, authorizationWebFailure);
    }

    @Override
    @NonNull
    public AuthorizationWebFailure read(@NonNull ByteBuffer byteBuffer) {
        // The stored int is one more than the ordinal, so 1 maps to values()[0] and 3 to
        // values()[2]. A 0, a negative number or one above the constant count gives an index out
        // of range. The array reports that as ArrayIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException, so the catch turns it into a runtime error. With fewer than 4
        // bytes left, getInt throws BufferUnderflowException, which this catch does not take.
        try {
            // values are written as 1-based ordinals
            return AuthorizationWebFailure.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns instead of throwing; it gives the method a
            // return on every path.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((AuthorizationWebFailure) o);
    }

    public void write(@NonNull AuthorizationWebFailure authorizationWebFailure, @NonNull ByteBuffer byteBuffer) {
        // The plus one keeps this in step with the minus one in read. Reordering or inserting
        // constants changes the int that every later constant encodes as.
        byteBuffer.putInt(authorizationWebFailure.ordinal() + 1);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public FfiConverterAuthorizationWebFailure(int marker) {
    }
}
