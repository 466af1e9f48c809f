/*
 * Models a user's sign-in state with two nested cases: the Anonymous singleton, which carries no
 * data, and Authenticated, which carries a non-null userId. Authenticated acts as a value type.
 * Its equality, hash and toString come only from userId, and copy builds a new instance instead of
 * changing the final field. The Companion classes have no members beyond constructors.
 */
package com.alibaba.dalrinia.core;

import unnamed.StringAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class UserAuthState {
    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    public UserAuthState() {
    }

    public UserAuthState(DefaultConstructorMarker jr) {
    }

    public UserAuthState(int i) {
    }

    public static final class Anonymous extends UserAuthState {
        /**
         * Anonymous does not override equals, so a separately built Anonymous is not equal to
         * INSTANCE. Test with instanceof or compare against INSTANCE.
         */
        @NonNull
        public static final Anonymous INSTANCE = new Anonymous(0);

        public Anonymous() {
            super(0);
        }

        public Anonymous(int i) {
            super(0);
        }
    }

    public static final class Authenticated extends UserAuthState {
        @NonNull
        public static final Companion INSTANCE4 = new Companion(0);
        @NonNull
        public final String userId;

        public Authenticated(@NonNull String str) {
            super(0);
            // getClass() rejects a null userId with a NullPointerException before the field is
            // set.
            str.getClass();
            this.userId = str;
        }

        /**
         * Bit 0 of i chooses the default. If it is set, the current userId is kept and str is
         * ignored. Example: copy$default(a, "x", 1, null) keeps a.userId, while copy$default(a,
         * "x", 0, null) uses "x".
         */
        public static Authenticated copy$default(Authenticated authenticated, String str, int i, Object obj) {
            return authenticated.copy((i & 1) != 0 ? authenticated.userId : str);
        }

        @NonNull
        public final String component1() {
            return this.userId;
        }

        @NonNull
        public final Authenticated copy(@NonNull String str) {
            str.getClass();
            return new Authenticated(str);
        }

        @NonNull
        public final String getUserId() {
            return this.userId;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Authenticated)) {
                return false;
            }
            // Two Authenticated instances with the same userId are equal, so hashCode below has to
            // stay based on userId alone.
            return Intrinsics.areEqual(this.userId, ((Authenticated) obj).userId);
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Produces text such as Authenticated(userId=u1), with the closing parenthesis
            // appended as a char.
            return StringAppender.appendStringAndChar(new StringBuilder("Authenticated(userId="), this.userId, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker jr) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker jr) {
        }

        public Companion(int i) {
        }
    }
}
