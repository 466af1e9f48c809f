/*
 * Reads and writes WebsitePublicationSettingsPresentation as a 4-byte number equal to the
 * constant's ordinal plus one, so the order of values() is the wire format. Every lift and lower
 * method passes the buffer and this stateless converter to FfiConverter.DefaultImpls, while read,
 * writeValue and sizeOfValue fix the bytes. The shared INSTANCE serves all callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsitePublicationSettingsPresentationConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsitePublicationSettingsPresentationConverter INSTANCE = new WebsitePublicationSettingsPresentationConverter(0);

    public WebsitePublicationSettingsPresentationConverter() {
    }

    @NonNull
    public WebsitePublicationSettingsPresentation lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsitePublicationSettingsPresentation value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsitePublicationSettingsPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationSettingsPresentation) o);
    }

    @Override
    public long allocationSize(Object o) {
        // Only makes a null argument fail with NullPointerException; the size is the constant 4
        // for any value.
        sizeOfValue((WebsitePublicationSettingsPresentation) o);
        return 4L;
    }

    // enum values are written as a 4-byte ordinal
    public long sizeOfValue(@NonNull WebsitePublicationSettingsPresentation value) {
        value.getClass();
        return 4L;
    }

    @Override
    public WebsitePublicationSettingsPresentation liftBuffer(RustBuffer.ByValue buffer) {
        return (WebsitePublicationSettingsPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (WebsitePublicationSettingsPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public WebsitePublicationSettingsPresentation liftFfi(Object o) {
        // Casting to RustBuffer.ByValue makes any other argument fail with ClassCastException.
        return (WebsitePublicationSettingsPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public WebsitePublicationSettingsPresentation liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public WebsitePublicationSettingsPresentation read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Example: a stored 1 yields the first constant at index 0. Any stored number below 1 or
        // above the number of constants indexes outside values() and is caught. A buffer with
        // fewer than 4 bytes left throws BufferUnderflowException, which is not caught.
        try {
            // ordinals are stored 1-based
            return WebsitePublicationSettingsPresentation.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WebsitePublicationSettingsPresentation) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((WebsitePublicationSettingsPresentation) o, buf);
    }

    public void writeValue(@NonNull WebsitePublicationSettingsPresentation value, @NonNull ByteBuffer buf) {
        // A null value or buffer fails here with NullPointerException before putInt runs.
        value.getClass();
        buf.getClass();
        // The number written depends only on the constant's position in the enum, so reordering
        // constants changes the encoding that read decodes.
        buf.putInt(value.ordinal() + 1);
    }

    public WebsitePublicationSettingsPresentationConverter(int i) {
    }
}
