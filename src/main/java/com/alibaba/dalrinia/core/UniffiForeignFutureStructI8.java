/*
 * JNA structure that holds a byte result followed by a by-value UniffiRustCallStatus, in that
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
public class UniffiForeignFutureStructI8 extends Structure {
    @FieldTarget
    public byte returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructI8(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with returnValue 5 keeps 5 but swaps callStatus for a new
        // UniffiRustCallStatus.ByValue, while mask 1 turns returnValue into 0.
        this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructI8 uniffiForeignFutureStructI8) {
        uniffiForeignFutureStructI8.getClass();
        this.returnValue = uniffiForeignFutureStructI8.returnValue;
        // The status reference is assigned, not copied, so both structures then share one status
        // object; only Java fields change here, and nothing here calls write().
        this.callStatus = uniffiForeignFutureStructI8.callStatus;
    }

    public UniffiForeignFutureStructI8(byte returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI8() {
        // The null status never reaches the null check, because mask 3 makes the delegate build a
        // fresh status and a zero byte.
        this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructI8 implements Structure.ByValue {
        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(byte returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            callStatus.getClass();
        }

        public UniffiByValue() {
            this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
