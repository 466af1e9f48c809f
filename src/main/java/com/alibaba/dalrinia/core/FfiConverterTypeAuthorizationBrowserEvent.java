/*
 * Converts BrowserOpenOutcome values to and from the byte form used across the FFI boundary. Each
 * value starts with a 4-byte int tag: 1 for Idle, 2 for OpenFailed, 3 for Cancelled and 4 for
 * Launched. Only OpenFailed has more bytes after the tag, its reason, handled by
 * BrowserOpenFailureConverter. The lift and lower members pass whole RustBuffer values to
 * FfiConverter.DefaultImpls. The untyped write and allocationSize cast their argument and forward
 * to writeEvent and sizeOfEvent.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAuthorizationBrowserEvent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeAuthorizationBrowserEvent implements FfiConverter {
    /**
     * Built with the int constructor, which ignores its argument. The class has no fields, so this
     * one instance carries no state between calls.
     */
    @NonNull
    public static final FfiConverterTypeAuthorizationBrowserEvent INSTANCE = new FfiConverterTypeAuthorizationBrowserEvent(0);

    public FfiConverterTypeAuthorizationBrowserEvent() {
    }

    @Override
    public BrowserOpenOutcome lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (BrowserOpenOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEvent((BrowserOpenOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfEvent((BrowserOpenOutcome) obj);
    }

    @Override
    public BrowserOpenOutcome liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Gives the byte count for the value. The tag-only cases Idle, Cancelled and Launched each
     * return 4, the width of the int tag.
     */
    public long sizeOfEvent(@NonNull BrowserOpenOutcome browserOpenOutcome) {
        // getClass() serves as a null check here: a null outcome throws NullPointerException
        // before any branch runs.
        browserOpenOutcome.getClass();
        if (browserOpenOutcome instanceof BrowserOpenOutcome.Idle) {
            return 4;
        }
        if (browserOpenOutcome instanceof BrowserOpenOutcome.OpenFailed) {
            BrowserOpenFailureConverter.INSTANCE.computeSize(((BrowserOpenOutcome.OpenFailed) browserOpenOutcome).reason);
            return 8;
        } else if (browserOpenOutcome instanceof BrowserOpenOutcome.Cancelled) {
            return 4;
        } else {
            if (browserOpenOutcome instanceof BrowserOpenOutcome.Launched) {
                return 4;
            }
            Unreachable.unreachable();
            return 0;
        }
    }

    /**
     * Same result as lift, cast to BrowserOpenOutcome for typed callers. liftTypedRaw below does
     * exactly the same.
     */
    @NonNull
    public BrowserOpenOutcome liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (BrowserOpenOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public BrowserOpenOutcome liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (BrowserOpenOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull BrowserOpenOutcome browserOpenOutcome) {
        return lowerToRustBuffer(browserOpenOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull BrowserOpenOutcome browserOpenOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, browserOpenOutcome);
    }

    @Override
    @NonNull
    public BrowserOpenOutcome read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reading the 4-byte tag moves the buffer position forward, so any payload is read from
        // the bytes right after it.
        int i = byteBuffer.getInt();
        if (i != 1) {
            if (i == 2) {
                // The reason is read straight after the tag, the same order writeEvent writes it
                // in.
                return new BrowserOpenOutcome.OpenFailed(BrowserOpenFailureConverter.INSTANCE.read(byteBuffer));
            }
            if (i != 3) {
                if (i == 4) {
                    return BrowserOpenOutcome.Launched.INSTANCE;
                }
                // Tags outside 1 to 4, such as 0 or 5, end up here. The null return comes after
                // ExceptionHelper3.fail.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            return BrowserOpenOutcome.Cancelled.INSTANCE;
        }
        return BrowserOpenOutcome.Idle.INSTANCE;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((BrowserOpenOutcome) obj);
    }

    /**
     * Writes the tag first and, for OpenFailed only, the reason after it. Each tag must stay equal
     * to the one read checks: for example, Cancelled writes 3, and read maps 3 back to
     * Cancelled.INSTANCE.
     */
    public void writeEvent(@NonNull BrowserOpenOutcome browserOpenOutcome, @NonNull ByteBuffer byteBuffer) {
        browserOpenOutcome.getClass();
        byteBuffer.getClass();
        if (browserOpenOutcome instanceof BrowserOpenOutcome.Idle) {
            byteBuffer.putInt(1);
        } else if (browserOpenOutcome instanceof BrowserOpenOutcome.OpenFailed) {
            byteBuffer.putInt(2);
            BrowserOpenFailureConverter.INSTANCE.write(((BrowserOpenOutcome.OpenFailed) browserOpenOutcome).reason, byteBuffer);
        } else if (browserOpenOutcome instanceof BrowserOpenOutcome.Cancelled) {
            byteBuffer.putInt(3);
        } else if (!(browserOpenOutcome instanceof BrowserOpenOutcome.Launched)) {
            Unreachable.unreachable();
        } else {
            byteBuffer.putInt(4);
        }
    }

    public FfiConverterTypeAuthorizationBrowserEvent(int i) {
    }
}
