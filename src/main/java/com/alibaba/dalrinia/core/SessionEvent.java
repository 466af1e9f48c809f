/*
 * Models the events a desktop session can report as a closed set of SessionEvent subclasses.
 * Unknown and Closed carry no data and are used through shared INSTANCE singletons, while Created,
 * CreatedInitialPromptRejected and Updated are immutable value holders. The value classes compare
 * and hash by their fields, offer componentN accessors and copy for destructuring and changing
 * fields, and list their fields in toString. Each copy$default fills in unchanged arguments from a
 * bit mask before calling copy. Every Companion object is empty.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DesktopRemoteTarget;
import unnamed.DesktopSession;
import unnamed.EqualityUtil;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;

/**
 * Subclasses call the int constructor; none of the constructors do any work, and the base class
 * holds no state.
 */
public abstract class SessionEvent {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public SessionEvent() {
    }

    public SessionEvent(DefaultConstructorMarker marker) {
    }

    public SessionEvent(int unused) {
    }

    /**
     * Carries no data, so the shared INSTANCE is the value to use; equals is not overridden, so
     * comparison is by identity.
     */
    public static final class Unknown extends SessionEvent {

        @NonNull
        public static final Unknown INSTANCE = new Unknown(0);

        public Unknown() {
            super(0);
        }

        public Unknown(int unused) {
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

    public static final class Created extends SessionEvent {

        @NonNull
        public static final Companion Companion = new Companion(0);

        /**
         * session is required, while the two id fields may be null; null equals null in equals and
         * hashes to 0.
         */
        @NonNull
        public final DesktopSession session;

        @Nullable
        public final String initialPromptId;

        @Nullable
        public final String initialTurnId;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        public Created(@NonNull DesktopSession session, @Nullable String initialPromptId, @Nullable String initialTurnId) {
            super(0);
            this.session = session;
            this.initialPromptId = initialPromptId;
            this.initialTurnId = initialTurnId;
        }

        /**
         * Each set bit in mask replaces the matching argument with this object's field: 1 for
         * session, 2 for initialPromptId, 4 for initialTurnId. With mask 6, only the passed
         * session is kept and both ids come from created. marker is not read.
         */
        public static Created copy$default(Created created, DesktopSession session, String initialPromptId, String initialTurnId, int mask, Object marker) {
            if ((mask & 1) != 0) {
                session = created.session;
            }
            if ((mask & 2) != 0) {
                initialPromptId = created.initialPromptId;
            }
            if ((mask & 4) != 0) {
                initialTurnId = created.initialTurnId;
            }
            return created.copy(session, initialPromptId, initialTurnId);
        }

        @NonNull
        public final DesktopSession component1() {
            return this.session;
        }

        @Nullable
        public final String component2() {
            return this.initialPromptId;
        }

        @Nullable
        public final String component3() {
            return this.initialTurnId;
        }

        @NonNull
        public final Created copy(@NonNull DesktopSession session, @Nullable String initialPromptId, @Nullable String initialTurnId) {
            return new Created(session, initialPromptId, initialTurnId);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Created)) {
                return false;
            }
            Created created = (Created) other;
            // Equality needs the same class and all three fields equal under
            // EqualityUtil.areEqual; hashCode below uses the same three fields.
            return EqualityUtil.areEqual(this.session, created.session) && EqualityUtil.areEqual(this.initialPromptId, created.initialPromptId) && EqualityUtil.areEqual(this.initialTurnId, created.initialTurnId);
        }

        @Nullable
        public final String getInitialPromptId() {
            return this.initialPromptId;
        }

        @Nullable
        public final String getInitialTurnId() {
            return this.initialTurnId;
        }

        @NonNull
        public final DesktopSession getSession() {
            return this.session;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the usual multiplier of 31: (sessionHash * 31 + promptHash)
            // * 31 + turnHash, with 0 for a null id. For example, with both ids null the result is
            // session.hashCode() * 961.
            int sessionHash = this.session.hashCode() * 31;
            String promptId = this.initialPromptId;
            int promptHash = (sessionHash + (promptId == null ? 0 : promptId.hashCode())) * 31;
            String turnId = this.initialTurnId;
            return promptHash + (turnId != null ? turnId.hashCode() : 0);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("Created(session=");
            stringBuilder.append(this.session);
            stringBuilder.append(", initialPromptId=");
            stringBuilder.append(this.initialPromptId);
            stringBuilder.append(", initialTurnId=");
            // The last field and the closing parenthesis are appended by
            // StringAppender.appendStringAndChar, and its result is returned as the text.
            return StringAppender.appendStringAndChar(stringBuilder, this.initialTurnId, ')');
        }
    }

    public static final class CreatedInitialPromptRejected extends SessionEvent {

        @NonNull
        public static final Companion Companion = new Companion(0);

        /**
         * Both fields are non-null, and together they make up the whole value for equality and
         * copy.
         */
        @NonNull
        public final DesktopRemoteTarget target;

        @NonNull
        public final String sessionId;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        public CreatedInitialPromptRejected(@NonNull DesktopRemoteTarget target, @NonNull String sessionId) {
            super(0);
            this.target = target;
            this.sessionId = sessionId;
        }

        /**
         * Bit 1 keeps the original target and bit 2 keeps the original sessionId; with mask 0 both
         * passed arguments are used. marker is not read.
         */
        public static CreatedInitialPromptRejected copy$default(CreatedInitialPromptRejected createdInitialPromptRejected, DesktopRemoteTarget target, String sessionId, int mask, Object marker) {
            if ((mask & 1) != 0) {
                target = createdInitialPromptRejected.target;
            }
            if ((mask & 2) != 0) {
                sessionId = createdInitialPromptRejected.sessionId;
            }
            return createdInitialPromptRejected.copy(target, sessionId);
        }

        @NonNull
        public final DesktopRemoteTarget component1() {
            return this.target;
        }

        @NonNull
        public final String component2() {
            return this.sessionId;
        }

        @NonNull
        public final CreatedInitialPromptRejected copy(@NonNull DesktopRemoteTarget target, @NonNull String sessionId) {
            return new CreatedInitialPromptRejected(target, sessionId);
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CreatedInitialPromptRejected)) {
                return false;
            }
            CreatedInitialPromptRejected createdInitialPromptRejected = (CreatedInitialPromptRejected) other;
            // Equal only when both target and sessionId are equal under EqualityUtil.areEqual.
            return EqualityUtil.areEqual(this.target, createdInitialPromptRejected.target) && EqualityUtil.areEqual(this.sessionId, createdInitialPromptRejected.sessionId);
        }

        @NonNull
        public final DesktopRemoteTarget getTarget() {
            return this.target;
        }

        @Override
        public int hashCode() {
            // Mixes the hash of target's deviceId, multiplied by 31, with the hash of sessionId;
            // only deviceId of the target takes part in the hash.
            return this.sessionId.hashCode() + (this.target.deviceId.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("CreatedInitialPromptRejected(target=");
            stringBuilder.append(this.target);
            stringBuilder.append(", sessionId=");
            return StringAppender.appendStringAndChar(stringBuilder, this.sessionId, ')');
        }
    }

    public static final class Closed extends SessionEvent {

        /**
         * Like Unknown, Closed has no data: use INSTANCE, and note that equality is by identity
         * because equals is not overridden.
         */
        @NonNull
        public static final Closed INSTANCE = new Closed(0);

        public Closed() {
            super(0);
        }

        public Closed(int unused) {
            super(0);
        }
    }

    public static final class Updated extends SessionEvent {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final DesktopSession session;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        public Updated(@NonNull DesktopSession session) {
            super(0);
            this.session = session;
        }

        /**
         * Bit 1 of mask keeps the existing session; otherwise the passed session is used.
         */
        public static Updated copy$default(Updated updated, DesktopSession session, int mask, Object marker) {
            if ((mask & 1) != 0) {
                session = updated.session;
            }
            return updated.copy(session);
        }

        @NonNull
        public final DesktopSession component1() {
            return this.session;
        }

        @NonNull
        public final Updated copy(@NonNull DesktopSession session) {
            return new Updated(session);
        }

        @NonNull
        public final DesktopSession getSession() {
            return this.session;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Updated)) {
                return false;
            }
            return EqualityUtil.areEqual(this.session, ((Updated) other).session);
        }

        @Override
        public int hashCode() {
            // Both the hash and equality depend on session alone.
            return this.session.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("Updated(session=");
            stringBuilder.append(this.session);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
