/*
 * Encodes the five AutomaticDiagnosticsUnavailable cases as a bare 4-byte tag with no payload.
 * write maps each subclass to a tag from 1 to 5, and read maps a tag back to a fresh instance of
 * the matching subclass, so allocationSize is a constant 4 for every known case. The tag mapping
 * lives only in write and read, so adding or reordering a case means changing both together. The
 * lift and lower entry points cast their argument and route it, with this converter, through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAutomaticDiagnosticsUnavailable\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeAutomaticDiagnosticsUnavailable implements FfiConverterRustBuffer {
    /**
     * Shared instance made through the int constructor, which ignores its argument; the converter
     * keeps no fields.
     */
    @NonNull
    public static final FfiConverterTypeAutomaticDiagnosticsUnavailable INSTANCE = new FfiConverterTypeAutomaticDiagnosticsUnavailable(0);

    public FfiConverterTypeAutomaticDiagnosticsUnavailable() {
    }

    public long allocationSize(@NonNull AutomaticDiagnosticsUnavailable value) {
        value.getClass();
        // None of the five known cases writes anything besides its tag, so each needs just 4
        // bytes. A value of any other subclass goes to Unreachable.unreachable() instead.
        if ((value instanceof AutomaticDiagnosticsUnavailable.WorkingDirectoryUnavailable) || (value instanceof AutomaticDiagnosticsUnavailable.LoggingUnavailable) || (value instanceof AutomaticDiagnosticsUnavailable.TransportUnavailable) || (value instanceof AutomaticDiagnosticsUnavailable.CoordinatorUnavailable) || (value instanceof AutomaticDiagnosticsUnavailable.AlreadyRunning)) {
            return 4L;
        }
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AutomaticDiagnosticsUnavailable value) {
        return lowerIntoRustBuffer(value);
    }

    public void write(@NonNull AutomaticDiagnosticsUnavailable value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Tags start at 1 and follow this order. Example: TransportUnavailable is written as 3,
        // and case 3 in read rebuilds it.
        if (value instanceof AutomaticDiagnosticsUnavailable.WorkingDirectoryUnavailable) {
            buf.putInt(1);
        } else if (value instanceof AutomaticDiagnosticsUnavailable.LoggingUnavailable) {
            buf.putInt(2);
        } else if (value instanceof AutomaticDiagnosticsUnavailable.TransportUnavailable) {
            buf.putInt(3);
        } else if (value instanceof AutomaticDiagnosticsUnavailable.CoordinatorUnavailable) {
            buf.putInt(4);
        } else if (value instanceof AutomaticDiagnosticsUnavailable.AlreadyRunning) {
            buf.putInt(5);
        } else {
            Unreachable.unreachable();
        }
    }

    @Override
    @NonNull
    public AutomaticDiagnosticsUnavailable read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The tag is the only data read. Each matching case returns a new instance.
        int errReturn = buf.getInt();
        switch (errReturn) {
            case 1: {
                return new AutomaticDiagnosticsUnavailable.WorkingDirectoryUnavailable();
            }
            case 2: {
                return new AutomaticDiagnosticsUnavailable.LoggingUnavailable();
            }
            case 3: {
                return new AutomaticDiagnosticsUnavailable.TransportUnavailable();
            }
            case 4: {
                return new AutomaticDiagnosticsUnavailable.CoordinatorUnavailable();
            }
            case 5: {
                return new AutomaticDiagnosticsUnavailable.AlreadyRunning();
            }
        }
        // Any tag outside 1 to 5, such as 0 or 6, reaches ExceptionHelper3.fail with this message.
        // The null below is returned only if that call comes back.
        ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public long allocationSize(Object o) {
        // The typed method runs for its null check and its handling of unknown subclasses, and 4
        // is returned directly. That is the same value the typed method gives for each of the five
        // known cases.
        allocationSize((AutomaticDiagnosticsUnavailable)o);
        return 4L;
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AutomaticDiagnosticsUnavailable)o);
    }

    @Override
    public AutomaticDiagnosticsUnavailable lift(Object o) {
        // The argument is cast to RustBuffer.ByValue first, so a non-buffer argument throws
        // ClassCastException.
        return (AutomaticDiagnosticsUnavailable) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @Override
    public AutomaticDiagnosticsUnavailable lift(RustBuffer.ByValue value) {
        return (AutomaticDiagnosticsUnavailable) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AutomaticDiagnosticsUnavailable) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((AutomaticDiagnosticsUnavailable) o, buf);
    }

    @Override
    public AutomaticDiagnosticsUnavailable liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AutomaticDiagnosticsUnavailable) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AutomaticDiagnosticsUnavailable liftValue(@NonNull RustBuffer.ByValue value) {
        return (AutomaticDiagnosticsUnavailable) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AutomaticDiagnosticsUnavailable liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (AutomaticDiagnosticsUnavailable) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AutomaticDiagnosticsUnavailable value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeAutomaticDiagnosticsUnavailable(int i) {
    }
} /* class FfiConverterTypeAutomaticDiagnosticsUnavailable */
