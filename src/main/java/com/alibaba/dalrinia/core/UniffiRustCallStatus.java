/*
 * Mirrors a native status record for JNA: a one-byte code followed by an error buffer. Three
 * checks classify the code, and the Companion factory builds a by-value record from the given
 * parts.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;

/**
 * JNA lays the fields out in this listed order, so code must stay ahead of error_buf to match the
 * native record.
 */
@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    @FieldTarget
    public byte code;

    @NonNull
    @FieldTarget
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }

    // Only 1 counts here; a code other than 0, 1 or 2 makes all three checks return false.
    public final boolean isError() {
        return code == 1;
    }

    public final boolean isPanic() {
        return code == 2;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    @NonNull
    public static final Factory2 Companion = new Factory2(0);

    public static final class Factory2 {
        @NonNull
        public final UniffiRustCallStatus.ByValue create(byte code, @NonNull RustBuffer.ByValue errorBuf) {
            // A null errorBuf throws NullPointerException here, before any record is built.
            errorBuf.getClass();
            UniffiRustCallStatus.ByValue rustCallStatus = new UniffiRustCallStatus.ByValue();
            rustCallStatus.code = code;
            rustCallStatus.error_buf = errorBuf;
            return rustCallStatus;
        }

        public Factory2(DefaultConstructorMarker $constructor_marker) {
        }

        public Factory2(int unused) {
        }

        public Factory2() {
        }
    }
}
