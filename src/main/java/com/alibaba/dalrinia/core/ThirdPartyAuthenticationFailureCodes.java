/*
 * Converts ThirdPartyAuthenticationFailure, whose values are instances of ten nested subclasses,
 * to and from a 4-byte tag on the RustBuffer path. writeValue picks a tag from 1 to 10 through an
 * instanceof chain. read switches on the same tag and builds a new instance of the matching
 * subclass. computeSize reports 4 bytes for each known subclass. The tag table appears in all
 * three methods, so adding or reordering a subclass means changing computeSize, read and
 * writeValue together. The lift and lower overloads cast and hand off to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeThirdPartyAuthenticationFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ThirdPartyAuthenticationFailureCodes implements FfiConverterRustBuffer {
    @NonNull
    public static final ThirdPartyAuthenticationFailureCodes INSTANCE = new ThirdPartyAuthenticationFailureCodes(0);

    public ThirdPartyAuthenticationFailureCodes() {}

    @Override
    public ThirdPartyAuthenticationFailure lift(RustBuffer.ByValue value) {
        return (ThirdPartyAuthenticationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ThirdPartyAuthenticationFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((ThirdPartyAuthenticationFailure) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((ThirdPartyAuthenticationFailure) value);
        // The answer is 4 bytes for every subclass, the width of the one tag that writeValue
        // emits.
        return 4L;
    }

    @Override
    public ThirdPartyAuthenticationFailure liftFfi(Object rbuf) {
        return (ThirdPartyAuthenticationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ThirdPartyAuthenticationFailure liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (ThirdPartyAuthenticationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull ThirdPartyAuthenticationFailure computeSize) {
        // None of the ten subclasses writes a payload, so each branch answers 4, the size of the
        // tag alone. A null argument fails every instanceof test and reaches the fallback at the
        // end.
        if (computeSize instanceof ThirdPartyAuthenticationFailure.Cancelled) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.ProviderNotInstalled) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.AuthorizationInterrupted) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.AuthorizationTimedOut) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.InvalidOrExpiredAuthorization) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.TooManyRequests) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.NetworkUnavailable) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.ServiceUnavailable) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.ProtocolViolation) {
            return 4;
        }
        if (computeSize instanceof ThirdPartyAuthenticationFailure.StorageUnavailable) {
            return 4;
        }
        // Reached only by a value that matches none of the ten subclasses. The 0 below is returned
        // only if Unreachable.fail returns.
        Unreachable.fail();
        return 0;
    }

    @NonNull
    public ThirdPartyAuthenticationFailure liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (ThirdPartyAuthenticationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public ThirdPartyAuthenticationFailure liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (ThirdPartyAuthenticationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ThirdPartyAuthenticationFailure lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull ThirdPartyAuthenticationFailure lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public ThirdPartyAuthenticationFailure read(@NonNull ByteBuffer read) {
        // Tags are 1-based and follow the same order as writeValue, so a wire value of 4 yields
        // AuthorizationTimedOut. Each call constructs a new object, so two decoded values are
        // never the same instance.
        switch (read.getInt()) {
            case 1:
                return new ThirdPartyAuthenticationFailure.Cancelled();
            case 2:
                return new ThirdPartyAuthenticationFailure.ProviderNotInstalled();
            case 3:
                return new ThirdPartyAuthenticationFailure.AuthorizationInterrupted();
            case 4:
                return new ThirdPartyAuthenticationFailure.AuthorizationTimedOut();
            case 5:
                return new ThirdPartyAuthenticationFailure.InvalidOrExpiredAuthorization();
            case 6:
                return new ThirdPartyAuthenticationFailure.TooManyRequests();
            case 7:
                return new ThirdPartyAuthenticationFailure.NetworkUnavailable();
            case 8:
                return new ThirdPartyAuthenticationFailure.ServiceUnavailable();
            case 9:
                return new ThirdPartyAuthenticationFailure.ProtocolViolation();
            case 10:
                return new ThirdPartyAuthenticationFailure.StorageUnavailable();
            default:
                // Any tag outside 1 to 10, including 0 and negative numbers, ends up here with the
                // invalid error enum message.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ThirdPartyAuthenticationFailure) value);
    }

    public void writeValue(@NonNull ThirdPartyAuthenticationFailure value, @NonNull ByteBuffer writeValue) {
        // The tests run in tag order and each branch writes exactly one 4-byte int. For example, a
        // TooManyRequests value writes 6, which read turns back into a TooManyRequests.
        if (value instanceof ThirdPartyAuthenticationFailure.Cancelled) {
            writeValue.putInt(1);
        } else if (value instanceof ThirdPartyAuthenticationFailure.ProviderNotInstalled) {
            writeValue.putInt(2);
        } else if (value instanceof ThirdPartyAuthenticationFailure.AuthorizationInterrupted) {
            writeValue.putInt(3);
        } else if (value instanceof ThirdPartyAuthenticationFailure.AuthorizationTimedOut) {
            writeValue.putInt(4);
        } else if (value instanceof ThirdPartyAuthenticationFailure.InvalidOrExpiredAuthorization) {
            writeValue.putInt(5);
        } else if (value instanceof ThirdPartyAuthenticationFailure.TooManyRequests) {
            writeValue.putInt(6);
        } else if (value instanceof ThirdPartyAuthenticationFailure.NetworkUnavailable) {
            writeValue.putInt(7);
        } else if (value instanceof ThirdPartyAuthenticationFailure.ServiceUnavailable) {
            writeValue.putInt(8);
        } else if (value instanceof ThirdPartyAuthenticationFailure.ProtocolViolation) {
            writeValue.putInt(9);
        } else {
            // The last branch checks StorageUnavailable explicitly instead of assuming it. An
            // unmatched or null value therefore goes to Unreachable.fail and nothing is written to
            // the buffer.
            if (!(value instanceof ThirdPartyAuthenticationFailure.StorageUnavailable)) {
                Unreachable.fail();
                return;
            }
            writeValue.putInt(10);
        }
    }

    public ThirdPartyAuthenticationFailureCodes(int i) {}
}
