/*
 * Declares for JNA a native struct that carries only the call status of a future with no result,
 * plus a by-value UniffiByValue form. The mask constructors substitute a new call status and then
 * delegate to the one-argument constructor.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

/**
 * With a single field, the native layout is just the embedded call status.
 */
@Structure.FieldOrder({"callStatus"})
public class UniffiForeignFutureStructVoid extends Structure {

    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Default-argument constructor: bit 1 of the mask selects the default call status.
    public UniffiForeignFutureStructVoid(UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Mask 1 discards the argument in favor of a new UniffiRustCallStatus.ByValue, while mask
        // 0 keeps the argument as passed.
        this((mask & 1) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructVoid other) {
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructVoid implements Structure.ByValue {
        // Default-argument constructor: bit 1 of the mask selects the default call status.
        public UniffiByValue(UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            // This passes mask 1 rather than 3 because this struct has only one parameter with a
            // default.
            this((UniffiRustCallStatus.ByValue) null, 1, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(@NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(callStatus);
        }
    }

    public UniffiForeignFutureStructVoid(@NonNull UniffiRustCallStatus.ByValue callStatus) {
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructVoid() {
        this((UniffiRustCallStatus.ByValue) null, 1, (DefaultConstructorMarker) null);
    }
}
