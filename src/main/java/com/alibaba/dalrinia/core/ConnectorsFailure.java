/*
 * A closed set of failure results in three shapes. Failed carries a ConnectorsFailureKind. Other
 * and Unspecified hold no data and each expose a shared INSTANCE. Every subclass calls the
 * int-taking super constructor, and Failed acts as a value type whose copy, component1, hash and
 * equality depend only on kind.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ConnectorsFailure {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public ConnectorsFailure() {
    }

    public ConnectorsFailure(DefaultConstructorMarker marker) {
    }

    public ConnectorsFailure(int i) {
    }

    public static final class Failed extends ConnectorsFailure {

        @NonNull
        public static final Failed.Companion Companion = new Failed.Companion(0);

        @NonNull
        public final ConnectorsFailureKind kind;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final ConnectorsFailureKind getKind() {
            return this.kind;
        }

        /**
         * kind.getClass() rejects a null kind with a NullPointerException before it is stored.
         */
        public Failed(@NonNull ConnectorsFailureKind kind) {
            super(0);
            kind.getClass();
            this.kind = kind;
        }

        @NonNull
        public final ConnectorsFailureKind component1() {
            return this.kind;
        }

        @NonNull
        public final Failed copy(@NonNull ConnectorsFailureKind kind) {
            kind.getClass();
            return new Failed(kind);
        }

        /**
         * When bit 0 of mask is set, the copy keeps this instance's kind and ignores the argument.
         * Example: mask 1 yields a Failed with the same kind as failed, while mask 0 uses the
         * passed kind. marker is not read.
         */
        public static Failed copy$default(Failed failed, ConnectorsFailureKind kind, int mask, Object marker) {
            return failed.copy((mask & 1) != 0 ? failed.kind : kind);
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(failure=" + this.kind + ")";
        }

        @Override
        public int hashCode() {
            return this.kind.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failed)) {
                return false;
            }
            // Kinds are compared with ==, so two Failed values are equal only when they hold the
            // same kind instance. hashCode uses that same kind.
            return this.kind == ((Failed) obj).kind;
        }
    }

    public static final class Other extends ConnectorsFailure {

        /**
         * Other overrides no equals, so comparisons against INSTANCE are by identity, and a
         * separately constructed Other does not equal it.
         */
        @NonNull
        public static final Other INSTANCE = new Other(0);

        public Other() {
            super(0);
        }

        public Other(int i) {
            super(0);
        }
    }

    public static final class Unspecified extends ConnectorsFailure {

        @NonNull
        public static final Unspecified INSTANCE = new Unspecified(0);

        public Unspecified() {
            super(0);
        }

        public Unspecified(int i) {
            super(0);
        }
    }
}
