/*
 * JNA structure that holds a long result followed by a by-value UniffiRustCallStatus, in that
 * native order. The two-argument constructor rejects a null status. The mask constructor puts in
 * 0L or a fresh status for each bit that is set. uniffiSetValue overwrites both fields from
 * another instance, and UniffiByValue repeats the constructors so the structure can be passed by
 * value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructI64 extends Structure {
    @FieldTarget
    public long returnValue;
    @NonNull
    @FieldTarget
    public UniffiRustCallStatus.ByValue callStatus;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFutureStructI64(long returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with returnValue 99L keeps 99L but swaps callStatus for a new
        // UniffiRustCallStatus.ByValue, while mask 1 turns returnValue into 0L.
        this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructI64 uniffiForeignFutureStructI64) {
        uniffiForeignFutureStructI64.getClass();
        this.returnValue = uniffiForeignFutureStructI64.returnValue;
        // The status reference is assigned, not copied, so both structures then share one status
        // object; only Java fields change here, and nothing here calls write().
        this.callStatus = uniffiForeignFutureStructI64.callStatus;
    }

    public UniffiForeignFutureStructI64(long returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        super();
        callStatus.getClass();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI64() {
        // The null status never reaches the null check, because mask 3 makes the delegate build a
        // fresh status and a 0L value.
        this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructI64 implements Structure.ByValue {
        public UniffiByValue(long returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue(long returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            callStatus.getClass();
        }

        public UniffiByValue() {
            this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
