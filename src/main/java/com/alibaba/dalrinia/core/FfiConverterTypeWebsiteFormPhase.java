/*
 * Writes a WebsiteFormPhase as the 4-byte int ordinal + 1 and reads it back by subtracting 1 and
 * indexing values(). The wire value depends on declaration order, so reordering the constants
 * changes the encoding. The lift and lower members hand RustBuffer values to
 * FfiConverter.DefaultImpls. write and allocationSize cast their argument and call the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsiteFormPhase implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWebsiteFormPhase INSTANCE = new FfiConverterTypeWebsiteFormPhase(0);

    public FfiConverterTypeWebsiteFormPhase() {
    }

    @Override
    public WebsiteFormPhase lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFormPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((WebsiteFormPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Always 4 bytes. The sizeOfEnum call contributes only its null check.
        sizeOfEnum((WebsiteFormPhase) obj);
        return 4L;
    }

    @Override
    public WebsiteFormPhase liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfEnum(@NonNull WebsiteFormPhase websiteFormPhase) {
        // getClass() is a null check: a null phase throws NullPointerException.
        websiteFormPhase.getClass();
        return 4;
    }

    @NonNull
    public WebsiteFormPhase liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (WebsiteFormPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public WebsiteFormPhase liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (WebsiteFormPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull WebsiteFormPhase websiteFormPhase) {
        return lowerToRustBuffer(websiteFormPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull WebsiteFormPhase websiteFormPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteFormPhase);
    }

    @Override
    @NonNull
    public WebsiteFormPhase read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Reading 1 gives the first constant. A value under 1, or over the number of
            // constants, indexes past the array, and the catch below takes that exception.
            return WebsiteFormPhase.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // throwAsRuntime receives the message and the caught exception. The null return
            // follows it.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsiteFormPhase) obj);
    }

    public void writeEnum(@NonNull WebsiteFormPhase websiteFormPhase, @NonNull ByteBuffer byteBuffer) {
        websiteFormPhase.getClass();
        byteBuffer.getClass();
        // Tags start at 1, not 0. For example, the second constant, ordinal 1, is stored as 2.
        byteBuffer.putInt(websiteFormPhase.ordinal() + 1);
    }

    public FfiConverterTypeWebsiteFormPhase(int i) {
    }
}
