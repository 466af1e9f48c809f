/*
 * Models the state of a remote artifact as nested subclasses. Empty and Idle are singletons
 * without data. InProgress, ResultUnknown and Retryable each carry a retryAfterMs delay that is
 * treated as unsigned. Ready carries a DesktopRemoteArtifact, and Failed carries a
 * DesktopRemoteArtifactFailure. The data-carrying subclasses get value semantics through equals,
 * hashCode, toString, component1 and copy. destroy on the base class checks the runtime subclass
 * and passes its payload to Disposable.Companion.destroyAll, so disposing a state disposes what it
 * holds.
 */
package com.alibaba.dalrinia.core;

import kotlin.ULong;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

/**
 * destroy recognizes only the six nested subclasses declared below. Any other subclass falls
 * through to Unreachable.noWhenBranchMatched.
 */
public abstract class RemoteArtifactState implements com.alibaba.dalrinia.core.Disposable {
    @NonNull
    public static final com.alibaba.dalrinia.core.RemoteArtifactState.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.Companion(0);
    
    public RemoteArtifactState() {
    }
    
    /**
     * Releases whatever the payload of the current state holds.
     */
    @java.lang.Override()
    public void destroy() {
        // Idle holds nothing to release, so it is checked first and skips every other branch.
        if (!(this instanceof Idle)) {
            if (this instanceof InProgress) {
                Disposable.Companion disposer = Disposable.Companion;
                Object[] args = new Object[1];
                // The delay is a plain long. It is boxed as an unsigned value with
                // UnsignedValues.boxULong before being placed in the Object array that destroyAll
                // receives.
                long retryAfterMs = ((InProgress) this).retryAfterMs;
                args[0] = UnsignedValues.boxULong(retryAfterMs);
                disposer.destroyAll(args);
            } else if (this instanceof ResultUnknown) {
                Disposable.Companion disposer = Disposable.Companion;
                Object[] args = new Object[1];
                long retryAfterMs = ((ResultUnknown) this).retryAfterMs;
                args[0] = UnsignedValues.boxULong(retryAfterMs);
                disposer.destroyAll(args);
            } else if (this instanceof Retryable) {
                Disposable.Companion disposer = Disposable.Companion;
                Object[] args = new Object[1];
                long retryAfterMs = ((Retryable) this).retryAfterMs;
                args[0] = UnsignedValues.boxULong(retryAfterMs);
                disposer.destroyAll(args);
            } else if (this instanceof Ready) {
                // Ready releases its artifact and Failed releases its failure, through the same
                // destroyAll call used for the delay states.
                Disposable.Companion.destroyAll(((Ready) this).artifact);
            } else if (this instanceof Failed) {
                Disposable.Companion.destroyAll(((Failed) this).failure);
            } else if (!(this instanceof Empty)) {
                Unreachable.noWhenBranchMatched();
            }
        }
    }
    
    /**
     * The marker and int constructors are both empty. The int form is the one the nested
     * subclasses call through super(0).
     */
    public RemoteArtifactState(DefaultConstructorMarker marker) {
    }
    
    public RemoteArtifactState(int unused) {
    }
    
    /**
     * Empty declares no fields and no equals, so two Empty objects are equal only if they are the
     * same object, which makes INSTANCE the value to compare against.
     */
    public static final class Empty extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.Empty INSTANCE = new com.alibaba.dalrinia.core.RemoteArtifactState.Empty(0);
        
        public Empty() {
            super(0);
        }
        
        public Empty(int unused) {
            super(0);
        }
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int unused) {
        }
    }
    
    /**
     * Failed wraps a single failure value. It is not a singleton, so every copy call yields a new
     * object.
     */
    public static final class Failed extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.Failed.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.Failed.Companion(0);
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure failure;
        
        public Failed(@NonNull
        com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure failure) {
            super(0);
            this.failure = failure;
        }
        
        /**
         * Default-argument form of {@link #copy}: bit 0 of the mask keeps the current failure.
         */
        public static com.alibaba.dalrinia.core.RemoteArtifactState.Failed copy$default(com.alibaba.dalrinia.core.RemoteArtifactState.Failed state, com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure failure, int mask, Object unused) {
            // For example, copy$default(s, other, 1, null) returns a Failed holding s.failure,
            // while a mask of 0 returns one holding other.
            return state.copy((mask & 1) != 0 ? state.failure : failure);
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure component1() {
            return failure;
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.RemoteArtifactState.Failed copy(@NonNull
        com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure failure) {
            return new com.alibaba.dalrinia.core.RemoteArtifactState.Failed(failure);
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure getFailure() {
            return failure;
        }
        
        @java.lang.Override()
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.alibaba.dalrinia.core.RemoteArtifactState.Failed)) {
                return false;
            }
            com.alibaba.dalrinia.core.RemoteArtifactState.Failed that = (com.alibaba.dalrinia.core.RemoteArtifactState.Failed) other;
            // Failures are compared with ==, so two Failed states are equal when they hold the
            // identical failure object.
            return failure == that.failure;
        }
        
        @java.lang.Override()
        public int hashCode() {
            return failure.hashCode();
        }
        
        @java.lang.Override()
        @NonNull
        public java.lang.String toString() {
            // The failure is rendered with its own toString inside the Failed(...) text.
            return "Failed(failure=" + failure + ")";
        }
        
        public static final class Companion {
            
            public Companion() {
            }
            
            public Companion(DefaultConstructorMarker marker) {
            }
            
            public Companion(int unused) {
            }
        }
    }
    
    /**
     * InProgress carries only the delay, and its equals, hashCode and toString all derive from
     * that one field.
     */
    public static final class InProgress extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.InProgress.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.InProgress.Companion(0);
        /**
         * Treated as an unsigned 64-bit millisecond count: toString prints it unsigned and destroy
         * boxes it as unsigned.
         */
        public final long retryAfterMs;
        
        public InProgress(long retryAfterMs) {
            super(0);
            this.retryAfterMs = retryAfterMs;
        }
        
        /**
         * Default-argument form of {@link #copy}: bit 0 of the mask keeps the current delay.
         */
        public static com.alibaba.dalrinia.core.RemoteArtifactState.InProgress copy$default(com.alibaba.dalrinia.core.RemoteArtifactState.InProgress state, long retryAfterMs, int mask, Object unused) {
            // With mask 1 the argument is ignored: copy$default(s, 500, 1, null) yields an
            // InProgress with s's delay, while mask 0 yields one with 500.
            long delay = (mask & 1) != 0 ? state.retryAfterMs : retryAfterMs;
            return new com.alibaba.dalrinia.core.RemoteArtifactState.InProgress(delay);
        }
        
        public final long component1() {
            return retryAfterMs;
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.RemoteArtifactState.InProgress copy(long retryAfterMs) {
            return new com.alibaba.dalrinia.core.RemoteArtifactState.InProgress(retryAfterMs);
        }
        
        public final long getRetryAfterMs() {
            return retryAfterMs;
        }
        
        @java.lang.Override()
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.alibaba.dalrinia.core.RemoteArtifactState.InProgress)) {
                return false;
            }
            com.alibaba.dalrinia.core.RemoteArtifactState.InProgress that = (com.alibaba.dalrinia.core.RemoteArtifactState.InProgress) other;
            // Plain long equality also serves as unsigned equality, since both compare all 64
            // bits.
            return retryAfterMs == that.retryAfterMs;
        }
        
        @java.lang.Override()
        public int hashCode() {
            return Long.hashCode(retryAfterMs);
        }
        
        @java.lang.Override()
        @NonNull
        public java.lang.String toString() {
            StringBuilder builder = new StringBuilder("InProgress(retryAfterMs=");
            // A stored -1 prints as InProgress(retryAfterMs=18446744073709551615) rather than as a
            // negative number.
            return builder.append(Long.toUnsignedString(retryAfterMs)).append(')').toString();
        }
        
        /**
         * The marker form only delegates to the one-argument constructor.
         */
        public InProgress(long retryAfterMs, DefaultConstructorMarker marker) {
            this(retryAfterMs);
        }
        
        public static final class Companion {
            
            public Companion() {
            }
            
            public Companion(DefaultConstructorMarker marker) {
            }
            
            public Companion(int unused) {
            }
        }
    }
    
    /**
     * Idle, like Empty, has no fields, so equality is identity and INSTANCE is the shared value;
     * destroy returns at once for it.
     */
    public static final class Idle extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.Idle INSTANCE = new com.alibaba.dalrinia.core.RemoteArtifactState.Idle(0);
        
        public Idle() {
            super(0);
        }
        
        public Idle(int unused) {
            super(0);
        }
    }
    
    /**
     * Ready holds one artifact and gives the state value semantics based on that artifact.
     */
    public static final class Ready extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.Ready.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.Ready.Companion(0);
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifact artifact;
        
        public Ready(@NonNull
        com.alibaba.dalrinia.core.DesktopRemoteArtifact artifact) {
            super(0);
            this.artifact = artifact;
        }
        
        /**
         * Default-argument form of {@link #copy}: bit 0 of the mask keeps the current artifact.
         */
        public static com.alibaba.dalrinia.core.RemoteArtifactState.Ready copy$default(com.alibaba.dalrinia.core.RemoteArtifactState.Ready state, com.alibaba.dalrinia.core.DesktopRemoteArtifact artifact, int mask, Object unused) {
            // With mask 1 the current artifact is kept: copy$default(s, a, 1, null) returns a
            // Ready holding s.artifact, while mask 0 returns one holding a.
            return state.copy((mask & 1) != 0 ? state.artifact : artifact);
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifact component1() {
            return artifact;
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.RemoteArtifactState.Ready copy(@NonNull
        com.alibaba.dalrinia.core.DesktopRemoteArtifact artifact) {
            return new com.alibaba.dalrinia.core.RemoteArtifactState.Ready(artifact);
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.DesktopRemoteArtifact getArtifact() {
            return artifact;
        }
        
        @java.lang.Override()
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.alibaba.dalrinia.core.RemoteArtifactState.Ready)) {
                return false;
            }
            com.alibaba.dalrinia.core.RemoteArtifactState.Ready that = (com.alibaba.dalrinia.core.RemoteArtifactState.Ready) other;
            // Intrinsics.areEqual handles null on either side and otherwise calls equals, so two
            // Ready states with equal but distinct artifacts compare equal.
            if (!Intrinsics.areEqual(artifact, that.artifact)) {
                return false;
            }
            return true;
        }
        
        @java.lang.Override()
        public int hashCode() {
            // Delegates to the artifact, so the hash follows the same artifact that equals
            // compares.
            return artifact.hashCode();
        }
        
        @java.lang.Override()
        @NonNull
        public java.lang.String toString() {
            // The artifact is rendered with its own toString inside the Ready(...) text.
            return "Ready(artifact=" + artifact + ")";
        }
        
        public static final class Companion {
            
            public Companion() {
            }
            
            public Companion(DefaultConstructorMarker marker) {
            }
            
            public Companion(int unused) {
            }
        }
    }
    
    /**
     * ResultUnknown has the same shape as InProgress and Retryable. Its equals accepts only
     * another ResultUnknown, so these three states never compare equal to each other, even with
     * the same delay.
     */
    public static final class ResultUnknown extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown.Companion(0);
        /**
         * Unsigned millisecond delay, printed with Long.toUnsignedString and boxed as unsigned in
         * destroy.
         */
        public final long retryAfterMs;
        
        public ResultUnknown(long retryAfterMs) {
            super(0);
            this.retryAfterMs = retryAfterMs;
        }
        
        /**
         * Default-argument form of {@link #copy}: bit 0 of the mask keeps the current delay.
         */
        public static com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown copy$default(com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown state, long retryAfterMs, int mask, Object unused) {
            // Mask 1 keeps the existing delay: copy$default(s, 0, 1, null) returns a ResultUnknown
            // with s.retryAfterMs, while mask 0 returns one with 0.
            long delay = (mask & 1) != 0 ? state.retryAfterMs : retryAfterMs;
            return new com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown(delay);
        }
        
        public final long component1() {
            return retryAfterMs;
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown copy(long retryAfterMs) {
            return new com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown(retryAfterMs);
        }
        
        public final long getRetryAfterMs() {
            return retryAfterMs;
        }
        
        @java.lang.Override()
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown)) {
                return false;
            }
            com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown that = (com.alibaba.dalrinia.core.RemoteArtifactState.ResultUnknown) other;
            return retryAfterMs == that.retryAfterMs;
        }
        
        @java.lang.Override()
        public int hashCode() {
            // Long.hashCode folds the two 32-bit halves together, so equal delays always share a
            // hash.
            return Long.hashCode(retryAfterMs);
        }
        
        @java.lang.Override()
        @NonNull
        public java.lang.String toString() {
            StringBuilder builder = new StringBuilder("ResultUnknown(retryAfterMs=");
            // The delay is printed unsigned, so a stored -1 shows as 18446744073709551615.
            return builder.append(Long.toUnsignedString(retryAfterMs)).append(')').toString();
        }
        
        public ResultUnknown(long retryAfterMs, DefaultConstructorMarker marker) {
            this(retryAfterMs);
        }
        
        public static final class Companion {
            
            public Companion() {
            }
            
            public Companion(DefaultConstructorMarker marker) {
            }
            
            public Companion(int unused) {
            }
        }
    }
    
    /**
     * Retryable is the third delay-carrying state. The class check in its equals keeps it distinct
     * from InProgress and ResultUnknown that hold the same delay.
     */
    public static final class Retryable extends com.alibaba.dalrinia.core.RemoteArtifactState {
        @NonNull
        public static final com.alibaba.dalrinia.core.RemoteArtifactState.Retryable.Companion Companion = new com.alibaba.dalrinia.core.RemoteArtifactState.Retryable.Companion(0);
        /**
         * Unsigned millisecond delay, read as unsigned by toString and destroy.
         */
        public final long retryAfterMs;
        
        public Retryable(long retryAfterMs) {
            super(0);
            this.retryAfterMs = retryAfterMs;
        }
        
        /**
         * Default-argument form of {@link #copy}: bit 0 of the mask keeps the current delay.
         */
        public static com.alibaba.dalrinia.core.RemoteArtifactState.Retryable copy$default(com.alibaba.dalrinia.core.RemoteArtifactState.Retryable state, long retryAfterMs, int mask, Object unused) {
            // For example, copy$default(s, 250, 1, null) keeps s's delay, and the same call with
            // mask 0 gives a Retryable with 250.
            long delay = (mask & 1) != 0 ? state.retryAfterMs : retryAfterMs;
            return new com.alibaba.dalrinia.core.RemoteArtifactState.Retryable(delay);
        }
        
        public final long component1() {
            return retryAfterMs;
        }
        
        @NonNull
        public final com.alibaba.dalrinia.core.RemoteArtifactState.Retryable copy(long retryAfterMs) {
            return new com.alibaba.dalrinia.core.RemoteArtifactState.Retryable(retryAfterMs);
        }
        
        public final long getRetryAfterMs() {
            return retryAfterMs;
        }
        
        @java.lang.Override()
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.alibaba.dalrinia.core.RemoteArtifactState.Retryable)) {
                return false;
            }
            com.alibaba.dalrinia.core.RemoteArtifactState.Retryable that = (com.alibaba.dalrinia.core.RemoteArtifactState.Retryable) other;
            // Only the raw 64-bit delays are compared; the class was already checked above.
            return retryAfterMs == that.retryAfterMs;
        }
        
        @java.lang.Override()
        public int hashCode() {
            return Long.hashCode(retryAfterMs);
        }
        
        @java.lang.Override()
        @NonNull
        public java.lang.String toString() {
            StringBuilder builder = new StringBuilder("Retryable(retryAfterMs=");
            // Long.toUnsignedString keeps values above Long.MAX_VALUE from printing as negative
            // numbers.
            return builder.append(Long.toUnsignedString(retryAfterMs)).append(')').toString();
        }
        
        public Retryable(long retryAfterMs, DefaultConstructorMarker marker) {
            this(retryAfterMs);
        }
        
        public static final class Companion {
            
            public Companion() {
            }
            
            public Companion(DefaultConstructorMarker marker) {
            }
            
            public Companion(int unused) {
            }
        }
    }
}
