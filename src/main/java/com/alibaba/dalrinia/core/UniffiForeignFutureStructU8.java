/*
 * Maps for JNA a native struct of an 8-bit future result and its call status, with UniffiByValue
 * as the by-value form. Each constructor path reaches the two-argument constructor, which only
 * assigns fields.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

/**
 * The listed order fixes the native layout, so reordering these names changes where JNA reads each
 * field.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructU8 extends Structure {

    @FieldTarget
    @NonNull
    public UniffiRustCallStatus.ByValue callStatus;

    // Java byte is signed, so an unsigned result of 200 reads as -56, and Byte.toUnsignedInt turns
    // it back into 200.
    @FieldTarget
    public byte returnValue;

    // Default-argument constructor: each bit set in the mask selects the default for that parameter.
    public UniffiForeignFutureStructU8(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructU8 other) {
        this.returnValue = other.returnValue;
        // The call-status reference is shared between the two instances, not duplicated.
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructU8 implements Structure.ByValue {
        // Default-argument constructor: each bit set in the mask selects the default for that parameter.
        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        /**
         * Defaults apply only through the mask constructor; this one stores both arguments as
         * given.
         */
        public UniffiByValue(byte returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }
    }

    public UniffiForeignFutureStructU8(byte returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructU8() {
        this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }
}
