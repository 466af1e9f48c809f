/*
 * Models where some content comes from as three concrete value types under one abstract base: a
 * barn entry described by barnPath, displayName and mimeType, a remote entry described by a url,
 * and an empty entry with no data. The two types that carry data compare, hash and print by their
 * fields. They also offer copy and componentN accessors, so callers can destructure them or clone
 * them with some fields replaced. Each nested companion is an empty holder published through a
 * static field.
 */
package com.alibaba.dalrinia.core;

import unnamed.EventLogger;
import unnamed.HashCombiner;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclasses call super(0), which goes through the int constructor to the no-argument one.
 */
public abstract class LocationSource {

    /**
     * Holds the companion object, which has no members beyond its constructors.
     */
    @NonNull
    public static final LocationSourceCompanion INSTANCE = new LocationSourceCompanion(0);

    /**
     * The index argument is never read; the call only forwards to the no-argument constructor.
     */
    public LocationSource(int index) {
        this();
    }

    public LocationSource() {
    }

    /**
     * The marker is never read, so callers may pass null.
     */
    public LocationSource(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Immutable value holding three non-null strings; two instances are equal exactly when all
     * three strings are equal.
     */
    public static final class BarnLocation extends LocationSource {

        @NonNull
        public static final BarnLocationCompanion INSTANCE = new BarnLocationCompanion(0);

        @NonNull
        public final String barnPath;

        @NonNull
        public final String displayName;

        @NonNull
        public final String mimeType;

        public BarnLocation(@NonNull String barnPath, @NonNull String displayName, @NonNull String mimeType) {
            super(0);
            // The three strings are handed to EventLogger.checkArguments before any field is
            // assigned.
            EventLogger.checkArguments(barnPath, displayName, mimeType);
            this.barnPath = barnPath;
            this.displayName = displayName;
            this.mimeType = mimeType;
        }

        /**
         * Fills each argument whose bit is set in the mask i from barnLocation's own field: bit 1
         * for barnPath, bit 2 for displayName, bit 4 for mimeType; obj is not read. For example, i
         * = 5 keeps barnPath and mimeType from barnLocation, takes str2 as the new displayName,
         * and then builds the result through copy.
         */
        public static BarnLocation copy$default(BarnLocation barnLocation, String str, String str2, String str3, int i, Object obj) {
            if ((i & 1) != 0) {
                str = barnLocation.barnPath;
            }
            if ((i & 2) != 0) {
                str2 = barnLocation.displayName;
            }
            if ((i & 4) != 0) {
                str3 = barnLocation.mimeType;
            }
            return barnLocation.copy(str, str2, str3);
        }

        @NonNull
        public final String component1() {
            return this.barnPath;
        }

        @NonNull
        public final String component2() {
            return this.displayName;
        }

        @NonNull
        public final String component3() {
            return this.mimeType;
        }

        @NonNull
        public final BarnLocation copy(@NonNull String barnPath, @NonNull String displayName, @NonNull String mimeType) {
            // Each getClass call throws NullPointerException on a null argument, so a null string
            // fails here before the constructor runs and the receiver is left untouched.
            barnPath.getClass();
            displayName.getClass();
            mimeType.getClass();
            return new BarnLocation(barnPath, displayName, mimeType);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BarnLocation)) {
                return false;
            }
            BarnLocation barnLocation = (BarnLocation) other;
            // All three fields must agree by Intrinsics.areEqual. A mismatch in any one of them makes the
            // objects unequal.
            if (!Intrinsics.areEqual(this.barnPath, barnLocation.barnPath) || !Intrinsics.areEqual(this.displayName, barnLocation.displayName) || !Intrinsics.areEqual(this.mimeType, barnLocation.mimeType)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getBarnPath() {
            return this.barnPath;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        @NonNull
        public final String getMimeType() {
            return this.mimeType;
        }

        @Override
        public int hashCode() {
            // Passes barnPath's hash times 31 and displayName to HashCombiner.combine and adds
            // mimeType's hash, so it reads the same three fields that equals compares.
            return this.mimeType.hashCode() + HashCombiner.combine(this.displayName, this.barnPath.hashCode() * 31, 31);
        }

        @Override
        @NonNull
        public String toString() {
            // Prints the short label Barn rather than the class name, with the fields in
            // declaration order; the tail is built by StringAppender.append from the builder,
            // mimeType and ')'.
            return StringAppender.append(new StringBuilder("Barn(barnPath=").append(this.barnPath).append(", displayName=").append(this.displayName)
                    .append(", mimeType="), this.mimeType, ')');
        }

        /**
         * Empty holder; none of its three constructors reads its argument.
         */
        public static final class BarnLocationCompanion {
            public BarnLocationCompanion() {
            }

            public BarnLocationCompanion(DefaultConstructorMarker marker) {
            }

            public BarnLocationCompanion(int index) {
                this();
            }
        }
    }

    /**
     * Carries no data and overrides neither equals nor hashCode, so two instances are equal only
     * when they are the same object; only code that uses the shared Instance gets matching
     * objects.
     */
    public static final class EmptyLocation extends LocationSource {

        @NonNull
        public static final EmptyLocation Instance = new EmptyLocation(0);

        /**
         * The index is never read; the call forwards to the no-argument constructor, which passes
         * 0 to the base.
         */
        public EmptyLocation(int index) {
            this();
        }

        public EmptyLocation() {
            super(0);
        }
    }

    /**
     * Immutable value wrapping a single non-null url; equality, hash and text all come from that
     * string alone.
     */
    public static final class RemoteLocation extends LocationSource {

        @NonNull
        public static final RemoteLocationCompanion INSTANCE = new RemoteLocationCompanion(0);

        @NonNull
        public final String url;

        public RemoteLocation(@NonNull String url) {
            super(0);
            // getClass throws NullPointerException when url is null, so no instance built here
            // ever holds a null url.
            url.getClass();
            this.url = url;
        }

        /**
         * Mask bit 1 means the caller left url unset, so the receiver's url is reused; with i = 0
         * the passed str is used. obj is not read.
         */
        public static RemoteLocation copy$default(RemoteLocation remoteLocation, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = remoteLocation.url;
            }
            return remoteLocation.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        @NonNull
        public final RemoteLocation copy(@NonNull String url) {
            url.getClass();
            return new RemoteLocation(url);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Requires the other object to be a RemoteLocation and leaves the url comparison to
            // Intrinsics.areEqual.
            return (other instanceof RemoteLocation) && Intrinsics.areEqual(this.url, ((RemoteLocation) other).url);
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            // Equals url's own hash, so two RemoteLocation objects with the same url hash alike.
            return this.url.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Renders as Remote(url=...), using the short label rather than the class name.
            return StringAppender.append(new StringBuilder("Remote(url="), this.url, ')');
        }

        public static final class RemoteLocationCompanion {
            public RemoteLocationCompanion() {
            }

            public RemoteLocationCompanion(DefaultConstructorMarker marker) {
            }

            public RemoteLocationCompanion(int index) {
                this();
            }
        }
    }

    public static final class LocationSourceCompanion {
        public LocationSourceCompanion() {
        }

        public LocationSourceCompanion(DefaultConstructorMarker marker) {
        }

        public LocationSourceCompanion(int index) {
            this();
        }
    }
}
