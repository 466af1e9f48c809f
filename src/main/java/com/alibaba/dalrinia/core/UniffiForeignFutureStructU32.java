/*
 * Gives JNA the layout of a native struct that pairs a 32-bit future result with its call status.
 * The UniffiByValue subclass is the form passed by value, and the mask constructors fill in
 * defaults before delegating to the two-argument constructor.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructU32 extends Structure {

    @FieldTarget
    @NonNull
    public UniffiRustCallStatus.ByValue callStatus;

    // An unsigned 32-bit result above Integer.MAX_VALUE arrives negative: 3000000000 reads as
    // -1294967296, and Integer.toUnsignedLong restores it.
    @FieldTarget
    public int returnValue;

    // Default-argument constructor: each bit set in the mask selects the default for that parameter.
    public UniffiForeignFutureStructU32(int returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    // Only the Java fields are copied, and native memory sees the new values when JNA next writes
    // this structure.
    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructU32 other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    // Structure.ByValue tells JNA to copy the whole struct into an argument or return value
    // instead of passing its address.
    public static final class UniffiByValue extends UniffiForeignFutureStructU32 implements Structure.ByValue {
        // Default-argument constructor: each bit set in the mask selects the default for that parameter.
        public UniffiByValue(int returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            this(0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(int returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }
    }

    public UniffiForeignFutureStructU32(int returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructU32() {
        this(0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }
}
