/*
 * Converts WebsiteAuthorizationNavigation enum constants to and from a fixed 4-byte integer in a
 * ByteBuffer for transport in a RustBuffer. write stores the ordinal plus one, and read subtracts
 * one to pick the constant from values(). Lift and lower entry points pass this converter to the
 * shared FfiConverter.DefaultImpls helpers. The class has no fields, so the single INSTANCE keeps
 * no state between calls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionWrapper;
import android.annotation.NonNull;

public final class FfiConverterWebsiteAuthorizationNavigation implements FfiConverter {

    @NonNull
    public static final FfiConverterWebsiteAuthorizationNavigation INSTANCE = new FfiConverterWebsiteAuthorizationNavigation(0);

    /**
     * liftDirect, liftWrapped, lift, liftFfi and liftFromRustBuffer all hand the buffer to the
     * same default helper, differing only in their types.
     */
    @NonNull
    public WebsiteAuthorizationNavigation liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (WebsiteAuthorizationNavigation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public WebsiteAuthorizationNavigation liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (WebsiteAuthorizationNavigation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteAuthorizationNavigation websiteAuthorizationNavigation) {
        return lowerToRustBuffer(websiteAuthorizationNavigation);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull WebsiteAuthorizationNavigation websiteAuthorizationNavigation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteAuthorizationNavigation);
    }

    @Override
    public WebsiteAuthorizationNavigation lift(RustBuffer.ByValue byValue) {
        return (WebsiteAuthorizationNavigation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsiteAuthorizationNavigation) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteAuthorizationNavigation) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((WebsiteAuthorizationNavigation) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size from allocationSizeOf is discarded. The call still makes a null value throw
        // NullPointerException before the fixed 4 is returned.
        allocationSizeOf((WebsiteAuthorizationNavigation) obj);
        return 4L;
    }

    @Override
    public WebsiteAuthorizationNavigation liftFfi(Object obj) {
        return (WebsiteAuthorizationNavigation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public WebsiteAuthorizationNavigation liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteAuthorizationNavigation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterWebsiteAuthorizationNavigation() {
    }

    public FfiConverterWebsiteAuthorizationNavigation(int ignored) {
    }

    public long allocationSizeOf(@NonNull WebsiteAuthorizationNavigation value) {
        value.getClass();
        return 4L;
    }

    public void write(@NonNull WebsiteAuthorizationNavigation value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The tag is one-based, so the first constant (ordinal 0) is written as 1, and a stored 0
        // is never valid.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public WebsiteAuthorizationNavigation read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // A stored 2 selects values()[1]. A stored 0, a negative value, or one past the
            // constant count causes an index exception, which goes to
            // ExceptionWrapper.throwAsRuntime along with the message.
            return WebsiteAuthorizationNavigation.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionWrapper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
}
