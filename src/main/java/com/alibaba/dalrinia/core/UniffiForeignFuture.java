/*
 * JNA structure that pairs a long handle with a nullable UniffiForeignFutureFree callback. You can
 * build one from both values, take the default of handle 0 and a null callback, or overwrite an
 * existing one from another instance through uniffiSetValue. The nested UniffiByValue has the same
 * constructors and is passed by value in native calls rather than by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * JNA matches these names against the public fields and lays the fields out in this order, so
 * renaming or reordering one changes the native layout.
 */
@Structure.FieldOrder({"handle", "free"})
public class UniffiForeignFuture extends Structure {
    @FieldTarget
    public long handle;
    @FieldTarget
    @Nullable
    public UniffiForeignFutureFree free;

    // Bits of mask select which arguments take their default value.
    public UniffiForeignFuture(long handle, UniffiForeignFutureFree free, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : handle, (mask & 2) != 0 ? null : free);
    }

    public final void uniffiSetValue(@NonNull UniffiForeignFuture uniffiForeignFuture) {
        // A null source throws NullPointerException before either field changes.
        uniffiForeignFuture.getClass();
        this.handle = uniffiForeignFuture.handle;
        this.free = uniffiForeignFuture.free;
    }

    public UniffiForeignFuture(long handle, @Nullable UniffiForeignFutureFree free) {
        this.handle = handle;
        this.free = free;
    }

    public UniffiForeignFuture() {
        // Mask 3 sets both bits, so the arguments given here are ignored and the result is handle
        // 0 with a null free callback.
        this(0L, (UniffiForeignFutureFree) null, 3, (DefaultConstructorMarker) null);
    }

    public static final class UniffiByValue extends UniffiForeignFuture implements Structure.ByValue {
        public UniffiByValue(long handle, UniffiForeignFutureFree free, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0L : handle, (mask & 2) != 0 ? null : free);
        }

        public UniffiByValue(long handle, @Nullable UniffiForeignFutureFree free) {
            super(handle, free);
        }

        public UniffiByValue() {
            this(0L, (UniffiForeignFutureFree) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
