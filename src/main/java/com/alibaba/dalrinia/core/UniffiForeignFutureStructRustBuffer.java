/*
 * JNA structure that holds a by-value RustBuffer result followed by a by-value
 * UniffiRustCallStatus, in that native order. The two-argument constructor rejects null for either
 * field. The mask constructor puts in a fresh RustBuffer.ByValue or a fresh status for each bit
 * that is set, so the defaults still pass those checks. uniffiSetValue overwrites both fields from
 * another instance, and UniffiByValue lets the structure be passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructRustBuffer extends Structure {
    @NonNull
    @FieldTarget
    public RustBuffer.ByValue returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructRustBuffer(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 replaces returnValue with a new RustBuffer.ByValue and keeps the given
        // status, while mask 2 keeps the given buffer and creates a new status.
        this((mask & 1) != 0 ? new RustBuffer.ByValue() : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructRustBuffer uniffiForeignFutureStructRustBuffer) {
        uniffiForeignFutureStructRustBuffer.getClass();
        this.returnValue = uniffiForeignFutureStructRustBuffer.returnValue;
        // Both references are assigned, not copied, so the two structures then share one buffer
        // object and one status object; nothing here calls write().
        this.callStatus = uniffiForeignFutureStructRustBuffer.callStatus;
    }

    public UniffiForeignFutureStructRustBuffer(@NonNull RustBuffer.ByValue returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        // A null buffer or status throws NullPointerException before either field is set.
        returnValue.getClass();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructRustBuffer() {
        // Mask 3 turns both null arguments into new objects before the two-argument constructor
        // runs its null checks.
        this((RustBuffer.ByValue) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructRustBuffer implements Structure.ByValue {
        public UniffiByValue(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? new RustBuffer.ByValue() : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(@NonNull RustBuffer.ByValue returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            returnValue.getClass();
            callStatus.getClass();
        }

        public UniffiByValue() {
            // This default follows the same path as the parent's, ending with a new buffer and a
            // new status.
            this((RustBuffer.ByValue) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
