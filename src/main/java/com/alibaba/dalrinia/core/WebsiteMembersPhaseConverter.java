/*
 * Encodes WebsiteMembersPhase values for a RustBuffer as a 4-byte number, the constant's ordinal
 * plus one, and decodes them back through values(). The size is fixed at 4 for every value. All
 * lift and lower paths go through FfiConverter.DefaultImpls with this converter, which keeps no
 * state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteMembersPhaseConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsiteMembersPhaseConverter INSTANCE = new WebsiteMembersPhaseConverter(0);

    public WebsiteMembersPhaseConverter() {
    }

    @NonNull
    public WebsiteMembersPhase lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteMembersPhase value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsiteMembersPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteMembersPhase) o);
    }

    @Override
    public long allocationSize(Object o) {
        // Only makes a null argument fail with NullPointerException; every value is 4 bytes
        // regardless.
        sizeOfValue((WebsiteMembersPhase) o);
        return 4L;
    }

    // enum values are written as a 4-byte ordinal
    public long sizeOfValue(@NonNull WebsiteMembersPhase value) {
        value.getClass();
        return 4L;
    }

    @Override
    public WebsiteMembersPhase liftBuffer(RustBuffer.ByValue buffer) {
        return (WebsiteMembersPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (WebsiteMembersPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public WebsiteMembersPhase liftFfi(Object o) {
        return (WebsiteMembersPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public WebsiteMembersPhase liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public WebsiteMembersPhase read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Example: with the last constant at ordinal n-1 written as n, reading n returns it.
        // Reading 0, a negative number or n+1 falls outside values(), and the
        // IndexOutOfBoundsException is caught. A short buffer raises BufferUnderflowException,
        // which passes through.
        try {
            // ordinals are stored 1-based
            return WebsiteMembersPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WebsiteMembersPhase) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((WebsiteMembersPhase) o, buf);
    }

    public void writeValue(@NonNull WebsiteMembersPhase value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The + 1 here and the - 1 in read must stay paired; dropping one side shifts every value
        // by one.
        buf.putInt(value.ordinal() + 1);
    }

    public WebsiteMembersPhaseConverter(int i) {
    }
}
