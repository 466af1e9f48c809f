/*
 * Converts the AuthorizationFailure variants to and from a 4-byte integer code in a ByteBuffer.
 * The eleven variants are numbered 1 through 11 in the same order in writeFailure, read and
 * sizeOfFailure. The lift and lower methods hand this converter and the value or RustBuffer to
 * FfiConverter.DefaultImpls, while writeFailure and read do the byte work. sizeOfFailure reports 4
 * for every known variant, and allocationSize returns 4 after its check, so an encoded failure is
 * one int with no payload.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAuthorizationFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeAuthorizationFailure implements FfiConverter {

    /**
     * Single shared converter made with the int-marker constructor; the class has no instance
     * fields, so one object serves every caller.
     */
    @NonNull
    public static final FfiConverterTypeAuthorizationFailure INSTANCE = new FfiConverterTypeAuthorizationFailure(0);

    public FfiConverterTypeAuthorizationFailure() {

    }

    /**
     * Lifting is delegated to FfiConverter.DefaultImpls with this converter passed along, and the
     * result is cast to AuthorizationFailure.
     */
    @Override
    public AuthorizationFailure lift(RustBuffer.ByValue xvalue) {
        return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xvalue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object xvalue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationFailure) xvalue);
    }

    @Override
    public void write(Object xvalue, ByteBuffer buf) {
        writeFailure((AuthorizationFailure) xvalue, buf);
    }

    /**
     * sizeOfFailure runs here only as a variant check, which ends in Unreachable.fail for an
     * unknown subtype; its value is ignored and the fixed 4 bytes of the code are returned.
     */
    @Override
    public long allocationSize(Object xvalue) {
        sizeOfFailure((AuthorizationFailure) xvalue);
        return 4;
    }

    /**
     * The untyped argument is cast to RustBuffer.ByValue before lifting, so passing any other type
     * throws ClassCastException before any decoding.
     */
    @Override
    public AuthorizationFailure liftFfi(Object xvalue) {
        return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) xvalue);
    }

    @Override
    public AuthorizationFailure liftFromRustBuffer(RustBuffer.ByValue xrbuf) {
        return (AuthorizationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xrbuf);
    }

    /**
     * The size never depends on which variant is given: TimedOut and Closed both give 4, as does
     * each of the other nine listed.
     */
    public long sizeOfFailure(@NonNull AuthorizationFailure value) {
        if ((value instanceof AuthorizationFailure.AuthenticationRequired) || (value instanceof AuthorizationFailure.PermissionDenied) || (value instanceof AuthorizationFailure.ConfigurationRequired) || (value instanceof AuthorizationFailure.InvalidResponse) || (value instanceof AuthorizationFailure.OpenFailed) || (value instanceof AuthorizationFailure.Unavailable) || (value instanceof AuthorizationFailure.TimedOut) || (value instanceof AuthorizationFailure.Denied) || (value instanceof AuthorizationFailure.Expired) || (value instanceof AuthorizationFailure.WrongRegion) || (value instanceof AuthorizationFailure.Closed)) {
            return 4;
        }
        // Only a subtype missing from the list above gets here; the 0 below is returned only if
        // Unreachable.fail comes back normally.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public AuthorizationFailure liftFailure(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public AuthorizationFailure liftFailureBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Goes through lowerToRustBuffer, which ends in the same DefaultImpls.lowerIntoRustBuffer call
     * that lowerFailureBuffer makes directly, so both give the same result.
     */
    @NonNull
    public RustBuffer.ByValue lowerFailure(@NonNull AuthorizationFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerFailureBuffer(@NonNull AuthorizationFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AuthorizationFailure read(@NonNull ByteBuffer buf) {
        // Consumes one int and builds a fresh variant instance for it. The codes must stay in step
        // with writeFailure: for example, TimedOut is written as 7 and case 7 rebuilds TimedOut.
        AuthorizationFailure authorizationFailureMySVG = switch (buf.getInt()) {
            case 1 -> new AuthorizationFailure.AuthenticationRequired();
            case 2 -> new AuthorizationFailure.PermissionDenied();
            case 3 -> new AuthorizationFailure.ConfigurationRequired();
            case 4 -> new AuthorizationFailure.InvalidResponse();
            case 5 -> new AuthorizationFailure.OpenFailed();
            case 6 -> new AuthorizationFailure.Unavailable();
            case 7 -> new AuthorizationFailure.TimedOut();
            case 8 -> new AuthorizationFailure.Denied();
            case 9 -> new AuthorizationFailure.Expired();
            case 10 -> new AuthorizationFailure.WrongRegion();
            case 11 -> new AuthorizationFailure.Closed();
            // Any code outside 1 to 11, such as 0 or 12, goes to ExceptionHelper3.fail; the null
            // yield only gives the switch expression a value.
            default -> {
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                yield null;
            }
        };
        return authorizationFailureMySVG;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AuthorizationFailure) obj);
    }

    /**
     * Only the 4-byte code is written, with no fields of the failure, and the checks run in the
     * same numeric order as read's cases.
     */
    public void writeFailure(@NonNull AuthorizationFailure value, @NonNull ByteBuffer buf) {
        AuthorizationFailure xvalue = value;
        if (xvalue instanceof AuthorizationFailure.AuthenticationRequired) {
            buf.putInt(1);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.PermissionDenied) {
            buf.putInt(2);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.ConfigurationRequired) {
            buf.putInt(3);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.InvalidResponse) {
            buf.putInt(4);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.OpenFailed) {
            buf.putInt(5);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.Unavailable) {
            buf.putInt(6);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.TimedOut) {
            buf.putInt(7);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.Denied) {
            buf.putInt(8);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.Expired) {
            buf.putInt(9);
            return;
        }
        if (xvalue instanceof AuthorizationFailure.WrongRegion) {
            buf.putInt(10);
        } else if (xvalue instanceof AuthorizationFailure.Closed) {
            buf.putInt(11);
        } else {
            Unreachable.fail();
        }
    }

    // Used to create INSTANCE.
    public FfiConverterTypeAuthorizationFailure(int marker) {

    }
}
