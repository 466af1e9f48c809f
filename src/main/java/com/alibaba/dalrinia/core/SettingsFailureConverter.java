/*
 * Encodes each SettingsFailure variant as a 4-byte integer tag with no payload. The tags run from
 * 1 for InvalidInput to 10 for ServiceUnavailable. writeFailure maps a variant to its tag through
 * an instanceof chain, and read maps a tag back to a new instance of that variant through a
 * switch. sizeOfFailure applies the same variant check and reports 4 bytes. The three mappings
 * must list the same variants with the same numbers, so adding a variant means updating
 * sizeOfFailure, read and writeFailure together. The lift and lower overloads pass this converter
 * to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SettingsFailureConverter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class SettingsFailureConverter implements FfiConverter {

    /**
     * Shared instance; the converter has no fields beyond this one.
     */
    @NonNull
    public static final SettingsFailureConverter INSTANCE = new SettingsFailureConverter(0);

    public SettingsFailureConverter() {
    }

    @Override
    public SettingsFailure lift(RustBuffer.ByValue byValue) {
        return (SettingsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object settingsFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SettingsFailure) settingsFailure);
    }

    @Override
    public void write(Object settingsFailure, ByteBuffer byteBuffer) {
        writeFailure((SettingsFailure) settingsFailure, byteBuffer);
    }

    @Override
    public long allocationSize(Object settingsFailure) {
        // The returned size is discarded; the call is made only for its variant check, since every
        // known variant has the same size.
        sizeOfFailure((SettingsFailure) settingsFailure);
        // every variant is encoded as a single 4-byte tag
        return 4L;
    }

    @Override
    public SettingsFailure liftFfi(Object byValue) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (SettingsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public SettingsFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SettingsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Returns 4 for any of the ten known variants. Any other subtype reaches
     * Unreachable.unreachable, and 0 is returned only if that call comes back.
     */
    public final long sizeOfFailure(@NonNull SettingsFailure value) {
        if ((value instanceof SettingsFailure.InvalidInput) || (value instanceof SettingsFailure.Unauthenticated) || (value instanceof SettingsFailure.Forbidden) || (value instanceof SettingsFailure.NotFound) || (value instanceof SettingsFailure.Conflict) || (value instanceof SettingsFailure.SessionStorageUnavailable) || (value instanceof SettingsFailure.Cancelled) || (value instanceof SettingsFailure.TimedOut) || (value instanceof SettingsFailure.NetworkUnavailable) || (value instanceof SettingsFailure.ServiceUnavailable)) {
            return 4L;
        }
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public SettingsFailure liftFailure(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SettingsFailure liftFailureFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Uses the overridden lowerToRustBuffer, which reaches the same helper as
     * lowerFailureToBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerFailure(@NonNull SettingsFailure v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerFailureToBuffer(@NonNull SettingsFailure v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public SettingsFailure read(@NonNull ByteBuffer buf) {
        // Tags start at 1, so 0 and any value above 10 fall to the default branch. For example,
        // tag 8 yields a new TimedOut. Each read creates a fresh instance, so decoded failures are
        // never the same object as the ones that were encoded.
        switch (buf.getInt()) {
            case 1:
                return new SettingsFailure.InvalidInput();
            case 2:
                return new SettingsFailure.Unauthenticated();
            case 3:
                return new SettingsFailure.Forbidden();
            case 4:
                return new SettingsFailure.NotFound();
            case 5:
                return new SettingsFailure.Conflict();
            case 6:
                return new SettingsFailure.SessionStorageUnavailable();
            case 7:
                return new SettingsFailure.Cancelled();
            case 8:
                return new SettingsFailure.TimedOut();
            case 9:
                return new SettingsFailure.NetworkUnavailable();
            case 10:
                return new SettingsFailure.ServiceUnavailable();
            default:
                // Any unknown tag is passed to ExceptionHelper3.fail; null is returned only if
                // that call comes back.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SettingsFailure) value);
    }

    /**
     * The tags written here must stay equal to the case labels in read. For example, Conflict
     * writes 5 and read maps 5 back to Conflict.
     */
    public final void writeFailure(@NonNull SettingsFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof SettingsFailure.InvalidInput) {
            buf.putInt(1);
            return;
        }
        if (value instanceof SettingsFailure.Unauthenticated) {
            buf.putInt(2);
            return;
        }
        if (value instanceof SettingsFailure.Forbidden) {
            buf.putInt(3);
            return;
        }
        if (value instanceof SettingsFailure.NotFound) {
            buf.putInt(4);
            return;
        }
        if (value instanceof SettingsFailure.Conflict) {
            buf.putInt(5);
            return;
        }
        if (value instanceof SettingsFailure.SessionStorageUnavailable) {
            buf.putInt(6);
            return;
        }
        if (value instanceof SettingsFailure.Cancelled) {
            buf.putInt(7);
            return;
        }
        // From this point the chain uses else-if instead of early returns; the behaviour is the
        // same, because each branch writes exactly one tag.
        if (value instanceof SettingsFailure.TimedOut) {
            buf.putInt(8);
        } else if (value instanceof SettingsFailure.NetworkUnavailable) {
            buf.putInt(9);
        } else {
            // A subtype outside the ten known variants writes nothing and goes to
            // Unreachable.unreachable.
            if (!(value instanceof SettingsFailure.ServiceUnavailable)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(10);
        }
    }

    public SettingsFailureConverter(int i) {
    }
}
