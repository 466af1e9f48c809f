/*
 * Closed set of splash states, written as an interface with five final implementations. Checking,
 * Recovering, Authenticated and Unauthenticated carry no data. They are used through their
 * INSTANCE singletons, which SplashActivity and SplashFragment compare by reference. RestoreFailed
 * carries a LoginFailureUiKind, has value equality on that kind, and offers copy and component
 * accessors.
 */
package cn.dalrinia.mobile.android.biz.splash;

import cn.dalrinia.mobile.android.biz.login.LoginFailureUiKind;

import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface SplashState {
    final class Recovering implements SplashState {
        @NonNull
        public static final Recovering INSTANCE = new Recovering(0);

        public Recovering() {
        }

        public Recovering(int marker) {
        }
    }

    final class RestoreFailed implements SplashState {
        @NonNull
        public final LoginFailureUiKind kind;

        public RestoreFailed(@NonNull LoginFailureUiKind kind) {
            // Rejects a null kind with a NullPointerException before any field is set.
            Objects.requireNonNull(kind);
            this.kind = kind;
        }

        // Copies with the given kind, or keeps the current one when bit 0 of the mask is set.
        public static RestoreFailed copyWithDefaults(RestoreFailed failure, LoginFailureUiKind kind, int mask,
                Object marker) {
            // The marker argument is not used. Example: with mask 3 bit 0 is set, so the old kind
            // is kept. With mask 2 it is clear, so the kind argument is used.
            return failure.copy((mask & 1) != 0 ? failure.kind : kind);
        }

        @NonNull
        public final LoginFailureUiKind component1() {
            return kind;
        }

        @NonNull
        public final RestoreFailed copy(@NonNull LoginFailureUiKind kind) {
            return new RestoreFailed(kind);
        }

        @NonNull
        public final LoginFailureUiKind getKind() {
            return kind;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RestoreFailed)) {
                return false;
            }
            RestoreFailed failure = (RestoreFailed) other;
            // Kinds are compared by reference, and hashCode uses the same field, so states that
            // are equal hash alike.
            return kind == failure.kind;
        }

        @Override
        public int hashCode() {
            return kind.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "RestoreFailed(kind=" + kind + ")";
        }
    }

    final class Checking implements SplashState {
        @NonNull
        public static final Checking INSTANCE = new Checking(0);

        public Checking() {
        }

        public Checking(int marker) {
        }
    }

    final class Authenticated implements SplashState {
        @NonNull
        public static final Authenticated INSTANCE = new Authenticated(0);

        public Authenticated() {
        }

        public Authenticated(int marker) {
        }
    }

    final class Unauthenticated implements SplashState {
        @NonNull
        public static final Unauthenticated INSTANCE = new Unauthenticated(0);

        public Unauthenticated() {
        }

        public Unauthenticated(int marker) {
        }
    }
}
