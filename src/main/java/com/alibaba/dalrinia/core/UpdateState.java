/*
 * Models the state of an app update as a small family of subclasses. Checking, Downloading and
 * Idle hold no data and are shared through their INSTANCE singletons. UpdateAvailable carries a
 * storeUrl string and gets value semantics from it through equals, hashCode, toString and copy.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class UpdateState {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Checking extends UpdateState {

        @NonNull
        public static final Checking INSTANCE = new Checking();

        public Checking() {
            // super(null) selects the DefaultConstructorMarker constructor, which only runs the
            // no-argument one.
            super(null);
        }
    }

    public static final class Downloading extends UpdateState {

        @NonNull
        public static final Downloading INSTANCE = new Downloading();

        public Downloading() {
            super(null);
        }
    }

    public static final class Idle extends UpdateState {

        @NonNull
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public UpdateState() {
    }

    /**
     * The marker argument is ignored and exists only to give subclasses a distinct constructor to
     * call.
     */
    public /* synthetic */ UpdateState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class UpdateAvailable extends UpdateState {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String storeUrl;

        public static final class Companion {
            public Companion() {
            }

            public /* synthetic */ Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
            }
        }

        /**
         * storeUrl is kept exactly as given, with no format check.
         */
        public UpdateAvailable(@NonNull String storeUrl) {
            super(null);
            this.storeUrl = storeUrl;
        }

        @NonNull
        public final String getStoreUrl() {
            return this.storeUrl;
        }

        @NonNull
        public final String component1() {
            return this.storeUrl;
        }

        @NonNull
        public final UpdateAvailable copy(@NonNull String storeUrl) {
            return new UpdateAvailable(storeUrl);
        }

        public static UpdateAvailable copy$default(UpdateAvailable updateAvailable, String str, int i, Object obj) {
            // Bit 0 of the mask means the caller left storeUrl out, so the current value is
            // reused. For example, copy$default(u, null, 1, null) returns a new instance equal to
            // u.
            if ((i & 1) != 0) {
                str = updateAvailable.storeUrl;
            }
            return updateAvailable.copy(str);
        }

        @Override // java.lang.Object
        @NonNull
        public String toString() {
            return "UpdateAvailable(storeUrl=" + this.storeUrl + ')';
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The hash is taken from storeUrl only, matching equals, so equal URLs give equal
            // hashes.
            return this.storeUrl.hashCode();
        }

        @Override // java.lang.Object
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Any object that is not an UpdateAvailable is unequal, including the singleton
            // states. Intrinsics.areEqual compares the two URLs by content.
            if (!(other instanceof UpdateAvailable) || !Intrinsics.areEqual(this.storeUrl, ((UpdateAvailable) other).storeUrl)) {
                return false;
            }
            return true;
        }
    }
}
