/*
 * Handles WebsitePublicationPhase as a 4-byte int tag. writeEnum writes ordinal + 1, and read
 * looks up values() at the tag minus one. The mapping rests on declaration order, so inserting a
 * constant before others shifts the tags of those after it. The size is fixed at 4 for any
 * constant. The lift and lower members delegate whole RustBuffer conversion to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsitePublicationPhase implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWebsitePublicationPhase INSTANCE = new FfiConverterTypeWebsitePublicationPhase(0);

    public FfiConverterTypeWebsitePublicationPhase() {
    }

    @Override
    public WebsitePublicationPhase lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((WebsitePublicationPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Returns 4 for every constant. sizeOfEnum is called only so that a null phase fails
        // early.
        sizeOfEnum((WebsitePublicationPhase) obj);
        return 4L;
    }

    @Override
    public WebsitePublicationPhase liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfEnum(@NonNull WebsitePublicationPhase websitePublicationPhase) {
        // getClass() throws NullPointerException for a null phase, which is its only purpose here.
        websitePublicationPhase.getClass();
        return 4;
    }

    @NonNull
    public WebsitePublicationPhase liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (WebsitePublicationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public WebsitePublicationPhase liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (WebsitePublicationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull WebsitePublicationPhase websitePublicationPhase) {
        return lowerToRustBuffer(websitePublicationPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull WebsitePublicationPhase websitePublicationPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websitePublicationPhase);
    }

    @Override
    @NonNull
    public WebsitePublicationPhase read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // The tag is read as a 4-byte int, and 1 selects values()[0]. Tags of 0 or less, or
            // past the last constant, fall outside the array. The exception this throws is caught
            // below.
            return WebsitePublicationPhase.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The message and the caught exception go to throwAsRuntime. The null return comes
            // after that call.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsitePublicationPhase) obj);
    }

    public void writeEnum(@NonNull WebsitePublicationPhase websitePublicationPhase, @NonNull ByteBuffer byteBuffer) {
        websitePublicationPhase.getClass();
        byteBuffer.getClass();
        // The value written is 1 higher than the ordinal. For example, ordinal 3 is written as 4,
        // and read maps 4 back to values()[3].
        byteBuffer.putInt(websitePublicationPhase.ordinal() + 1);
    }

    public FfiConverterTypeWebsitePublicationPhase(int i) {
    }
}
