/*
 * JNA structure that holds a Pointer result followed by a by-value UniffiRustCallStatus, in that
 * native order. The two-argument constructor rejects a null pointer or status. The mask
 * constructor sets the fields itself, using Pointer.NULL for bit 1 and a fresh status for bit 2.
 * uniffiSetValue overwrites both fields from another instance, and UniffiByValue lets the
 * structure be passed by value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructPointer extends Structure {
    @NonNull
    @FieldTarget
    public Pointer returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructPointer(Pointer returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // This constructor assigns the fields directly instead of delegating, so the null
        // returnValue that the no-argument constructor passes skips the two-argument null checks.
        super();
        this.returnValue = (mask & 1) != 0 ? Pointer.NULL : returnValue;
        this.callStatus = (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus;
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructPointer uniffiForeignFutureStructPointer) {
        uniffiForeignFutureStructPointer.getClass();
        this.returnValue = uniffiForeignFutureStructPointer.returnValue;
        // Both references are assigned, not copied, so the two structures then share the same
        // Pointer and status objects.
        this.callStatus = uniffiForeignFutureStructPointer.callStatus;
    }

    public UniffiForeignFutureStructPointer(@NonNull Pointer returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        // A null pointer or status throws NullPointerException before either field is set.
        returnValue.getClass();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructPointer() {
        this((Pointer) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructPointer implements Structure.ByValue {
        public UniffiByValue(Pointer returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            // Unlike the other by-value variants, this one delegates to the parent mask
            // constructor and keeps its direct assignment without null checks.
            super(returnValue, callStatus, mask, marker);
        }

        public UniffiByValue(@NonNull Pointer returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            returnValue.getClass();
            callStatus.getClass();
        }

        public UniffiByValue() {
            // With mask 3, returnValue becomes Pointer.NULL and callStatus a new
            // UniffiRustCallStatus.ByValue.
            this((Pointer) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
