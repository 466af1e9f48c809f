/*
 * Encodes SessionFailure values as a single 4-byte tag with no payload. writeTo maps each of the
 * 23 variants to a tag from 1 to 23 through an instanceof chain. read maps a tag back to a fresh
 * variant instance through a switch. sizeOf confirms the variant is one of the listed ones before
 * reporting 4 bytes. All three methods must list the same variants with matching numbers, so
 * adding a variant means extending sizeOf, writeTo and read together. Tags outside 1 to 23 go to
 * ExceptionHelper3.fail.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSessionFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class SessionFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final SessionFailureConverter INSTANCE = new SessionFailureConverter(0);

    public SessionFailureConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called only to check that the variant is one of those listed; every listed
        // variant gives 4, the same value returned here.
        sizeOf((SessionFailure) value);
        return 4L;
    }

    @Override
    public SessionFailure lift(RustBuffer.ByValue value) {
        // All lift and lower methods pass this converter to FfiConverter.DefaultImpls; the casts
        // only fix the result type.
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFailure) value);
    }

    @Override
    public SessionFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public SessionFailure liftFfi(Object value) {
        return (SessionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    // Every variant is encoded as a single int tag.
    public long sizeOf(@NonNull SessionFailure value) {
        // This list covers the same 23 variants that writeTo encodes; a subtype missing from it
        // falls through to Unreachable.unreachable below.
        if (value instanceof SessionFailure.SessionClosed || value instanceof SessionFailure.AlreadyAuthenticated
                || value instanceof SessionFailure.Unauthenticated || value instanceof SessionFailure.Forbidden
                || value instanceof SessionFailure.NoActivePhoneBinding
                || value instanceof SessionFailure.InvalidInput
                || value instanceof SessionFailure.InvalidVerificationCode
                || value instanceof SessionFailure.VerificationCodeExpired
                || value instanceof SessionFailure.CancellationBlocked
                || value instanceof SessionFailure.CancellationInProgress
                || value instanceof SessionFailure.CancellationContactUnavailable
                || value instanceof SessionFailure.CancellationOutcomeUnknown
                || value instanceof SessionFailure.VerificationCodeSendRejected
                || value instanceof SessionFailure.TooManyRequests
                || value instanceof SessionFailure.SessionStorageUnavailable
                || value instanceof SessionFailure.StorageCallbackReentry
                || value instanceof SessionFailure.Cancelled || value instanceof SessionFailure.TimedOut
                || value instanceof SessionFailure.NetworkUnavailable
                || value instanceof SessionFailure.ServiceUnavailable
                || value instanceof SessionFailure.PhoneAlreadyBound
                || value instanceof SessionFailure.PhoneAlreadyBoundInTeam
                || value instanceof SessionFailure.PhoneAlreadyBoundToCurrentIdentity) {
            return 4L;
        }
        // Reached only for a SessionFailure subtype that none of the instanceof checks above
        // matched.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public SessionFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SessionFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull SessionFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((SessionFailure) value, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionFailure) value);
    }

    @Override
    @NonNull
    public SessionFailure read(@NonNull ByteBuffer buf) {
        // The tag is the 4 bytes at the buffer's current position. Each case builds a new
        // instance, so two reads never share a variant object. Example: tag 14 yields
        // TooManyRequests.
        switch (buf.getInt()) {
            case 1:
                return new SessionFailure.SessionClosed();
            case 2:
                return new SessionFailure.AlreadyAuthenticated();
            case 3:
                return new SessionFailure.Unauthenticated();
            case 4:
                return new SessionFailure.Forbidden();
            case 5:
                return new SessionFailure.NoActivePhoneBinding();
            case 6:
                return new SessionFailure.InvalidInput();
            case 7:
                return new SessionFailure.InvalidVerificationCode();
            case 8:
                return new SessionFailure.VerificationCodeExpired();
            case 9:
                return new SessionFailure.CancellationBlocked();
            case 10:
                return new SessionFailure.CancellationInProgress();
            case 11:
                return new SessionFailure.CancellationContactUnavailable();
            case 12:
                return new SessionFailure.CancellationOutcomeUnknown();
            case 13:
                return new SessionFailure.VerificationCodeSendRejected();
            case 14:
                return new SessionFailure.TooManyRequests();
            case 15:
                return new SessionFailure.SessionStorageUnavailable();
            case 16:
                return new SessionFailure.StorageCallbackReentry();
            case 17:
                return new SessionFailure.Cancelled();
            case 18:
                return new SessionFailure.TimedOut();
            case 19:
                return new SessionFailure.NetworkUnavailable();
            case 20:
                return new SessionFailure.ServiceUnavailable();
            case 21:
                return new SessionFailure.PhoneAlreadyBound();
            case 22:
                return new SessionFailure.PhoneAlreadyBoundInTeam();
            case 23:
                return new SessionFailure.PhoneAlreadyBoundToCurrentIdentity();
            default:
                // Any tag outside 1 to 23, including 0 or a negative value, ends here, and the
                // null return follows the fail call.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    public void writeTo(@NonNull SessionFailure value, @NonNull ByteBuffer buf) {
        // Every number here must equal the case label in read; for example, TimedOut writes 18,
        // and read turns 18 back into TimedOut.
        if (value instanceof SessionFailure.SessionClosed) {
            buf.putInt(1);
            return;
        }
        if (value instanceof SessionFailure.AlreadyAuthenticated) {
            buf.putInt(2);
            return;
        }
        if (value instanceof SessionFailure.Unauthenticated) {
            buf.putInt(3);
            return;
        }
        if (value instanceof SessionFailure.Forbidden) {
            buf.putInt(4);
            return;
        }
        if (value instanceof SessionFailure.NoActivePhoneBinding) {
            buf.putInt(5);
            return;
        }
        if (value instanceof SessionFailure.InvalidInput) {
            buf.putInt(6);
            return;
        }
        if (value instanceof SessionFailure.InvalidVerificationCode) {
            buf.putInt(7);
            return;
        }
        if (value instanceof SessionFailure.VerificationCodeExpired) {
            buf.putInt(8);
            return;
        }
        if (value instanceof SessionFailure.CancellationBlocked) {
            buf.putInt(9);
            return;
        }
        if (value instanceof SessionFailure.CancellationInProgress) {
            buf.putInt(10);
            return;
        }
        if (value instanceof SessionFailure.CancellationContactUnavailable) {
            buf.putInt(11);
            return;
        }
        if (value instanceof SessionFailure.CancellationOutcomeUnknown) {
            buf.putInt(12);
            return;
        }
        if (value instanceof SessionFailure.VerificationCodeSendRejected) {
            buf.putInt(13);
            return;
        }
        if (value instanceof SessionFailure.TooManyRequests) {
            buf.putInt(14);
            return;
        }
        if (value instanceof SessionFailure.SessionStorageUnavailable) {
            buf.putInt(15);
            return;
        }
        if (value instanceof SessionFailure.StorageCallbackReentry) {
            buf.putInt(16);
            return;
        }
        if (value instanceof SessionFailure.Cancelled) {
            buf.putInt(17);
            return;
        }
        if (value instanceof SessionFailure.TimedOut) {
            buf.putInt(18);
            return;
        }
        if (value instanceof SessionFailure.NetworkUnavailable) {
            buf.putInt(19);
            return;
        }
        if (value instanceof SessionFailure.ServiceUnavailable) {
            buf.putInt(20);
            return;
        }
        // The last three variants use an if-else chain instead of early returns, but each still
        // writes exactly one int.
        if (value instanceof SessionFailure.PhoneAlreadyBound) {
            buf.putInt(21);
        } else if (value instanceof SessionFailure.PhoneAlreadyBoundInTeam) {
            buf.putInt(22);
        } else {
            // A value matching none of the 23 checks writes nothing, so the buffer position does
            // not move before Unreachable.unreachable is called.
            if (!(value instanceof SessionFailure.PhoneAlreadyBoundToCurrentIdentity)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(23);
        }
    }

    public SessionFailureConverter(int i) {
    }
}
