/*
 * Describes to JNA a native struct with a 64-bit future result followed by its call status, as a
 * by-reference base class and a by-value UniffiByValue subclass. Construction always ends in the
 * two-argument constructor, and uniffiSetValue overwrites one instance from another.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructU64 extends Structure {

    @FieldTarget
    @NonNull
    public UniffiRustCallStatus.ByValue callStatus;

    // A signed long holds the unsigned 64-bit result, so 2^63 arrives as Long.MIN_VALUE, which
    // Long.toUnsignedString prints as 9223372036854775808.
    @FieldTarget
    public long returnValue;

    // Default-argument constructor: each bit set in the mask selects the default for that parameter.
    public UniffiForeignFutureStructU64(long returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Mask 1 zeroes returnValue and keeps the given callStatus, while mask 2 keeps returnValue
        // and creates a new callStatus.
        this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFutureStructU64 other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructU64 implements Structure.ByValue {
        // Default-argument constructor: each bit set in the mask selects the default for that parameter.
        public UniffiByValue(long returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            // Both bits are set, so neither argument is used and the result is 0 with a fresh call
            // status.
            this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(long returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }
    }

    public UniffiForeignFutureStructU64(long returnValue, @NonNull UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructU64() {
        this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }
}
