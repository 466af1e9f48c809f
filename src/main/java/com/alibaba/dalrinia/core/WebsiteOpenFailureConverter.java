/*
 * Encodes the three WebsiteOpenFailure variants as a bare 4-byte tag with no payload after it: 1
 * for StaleRevision, 2 for Unavailable and 3 for Closed. read, write and allocationSize share this
 * mapping through parallel instanceof or switch branches, so a new variant needs a branch in each.
 * The Object-typed overrides cast and forward to these methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeWebsiteOpenFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class WebsiteOpenFailureConverter implements FfiConverter {
    /**
     * Single shared converter; it has no fields, so every caller uses the same stateless object.
     */
    @NonNull
    public static final WebsiteOpenFailureConverter INSTANCE = new WebsiteOpenFailureConverter(0);

    public WebsiteOpenFailureConverter() {
    }

    @Override
    public WebsiteOpenFailure lift(RustBuffer.ByValue buf) {
        return (WebsiteOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteOpenFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsiteOpenFailure) value, buf);
    }

    /**
     * Returns 4L without using the typed result, which is also 4 for every listed variant.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((WebsiteOpenFailure) value);
        return 4L;
    }

    @Override
    public Object liftFromObject(Object value) {
        return (WebsiteOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteOpenFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsiteOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Each known variant costs only its tag. Any other subtype reaches Unreachable.fail, and 0 is
     * returned after it.
     */
    public long allocationSize(@NonNull WebsiteOpenFailure value) {
        if (value instanceof WebsiteOpenFailure.StaleRevision) {
            return 4;
        }
        if (value instanceof WebsiteOpenFailure.Unavailable) {
            return 4;
        }
        if (value instanceof WebsiteOpenFailure.Closed) {
            return 4;
        }
        Unreachable.fail();
        return 0;
    }

    @NonNull
    public WebsiteOpenFailure liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsiteOpenFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteOpenFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsiteOpenFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteOpenFailure read(@NonNull ByteBuffer buf) {
        WebsiteOpenFailure websiteOpenFailure;
        // Each case builds a fresh variant object instead of reusing a shared one, so callers
        // should match these by type, not by reference.
        switch (buf.getInt()) {
            case 1:
                websiteOpenFailure = new WebsiteOpenFailure.StaleRevision();
                return websiteOpenFailure;
            case 2:
                websiteOpenFailure = new WebsiteOpenFailure.Unavailable();
                return websiteOpenFailure;
            case 3:
                websiteOpenFailure = new WebsiteOpenFailure.Closed();
                return websiteOpenFailure;
            // Tags outside 1 to 3 are reported with the error-enum message through
            // ExceptionHelper3.fail, and null is returned after it.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteOpenFailure) value);
    }

    /**
     * This must stay the inverse of read: writing Closed puts 3, which read turns back into a new
     * Closed.
     */
    public void write(@NonNull WebsiteOpenFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof WebsiteOpenFailure.StaleRevision) {
            buf.putInt(1);
        } else if (value instanceof WebsiteOpenFailure.Unavailable) {
            buf.putInt(2);
        } else if (value instanceof WebsiteOpenFailure.Closed) {
            buf.putInt(3);
        } else {
            Unreachable.fail();
        }
    }

    public WebsiteOpenFailureConverter(int i) {
    }
}
