/*
 * Models the outcome of authentication as a closed set of states: a signed-in user (Authenticated)
 * or a user who must still bind a phone (PhoneBindingRequired). Both subclasses carry the same two
 * immutable fields, a non-null user id and an optional AppLanguage. Each gives them value
 * semantics through matching equals, hashCode, toString, component accessors and copy methods.
 * Because equals checks the exact subclass, the two states never compare equal even when their
 * fields match, so callers can tell them apart by type as well as by content.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract sealed class AuthState {

    @NonNull
    public static final Companion companion = new Companion(0);

    public static final class Authenticated extends AuthState {

        @NonNull
        public static final Companion companion = new Companion(0);

        @NonNull
        public final String userId;

        @Nullable
        public final AppLanguage language;

        /**
         * Stores both values as given; super(0) goes through AuthState's int constructor, which
         * does nothing.
         */
        public Authenticated(@NonNull String userId, @Nullable AppLanguage language) {
            super(0);
            this.userId = userId;
            this.language = language;
        }

        /**
         * Fills in omitted arguments from the source instance: bit 1 of i keeps the current userId
         * and bit 2 keeps the current language, while obj is never read. For example, i = 2 with
         * str "u2" yields a state with userId "u2" and the source's language, and i = 3 returns an
         * equal copy of the source.
         */
        public static Authenticated copyDefault(Authenticated authenticated, String str, AppLanguage appLanguage, int i, Object obj) {
            if ((i & 1) != 0) {
                str = authenticated.userId;
            }
            if ((i & 2) != 0) {
                appLanguage = authenticated.language;
            }
            return authenticated.copy(str, appLanguage);
        }

        @NonNull
        public final String component1() {
            return this.userId;
        }

        @Nullable
        public final AppLanguage component2() {
            return this.language;
        }

        @Override
        public int hashCode() {
            // Computed as 31 times the userId hash plus the language hash, with a null language
            // adding 0. Since equals requires the same userId and the same language instance,
            // equal states always produce the same hash.
            return (31 * this.userId.hashCode()) + (this.language == null ? 0 : this.language.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Authenticated)) {
                return false;
            }
            Authenticated authenticated = (Authenticated) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to String.equals.
            if (!Intrinsics.areEqual(this.userId, authenticated.userId)) {
                return false;
            }
            // The language is compared by reference with !=, not through equals.
            if (this.language != authenticated.language) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            // A missing language prints as null, e.g. Authenticated(userId=u1, language=null).
            return "Authenticated(userId=" + this.userId + ", language=" + this.language + ')';
        }

        public static final class Companion {

            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final String getUserId() {
            return this.userId;
        }

        @Nullable
        public final AppLanguage getLanguage() {
            return this.language;
        }

        @NonNull
        public final Authenticated copy(@NonNull String userId, @Nullable AppLanguage language) {
            return new Authenticated(userId, language);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public static final class PhoneBindingRequired extends AuthState {

        @NonNull
        public static final Companion companion = new Companion(0);

        @NonNull
        public final String userId;

        @Nullable
        public final AppLanguage language;

        public PhoneBindingRequired(@NonNull String userId, @Nullable AppLanguage language) {
            super(0);
            this.userId = userId;
            this.language = language;
        }

        /**
         * Uses the same bitmask rule as Authenticated.copyDefault: bit 1 keeps userId, bit 2 keeps
         * language, and obj is ignored.
         */
        public static PhoneBindingRequired copyDefault(PhoneBindingRequired phoneBindingRequired, String str, AppLanguage appLanguage, int i, Object obj) {
            if ((i & 1) != 0) {
                str = phoneBindingRequired.userId;
            }
            if ((i & 2) != 0) {
                appLanguage = phoneBindingRequired.language;
            }
            return phoneBindingRequired.copy(str, appLanguage);
        }

        @NonNull
        public final String component1() {
            return this.userId;
        }

        @Nullable
        public final AppLanguage component2() {
            return this.language;
        }

        @Override
        public int hashCode() {
            // Hashes exactly like Authenticated, so the two states with equal fields share a hash
            // code but still differ in equals because of the instanceof check.
            return (31 * this.userId.hashCode()) + (this.language == null ? 0 : this.language.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Rejects Authenticated and any other type, so only another PhoneBindingRequired can
            // be equal.
            if (!(obj instanceof PhoneBindingRequired)) {
                return false;
            }
            PhoneBindingRequired phoneBindingRequired = (PhoneBindingRequired) obj;
            if (!Intrinsics.areEqual(this.userId, phoneBindingRequired.userId)) {
                return false;
            }
            if (this.language != phoneBindingRequired.language) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            return "PhoneBindingRequired(userId=" + this.userId + ", language=" + this.language + ')';
        }

        public static final class Companion {

            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final String getUserId() {
            return this.userId;
        }

        @Nullable
        public final AppLanguage getLanguage() {
            return this.language;
        }

        @NonNull
        public final PhoneBindingRequired copy(@NonNull String userId, @Nullable AppLanguage language) {
            return new PhoneBindingRequired(userId, language);
        }
    }

    /**
     * AuthState's constructors that take an argument ignore it; the marker variant only forwards
     * to the no-argument constructor.
     */
    public AuthState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public AuthState() {
    }

    public AuthState(int i) {
    }
}
