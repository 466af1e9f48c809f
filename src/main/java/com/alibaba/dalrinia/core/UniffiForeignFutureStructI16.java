/*
 * JNA structure that holds a short result followed by a by-value UniffiRustCallStatus, in that
 * native order. The two-argument constructor rejects a null status. The mask constructor puts in
 * zero or a fresh status for each bit that is set. uniffiSetValue overwrites both fields from
 * another instance, and UniffiByValue repeats the constructors so the structure can be passed by
 * value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructI16 extends Structure {
    @FieldTarget
    public short returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructI16(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with returnValue 7 keeps 7 but swaps callStatus for a new
        // UniffiRustCallStatus.ByValue, while mask 1 turns returnValue into 0.
        this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructI16 uniffiForeignFutureStructI16) {
        uniffiForeignFutureStructI16.getClass();
        this.returnValue = uniffiForeignFutureStructI16.returnValue;
        // The status reference is assigned, not copied, so both structures then share one status
        // object; only Java fields change here, and nothing here calls write().
        this.callStatus = uniffiForeignFutureStructI16.callStatus;
    }

    public UniffiForeignFutureStructI16(short returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI16() {
        // The null status never reaches the null check, because mask 3 makes the delegate build a
        // fresh status and a zero value.
        this((short) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructI16 implements Structure.ByValue {
        public UniffiByValue(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(short returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            callStatus.getClass();
        }

        public UniffiByValue() {
            this((short) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
