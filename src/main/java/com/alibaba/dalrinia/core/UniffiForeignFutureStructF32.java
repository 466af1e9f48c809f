/*
 * JNA structure that holds a float result followed by a by-value UniffiRustCallStatus, in that
 * native order. The two-argument constructor rejects a null status. The mask constructor puts in
 * 0.0f or a fresh status for each bit that is set. uniffiSetValue overwrites both fields from
 * another instance, and UniffiByValue repeats the constructors so the structure can be passed by
 * value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructF32 extends Structure {
    @FieldTarget
    public float returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructF32(float returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with returnValue 1.5f keeps 1.5f but swaps callStatus for a new
        // UniffiRustCallStatus.ByValue, while mask 1 turns returnValue into 0.0f.
        this((mask & 1) != 0 ? 0.0f : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructF32 uniffiForeignFutureStructF32) {
        uniffiForeignFutureStructF32.getClass();
        this.returnValue = uniffiForeignFutureStructF32.returnValue;
        // The status reference is assigned, not copied, so both structures then share one status
        // object; only Java fields change here, and nothing here calls write().
        this.callStatus = uniffiForeignFutureStructF32.callStatus;
    }

    public UniffiForeignFutureStructF32(float returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructF32() {
        // The null status never reaches the null check, because mask 3 makes the delegate build a
        // fresh status and a 0.0f value.
        this(0.0f, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructF32 implements Structure.ByValue {
        public UniffiByValue(float returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0.0f : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(float returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            callStatus.getClass();
        }

        public UniffiByValue() {
            this(0.0f, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
