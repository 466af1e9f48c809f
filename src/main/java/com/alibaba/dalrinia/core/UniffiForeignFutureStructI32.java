/*
 * JNA structure that holds an int result followed by a by-value UniffiRustCallStatus, in that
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
public class UniffiForeignFutureStructI32 extends Structure {
    @FieldTarget
    public int returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructI32(int returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with returnValue 42 keeps 42 but swaps callStatus for a new
        // UniffiRustCallStatus.ByValue, while mask 1 turns returnValue into 0.
        this((mask & 1) != 0 ? 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructI32 uniffiForeignFutureStructI32) {
        uniffiForeignFutureStructI32.getClass();
        this.returnValue = uniffiForeignFutureStructI32.returnValue;
        // The status reference is assigned, not copied, so both structures then share one status
        // object; only Java fields change here, and nothing here calls write().
        this.callStatus = uniffiForeignFutureStructI32.callStatus;
    }

    public UniffiForeignFutureStructI32(int returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI32() {
        // The null status never reaches the null check, because mask 3 makes the delegate build a
        // fresh status and a zero value.
        this(0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructI32 implements Structure.ByValue {
        public UniffiByValue(int returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(int returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            callStatus.getClass();
        }

        public UniffiByValue() {
            this(0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
