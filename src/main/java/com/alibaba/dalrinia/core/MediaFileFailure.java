/*
 * Models the reasons a media file request can fail, as subclasses of one abstract base. Ten of
 * them carry no data and rely on identity, so callers compare against INSTANCE or test with
 * instanceof. Desktop wraps a DesktopRemoteArtifactFailure and TooLarge wraps an int; only these
 * two override equals, hashCode and toString. Every subclass constructor calls the base's int
 * overload, whose argument is ignored.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The variants without data are shared INSTANCE singletons. Desktop and TooLarge carry a value.
 */
public abstract class MediaFileFailure {
    /**
     * The companion has no members, and nothing in this file reads it.
     */
    @NonNull
    public static final Companion companion = new Companion(0);

    public MediaFileFailure() {
    }

    /**
     * The marker is unused, as is the int in the next overload. The three base constructors differ
     * only in signature.
     */
    public MediaFileFailure(DefaultConstructorMarker marker) {
    }

    public MediaFileFailure(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * The constructors are public, so new Expired() builds a second object. It is not equal to
     * INSTANCE, because equals is inherited from Object and compares identity. The same holds for
     * every data-less variant below.
     */
    public static final class Expired extends MediaFileFailure {
        @NonNull
        public static final Expired INSTANCE = new Expired(0);

        /**
         * Both constructors end in super(0), so neither the no-argument form nor the int form
         * stores anything.
         */
        public Expired() {
            super(0);
        }

        public Expired(int i) {
            super(0);
        }
    }

    public static final class Unknown extends MediaFileFailure {
        @NonNull
        public static final Unknown INSTANCE = new Unknown(0);

        public Unknown() {
            super(0);
        }

        public Unknown(int i) {
            super(0);
        }
    }

    public static final class Denied extends MediaFileFailure {
        @NonNull
        public static final Denied INSTANCE = new Denied(0);

        public Denied() {
            super(0);
        }

        public Denied(int i) {
            super(0);
        }
    }

    public static final class NotFound extends MediaFileFailure {
        @NonNull
        public static final NotFound INSTANCE = new NotFound(0);

        public NotFound() {
            super(0);
        }

        public NotFound(int i) {
            super(0);
        }
    }

    public static final class Timeout extends MediaFileFailure {
        @NonNull
        public static final Timeout INSTANCE = new Timeout(0);

        public Timeout() {
            super(0);
        }

        public Timeout(int i) {
            super(0);
        }
    }

    public static final class Cancelled extends MediaFileFailure {
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

    public static final class Desktop extends MediaFileFailure {
        @NonNull
        public static final Companion companion = new Companion(0);
        /**
         * Set once in the constructor. Because the field is final, changing the failure means
         * building a new Desktop, for example with copy.
         */
        @NonNull
        public final DesktopRemoteArtifactFailure failure;

        public Desktop(@NonNull DesktopRemoteArtifactFailure failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Bit 0 of i keeps the existing failure: copy$default(d, f, 1, null) returns a Desktop
         * holding d.failure and ignores f, while i = 0 uses f. The obj argument is unused.
         */
        public static Desktop copy$default(Desktop desktop, DesktopRemoteArtifactFailure failure, int i, Object obj) {
            return desktop.copy((i & 1) != 0 ? desktop.failure : failure);
        }

        @NonNull
        public final DesktopRemoteArtifactFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Desktop copy(@NonNull DesktopRemoteArtifactFailure failure) {
            return new Desktop(failure);
        }

        @NonNull
        public final DesktopRemoteArtifactFailure getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Desktop)) {
                return false;
            }
            Desktop desktop = (Desktop) other;
            // Compares failure with ==, so two Desktops are equal only when they wrap the very
            // same DesktopRemoteArtifactFailure reference.
            return this.failure == desktop.failure;
        }

        @Override
        public int hashCode() {
            // The hash is taken from failure alone, with no null check, relying on failure having
            // been supplied.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Desktop(failure=" + this.failure + ")";
        }

        /**
         * This Companion is separate from the base class's Companion and, like it, has no members.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * A local file over the preview's size limit; value is the limit the native side reports.
     */
    public static final class TooLarge extends MediaFileFailure {
        /**
         * Set once by the constructor. TooLarge offers no copy or component1, so a different value
         * needs a new instance.
         */
        public final int value;

        public TooLarge(int value) {
            super(0);
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Equal when the ints match: TooLarge(5) equals another TooLarge(5) but not
            // TooLarge(6), and never a Desktop.
            return this == other || (other instanceof TooLarge && this.value == ((TooLarge) other).value);
        }

        @Override
        public int hashCode() {
            // Using the int itself as the hash keeps hashCode consistent with equals: equal values
            // give equal hashes.
            return this.value;
        }

        @Override
        @NonNull
        public String toString() {
            // For a value of 5 this prints TooLarge(value=5).
            return "TooLarge(value=" + this.value + ")";
        }
    }

    public static final class NotAFile extends MediaFileFailure {
        @NonNull
        public static final NotAFile INSTANCE = new NotAFile(0);

        public NotAFile() {
            super(0);
        }

        public NotAFile(int i) {
            super(0);
        }
    }

    public static final class PermissionDenied extends MediaFileFailure {
        @NonNull
        public static final PermissionDenied INSTANCE = new PermissionDenied(0);

        public PermissionDenied() {
            super(0);
        }

        public PermissionDenied(int i) {
            super(0);
        }
    }

    public static final class UnsupportedType extends MediaFileFailure {
        @NonNull
        public static final UnsupportedType INSTANCE = new UnsupportedType(0);

        public UnsupportedType() {
            super(0);
        }

        public UnsupportedType(int i) {
            super(0);
        }
    }

    public static final class ReadFailed extends MediaFileFailure {
        @NonNull
        public static final ReadFailed INSTANCE = new ReadFailed(0);

        public ReadFailed() {
            super(0);
        }

        public ReadFailed(int i) {
            super(0);
        }
    }
}
