/*
 * Encodes and decodes DevicesException across the native boundary as a bare 4-byte int tag from 1
 * to 28, one tag per variant, with no payload. read turns a tag into a fresh variant instance,
 * writeValue writes the tag for a variant, and allocationSize reports 4 for every known variant.
 * The lift and lower entry points route through FfiConverter.DefaultImpls with this converter.
 * read and writeValue must keep the same tag for each variant, or a value would come back as a
 * different variant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDevicesError\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDevicesError implements FfiConverterRustBuffer {

    /**
     * Stateless, so this one shared object serves all callers.
     */
    @NonNull
    public static final FfiConverterTypeDevicesError INSTANCE = new FfiConverterTypeDevicesError(0);

    public FfiConverterTypeDevicesError() {
    }

    @Override
    public DevicesException lift(RustBuffer.ByValue value) {
        // Casts the lifted result to DevicesException.
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicesException) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DevicesException) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSizeOf((DevicesException) value);
        return 4L;
    }

    @Override
    public Object liftFromFfi(Object value) {
        // Casts the incoming Object to RustBuffer.ByValue, so any other argument type throws
        // ClassCastException.
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftSafe(RustBuffer.ByValue value) {
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Every known variant is encoded as a bare 4-byte tag.
    public long allocationSizeOf(@NonNull DevicesException value) {
        value.getClass();
        if (value instanceof DevicesException.NotLoggedIn || value instanceof DevicesException.Closed || value instanceof DevicesException.EnvironmentUnsupported || value instanceof DevicesException.PlatformUnsupported || value instanceof DevicesException.OrganizationUnavailable || value instanceof DevicesException.IdentityUnavailable || value instanceof DevicesException.IdentityChanged || value instanceof DevicesException.DeviceIdentityUnavailable || value instanceof DevicesException.InvalidTarget || value instanceof DevicesException.NotConnected || value instanceof DevicesException.AwaitingConfirmation || value instanceof DevicesException.AuthenticationRequired || value instanceof DevicesException.Busy || value instanceof DevicesException.DevicePending || value instanceof DevicesException.TargetNotConnectable || value instanceof DevicesException.RuntimeNotReady || value instanceof DevicesException.RuntimeUnsupported || value instanceof DevicesException.TargetTimeout || value instanceof DevicesException.TargetOffline || value instanceof DevicesException.TargetRejected || value instanceof DevicesException.ConnectionDisabled || value instanceof DevicesException.InvalidRequest || value instanceof DevicesException.Forbidden || value instanceof DevicesException.NotFound || value instanceof DevicesException.RateLimited || value instanceof DevicesException.ServiceUnavailable || value instanceof DevicesException.ProtocolViolation || value instanceof DevicesException.Internal) {
            return 4L;
        }
        // A DevicesException subclass outside the 28 listed reaches Unreachable.fail; 0 is
        // returned only if that call returns.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public DevicesException liftBuffer(@NonNull RustBuffer.ByValue value) {
        // liftBuffer and liftBufferSafe take exactly the same path.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DevicesException liftBufferSafe(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DevicesException value) {
        // Goes through the Object overload, which casts and then makes the same DefaultImpls call
        // that lowerBufferSafe makes directly.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferSafe(@NonNull DevicesException value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DevicesException read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Consumes 4 bytes, advancing the position of buf by 4 before the variant is built.
        int errorCode = buf.getInt();
        // Tags mirror writeValue: for example, a buffer holding 13 yields Busy, and writeValue
        // writes 13 for Busy. Each case builds a new instance.
        switch (errorCode) {
            case 1:
                return new DevicesException.NotLoggedIn();
            case 2:
                return new DevicesException.Closed();
            case 3:
                return new DevicesException.EnvironmentUnsupported();
            case 4:
                return new DevicesException.PlatformUnsupported();
            case 5:
                return new DevicesException.OrganizationUnavailable();
            case 6:
                return new DevicesException.IdentityUnavailable();
            case 7:
                return new DevicesException.IdentityChanged();
            case 8:
                return new DevicesException.DeviceIdentityUnavailable();
            case 9:
                return new DevicesException.InvalidTarget();
            case 10:
                return new DevicesException.NotConnected();
            case 11:
                return new DevicesException.AwaitingConfirmation();
            case 12:
                return new DevicesException.AuthenticationRequired();
            case 13:
                return new DevicesException.Busy();
            case 14:
                return new DevicesException.DevicePending();
            case 15:
                return new DevicesException.TargetNotConnectable();
            case 16:
                return new DevicesException.RuntimeNotReady();
            case 17:
                return new DevicesException.RuntimeUnsupported();
            case 18:
                return new DevicesException.TargetTimeout();
            case 19:
                return new DevicesException.TargetOffline();
            case 20:
                return new DevicesException.TargetRejected();
            case 21:
                return new DevicesException.ConnectionDisabled();
            case 22:
                return new DevicesException.InvalidRequest();
            case 23:
                return new DevicesException.Forbidden();
            case 24:
                return new DevicesException.NotFound();
            case 25:
                return new DevicesException.RateLimited();
            case 26:
                return new DevicesException.ServiceUnavailable();
            case 27:
                return new DevicesException.ProtocolViolation();
            case 28:
                return new DevicesException.Internal();
            // A tag of 0, a negative tag or anything above 28 lands here; null is returned only if
            // ExceptionHelper3.fail returns.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Same route as lowerBuffer, after casting the Object to DevicesException.
        return lowerIntoRustBuffer((DevicesException) value);
    }

    public void writeValue(@NonNull DevicesException value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Checks the variants in tag order and writes exactly one int, returning as soon as one
        // matches.
        if (value instanceof DevicesException.NotLoggedIn) {
            buf.putInt(1);
            return;
        }
        if (value instanceof DevicesException.Closed) {
            buf.putInt(2);
            return;
        }
        if (value instanceof DevicesException.EnvironmentUnsupported) {
            buf.putInt(3);
            return;
        }
        if (value instanceof DevicesException.PlatformUnsupported) {
            buf.putInt(4);
            return;
        }
        if (value instanceof DevicesException.OrganizationUnavailable) {
            buf.putInt(5);
            return;
        }
        if (value instanceof DevicesException.IdentityUnavailable) {
            buf.putInt(6);
            return;
        }
        if (value instanceof DevicesException.IdentityChanged) {
            buf.putInt(7);
            return;
        }
        if (value instanceof DevicesException.DeviceIdentityUnavailable) {
            buf.putInt(8);
            return;
        }
        if (value instanceof DevicesException.InvalidTarget) {
            buf.putInt(9);
            return;
        }
        if (value instanceof DevicesException.NotConnected) {
            buf.putInt(10);
            return;
        }
        if (value instanceof DevicesException.AwaitingConfirmation) {
            buf.putInt(11);
            return;
        }
        if (value instanceof DevicesException.AuthenticationRequired) {
            buf.putInt(12);
            return;
        }
        if (value instanceof DevicesException.Busy) {
            buf.putInt(13);
            return;
        }
        if (value instanceof DevicesException.DevicePending) {
            buf.putInt(14);
            return;
        }
        if (value instanceof DevicesException.TargetNotConnectable) {
            buf.putInt(15);
            return;
        }
        if (value instanceof DevicesException.RuntimeNotReady) {
            buf.putInt(16);
            return;
        }
        if (value instanceof DevicesException.RuntimeUnsupported) {
            buf.putInt(17);
            return;
        }
        if (value instanceof DevicesException.TargetTimeout) {
            buf.putInt(18);
            return;
        }
        if (value instanceof DevicesException.TargetOffline) {
            buf.putInt(19);
            return;
        }
        if (value instanceof DevicesException.TargetRejected) {
            buf.putInt(20);
            return;
        }
        if (value instanceof DevicesException.ConnectionDisabled) {
            buf.putInt(21);
            return;
        }
        if (value instanceof DevicesException.InvalidRequest) {
            buf.putInt(22);
            return;
        }
        if (value instanceof DevicesException.Forbidden) {
            buf.putInt(23);
            return;
        }
        if (value instanceof DevicesException.NotFound) {
            buf.putInt(24);
            return;
        }
        if (value instanceof DevicesException.RateLimited) {
            buf.putInt(25);
            return;
        }
        // The last three branches use else-if instead of early returns, with the same single
        // write.
        if (value instanceof DevicesException.ServiceUnavailable) {
            buf.putInt(26);
        } else if (value instanceof DevicesException.ProtocolViolation) {
            buf.putInt(27);
        } else {
            // Anything that is not Internal at this point is an unknown subclass and goes to
            // Unreachable.fail without writing anything.
            if (!(value instanceof DevicesException.Internal)) {
                Unreachable.fail();
                return;
            }
            buf.putInt(28);
        }
    }

    /**
     * Used by INSTANCE; it does the same as the no-argument constructor.
     */
    public FfiConverterTypeDevicesError(int i) {
    }
}
