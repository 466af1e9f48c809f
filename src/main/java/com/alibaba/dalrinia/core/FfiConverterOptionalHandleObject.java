/*
 * Converts a nullable Access value, written as a presence byte followed, when present, by the form
 * that WebsiteTaskConverter.INSTANCE writes. read, write and allocationSize must agree on that
 * layout. The remaining overrides cast their Object arguments and delegate to these three or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Access;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalHandleObject implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalHandleObject INSTANCE = new FfiConverterOptionalHandleObject(0);

    public FfiConverterOptionalHandleObject() {}

    @Override
    public Access lift(RustBuffer.ByValue c) {
        return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Access) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        // A value of another type fails the cast with a ClassCastException before anything is
        // written, so the buffer is left untouched.
        write((Access) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((Access) obj);
    }

    @Override
    public Access liftFfi(Object obj) {
        return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Access liftFromRustBuffer(RustBuffer.ByValue c) {
        return (Access) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@Nullable Access v) {
        if (v == null) {
            return 1L;
        }
        // The extra byte is the presence marker; for example, an inner size of 12 gives 13, and
        // null gives 1.
        return WebsiteTaskConverter.INSTANCE.allocationSize(v) + 1L;
    }

    @Nullable
    public Access liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Nullable
    public Access liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable Access c) {
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable Access c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @Nullable
    public Access read(@NonNull ByteBuffer byteBuffer) {
        // The presence byte is read with a relative get, which moves the buffer position forward
        // by one whether or not a value follows.
        if (byteBuffer.get() == ((byte) 0)) {
            return null;
        }
        return WebsiteTaskConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((Access) obj);
    }

    public void write(@Nullable Access c, @NonNull ByteBuffer byteBuffer) {
        // Null is written as a single 0 byte with nothing after it, matching the 1 that
        // allocationSize returns.
        if (c == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        WebsiteTaskConverter.INSTANCE.write(c, byteBuffer);
    }

    public FfiConverterOptionalHandleObject(int i) {}
}
