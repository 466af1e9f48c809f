/*
 * Holds the three values that tie a navigation intent to the state it was created under: a process
 * marker, a session generation and a workspace generation. Equality and hashing use all three
 * fields, and HomeNavigationIntent relies on this when it compares a parsed scope with the
 * expected one. The constructor accepts any values, and isValid is the separate check for usable
 * ones. Companion.fromSession builds the current scope from live session state.
 */
package cn.dalrinia.mobile.android.biz.home;

import cn.dalrinia.mobile.android.base.session.LeaseState;
import cn.dalrinia.mobile.android.base.session.SessionScope;
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry;

import kotlin.text.StringsKt;

import unnamed.EqualityUtils;
import unnamed.HashUtils3;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionLease;
import unnamed.StringBuilderUtil2;
import unnamed.TransitionFactory2;

/**
 * Composite scope for intent validation (process marker, session generation and workspace generation).
 */
public final class HomeNavigationScope {
    @NonNull
    public final String processMarker;
    public final long sessionGeneration;
    public final long workspaceGeneration;
    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Nothing is validated here, so a scope parsed from an intent can be invalid, and the caller
     * must screen it with isValid.
     */
    public HomeNavigationScope(@NonNull final String processMarker, final long sessionGeneration, final long workspaceGeneration) {
        this.processMarker = processMarker;
        this.sessionGeneration = sessionGeneration;
        this.workspaceGeneration = workspaceGeneration;
    }

    @NonNull
    public final String getProcessMarker() {
        return this.processMarker;
    }

    public final long getSessionGeneration() {
        return this.sessionGeneration;
    }

    public final long getWorkspaceGeneration() {
        return this.workspaceGeneration;
    }

    @NonNull
    public final String component1() {
        return this.processMarker;
    }

    public final long component2() {
        return this.sessionGeneration;
    }

    public final long component3() {
        return this.workspaceGeneration;
    }

    @NonNull
    public final HomeNavigationScope copy(@NonNull final String s, final long n, final long n2) {
        return new HomeNavigationScope(s, n, n2);
    }

    @Override
    @NonNull
    public String toString() {
        return StringBuilderUtil2.appendAndBuild(new StringBuilder("HomeNavigationScope(processMarker=").append(this.processMarker).append(", sessionGeneration=").append(this.sessionGeneration).append(", workspaceGeneration="), this.workspaceGeneration, ')');
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal scopes always hash alike.
        int n = this.processMarker.hashCode() * 31;
        n = HashUtils3.combine(this.sessionGeneration, n, 31);
        return Long.hashCode(this.workspaceGeneration) + n;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeNavigationScope)) {
            return false;
        }
        final HomeNavigationScope homeNavigationScope = (HomeNavigationScope) o;
        return EqualityUtils.areEqual(this.processMarker, homeNavigationScope.processMarker) && this.sessionGeneration == homeNavigationScope.sessionGeneration && this.workspaceGeneration == homeNavigationScope.workspaceGeneration;
    }

    public final boolean isValid() {
        // Zero is a valid generation; only negatives, such as the -1 parse default, fail. For
        // example, ("p", 0, 0) is valid, while (" ", 1, 1) is not because the marker is blank.
        return !StringsKt.isBlank(this.processMarker) && this.sessionGeneration >= 0L && this.workspaceGeneration >= 0L;
    }

    public static final class Companion {
        public Companion() {
        }

        @Nullable
        public static HomeNavigationScope fromSession(@NonNull final SessionScope sessionScope, @NonNull final SignedInResourceShutdownRegistry signedInResourceShutdownRegistry) {
            final LeaseState currentState = sessionScope.currentState();
            final LeaseState.Available available = (currentState instanceof LeaseState.Available) ? ((LeaseState.Available) currentState) : null;
            final SessionLease lease = (available != null) ? available.lease : null;
            if (lease == null) {
                return null;
            }
            // The generation is read once and then rechecked with isCurrentGeneration, so the
            // value that passes the check is the one stored in the scope.
            final long currentGeneration = signedInResourceShutdownRegistry.currentGeneration();
            return (!sessionScope.isCurrentLease(lease) || !signedInResourceShutdownRegistry.isCurrentGeneration(currentGeneration)) ? null : new HomeNavigationScope(TransitionFactory2.sessionTag, lease.generation, currentGeneration);
        }
    }
}
