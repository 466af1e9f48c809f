/*
 * Mirrors for JNA a native struct holding a 16-bit future result followed by the call status of
 * that call. UniffiByValue carries the same layout but crosses native calls by value, and every
 * constructor ends in the two-argument form.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

/**
 * JNA lays the fields out in native memory in this listed order, so returnValue comes before
 * callStatus.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructU16 extends Structure {

    @FieldTarget
    @NonNull
    public UniffiRustCallStatus.ByValue callStatus;

    // Java short is signed, so an unsigned 16-bit result of 40000 reads here as -25536, and
    // Short.toUnsignedInt gives back 40000.
    @FieldTarget
    public short returnValue;

    // Default-argument constructor: each bit set in the mask selects the default for that parameter.
    public UniffiForeignFutureStructU16(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructU16 other) {
        this.returnValue = other.returnValue;
        // This assigns the reference, so afterward both instances share one call-status object.
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructU16 implements Structure.ByValue {
        // Default-argument constructor: each bit set in the mask selects the default for that parameter.
        public UniffiByValue(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            this((short) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(short returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }
    }

    public UniffiForeignFutureStructU16(short returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructU16() {
        // Mask 3 sets both bits, so the null never reaches the field: returnValue becomes 0 and
        // callStatus becomes a new instance.
        this((short) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }
}
