/*
 * Encodes the SessionStorageFailure error as a 4-byte code, 1 for InvalidData and 2 for
 * Unavailable, and decodes it back, for transfer across the FFI boundary. Neither variant carries
 * any data, so every encoded value takes 4 bytes. write, allocationSizeOf and read each recognise
 * only these two variants or codes. Anything else goes to a failure helper instead of producing a
 * value. The Object-typed overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSessionStorageFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSessionStorageFailure implements FfiConverterRustBuffer {

    /**
     * Shared instance; the class keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeSessionStorageFailure INSTANCE = new FfiConverterTypeSessionStorageFailure(0);

    public FfiConverterTypeSessionStorageFailure() {
    }

    /**
     * All lift entry points go through DefaultImpls.liftFromRustBuffer, which calls read.
     */
    @Override
    public SessionStorageFailure lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionStorageFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionStorageFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The call checks that the value is a known variant, reaching Unreachable.fail otherwise;
        // its result is not needed because both known variants are 4 bytes.
        allocationSizeOf((SessionStorageFailure) value);
        return 4L;
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionStorageFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Only the two known variants return 4; any other subclass reaches Unreachable.fail.
     */
    public long allocationSizeOf(@NonNull SessionStorageFailure value) {
        if ((value instanceof SessionStorageFailure.InvalidData) ||
                (value instanceof SessionStorageFailure.Unavailable)) {
            return 4;
        } else {
            Unreachable.fail();
            return 0;
        }
    }

    public void write(@NonNull SessionStorageFailure value, @NonNull ByteBuffer buf) {
        // The numbers written here must match the cases in read: InvalidData is 1 and Unavailable
        // is 2.
        if (value instanceof SessionStorageFailure.InvalidData) {
            buf.putInt(1);
        } else if (value instanceof SessionStorageFailure.Unavailable) {
            buf.putInt(2);
        } else {
            Unreachable.fail();
        }
    }

    @Override
    @NonNull
    public SessionStorageFailure read(@NonNull ByteBuffer buf) {
        SessionStorageFailure error = null;

        // The code is a 4-byte int; a value of 2, for example, yields a new Unavailable.
        int errorCode = buf.getInt();

        switch (errorCode) {
            case 1:
                error = new SessionStorageFailure.InvalidData();
                break;
            case 2:
                error = new SessionStorageFailure.Unavailable();
                break;
            // Any code other than 1 or 2, including 0, goes to ExceptionHelper3.fail with the
            // message below.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        }
        return error;
    }

    @NonNull
    public SessionStorageFailure liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SessionStorageFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull SessionStorageFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull SessionStorageFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SessionStorageFailure) value);
    }

    /**
     * The int argument is ignored; INSTANCE is built with this constructor.
     */
    public FfiConverterTypeSessionStorageFailure(int i) {
    }

}
