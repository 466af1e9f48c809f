/*
 * Turns a DesktopRemoteArtifactAcquisitionPhase into a fixed 4-byte integer and back. The
 * constructor is private, so callers use INSTANCE. The Object overload of write casts the value
 * and delegates to the typed write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

/**
 * Converts a DesktopRemoteArtifactAcquisitionPhase as its 1-based position in declaration order (4 bytes).
 * FfiConverterTypeRemoteFileRecord reads an acquisition's phase with it.
 */
public final class FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase INSTANCE = new FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase();

    private FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase() {
    }

    @Override
    public long allocationSize(Object value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteArtifactAcquisitionPhase) value, buf);
    }

    @Override
    @NonNull
    public DesktopRemoteArtifactAcquisitionPhase read(@NonNull ByteBuffer buf) {
        try {
            // The tag is one more than the ordinal: a constant at ordinal 2 is written as 3 and
            // read back as values()[2]. Tags of 0 or below, or past the last constant, fall
            // outside the array and reach the catch.
            return DesktopRemoteArtifactAcquisitionPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void write(@NonNull DesktopRemoteArtifactAcquisitionPhase value, @NonNull ByteBuffer buf) {
        // The tag comes from the declaration position, so a buffer written before a constant is
        // inserted earlier in the enum would read back as a different constant.
        buf.putInt(value.ordinal() + 1);
    }
}
