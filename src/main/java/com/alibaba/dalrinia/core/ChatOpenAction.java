/*
 * Represents the requests for opening a chat as an abstract base with four subclasses.
 * OpenNoDataAction is a field-less singleton. OpenResultSession holds a session id with an
 * optional model mode and title, OpenConnectorAuthorization holds an attempt number with a URL,
 * and OpenRecommendedConversation holds a prompt key with a time string. Each value subclass has
 * equals, hashCode, toString, componentN and copy, all of which cover exactly the same fields in
 * constructor order. Two objects with equal fields therefore behave the same as map keys or in
 * comparisons. copy$default lets a caller replace only some fields, selected by a bit mask.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LongAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.StringAppender;

public abstract class ChatOpenAction {
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * The base constructors ignore their arguments; subclasses pass 0 only to pick the int
     * overload.
     */
    public ChatOpenAction() {
    }

    public ChatOpenAction(DefaultConstructorMarker marker) {
    }

    public ChatOpenAction(int i) {
    }

    /**
     * OpenNoDataAction has no equals override, so separately constructed instances differ. Test
     * with instanceof or reuse INSTANCE.
     */
    public static final class OpenNoDataAction extends ChatOpenAction {
        @NonNull
        public static final OpenNoDataAction INSTANCE = new OpenNoDataAction(0);

        public OpenNoDataAction() {
            super(0);
        }

        public OpenNoDataAction(int i) {
            super(0);
        }
    }

    public static final class OpenResultSession extends ChatOpenAction {
        @NonNull
        public static final Companion COMPANION = new Companion(0);
        /**
         * sessionId is the only field that must be non-null. modelMode and title may be null, and
         * equals, hashCode and toString each handle null for those two.
         */
        @NonNull
        public final String sessionId;
        @Nullable
        public final String modelMode;
        @Nullable
        public final String title;

        public OpenResultSession(@NonNull String sessionId2, @Nullable String modelMode2, @Nullable String title2) {
            super(0);
            this.sessionId = sessionId2;
            this.modelMode = modelMode2;
            this.title = title2;
        }

        /**
         * Each set bit in i keeps the current field instead of the argument: 1 for sessionId, 2
         * for modelMode, 4 for title. For example, i = 5 keeps sessionId and title and takes str2
         * as the new modelMode, which may be null.
         */
        public static /* synthetic */ OpenResultSession copy$default(OpenResultSession openResultSession, String str, String str2, String str3, int i, Object obj) {
            if ((i & 1) != 0) {
                str = openResultSession.sessionId;
            }
            if ((i & 2) != 0) {
                str2 = openResultSession.modelMode;
            }
            if ((i & 4) != 0) {
                str3 = openResultSession.title;
            }
            return openResultSession.copy(str, str2, str3);
        }

        /**
         * component1 to component3 return the fields in constructor order, so positional
         * destructuring matches the constructor.
         */
        @NonNull
        public final String component1() {
            return this.sessionId;
        }

        @Nullable
        public final String component2() {
            return this.modelMode;
        }

        @Nullable
        public final String component3() {
            return this.title;
        }

        @NonNull
        public final OpenResultSession copy(@NonNull String sessionId2, @Nullable String modelMode2, @Nullable String title2) {
            return new OpenResultSession(sessionId2, modelMode2, title2);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenResultSession)) {
                return false;
            }
            OpenResultSession openResultSession = (OpenResultSession) obj;
            // All three fields must match. A null modelMode or title equals only another null in
            // the same position, as decided by ObjectEquality.areEqual.
            return ObjectEquality.areEqual(this.sessionId, openResultSession.sessionId) && ObjectEquality.areEqual(this.modelMode, openResultSession.modelMode) && ObjectEquality.areEqual(this.title, openResultSession.title);
        }

        @Nullable
        public final String getModelMode() {
            return this.modelMode;
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        @Override
        public int hashCode() {
            // Null fields contribute 0. For example, sessionId "a" (hash 97) with both optional
            // fields null gives (97 * 31 + 0) * 31 + 0 = 93217.
            int result = this.sessionId.hashCode() * 31;
            String modelMode2 = this.modelMode;
            int result2 = (result + (modelMode2 == null ? 0 : modelMode2.hashCode())) * 31;
            String title2 = this.title;
            return result2 + (title2 != null ? title2.hashCode() : 0);
        }

        @Override
        @NonNull
        public String toString() {
            // Fields appear in constructor order. A null modelMode is rendered as the text null by
            // StringBuilder.append.
            return StringAppender.appendAndBuild(new StringBuilder("OpenResultSession(sessionId=").append(this.sessionId).append(", modelMode=").append(this.modelMode).append(", title="), this.title, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class OpenConnectorAuthorization extends ChatOpenAction {
        @NonNull
        public static final Companion COMPANION = new Companion(0);
        /**
         * attemptId is a primitive long. equals compares it with == and hashCode mixes it through
         * Long.hashCode.
         */
        public final long attemptId;
        @NonNull
        public final String url;

        public OpenConnectorAuthorization(long attemptId2, @NonNull String url2) {
            super(0);
            this.attemptId = attemptId2;
            this.url = url2;
        }

        /**
         * Bit 1 of i keeps the current attemptId and bit 2 keeps the current url. Otherwise the
         * passed j or str is used.
         */
        public static /* synthetic */ OpenConnectorAuthorization copy$default(OpenConnectorAuthorization openConnectorAuthorization, long j, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                j = openConnectorAuthorization.attemptId;
            }
            if ((i & 2) != 0) {
                str = openConnectorAuthorization.url;
            }
            return openConnectorAuthorization.copy(j, str);
        }

        public final long component1() {
            return this.attemptId;
        }

        @NonNull
        public final String component2() {
            return this.url;
        }

        @NonNull
        public final OpenConnectorAuthorization copy(long j, @NonNull String str) {
            return new OpenConnectorAuthorization(j, str);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenConnectorAuthorization)) {
                return false;
            }
            OpenConnectorAuthorization openConnectorAuthorization = (OpenConnectorAuthorization) obj;
            // The attempt number and the url must both match, so the same url with a different
            // attemptId is a different action.
            return this.attemptId == openConnectorAuthorization.attemptId && ObjectEquality.areEqual(this.url, openConnectorAuthorization.url);
        }

        public final long getAttemptId() {
            return this.attemptId;
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the high 32 bits into the low ones. For example, attemptId 5
            // with url "a" gives 5 * 31 + 97 = 252, and attemptId 1L << 32 hashes to 1.
            return (Long.hashCode(this.attemptId) * 31) + this.url.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("OpenConnectorAuthorization(attemptId=");
            LongAppender.append(this.attemptId, 10, builder, ", url=");
            return StringAppender.appendAndBuild(builder, this.url, ')');
        }

        /**
         * This overload forwards to the two-argument constructor and ignores the marker.
         */
        public OpenConnectorAuthorization(long attemptId2, String url2, DefaultConstructorMarker marker) {
            this(attemptId2, url2);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class OpenRecommendedConversation extends ChatOpenAction {
        @NonNull
        public static final Companion COMPANION = new Companion(0);
        /**
         * Both fields are required non-null strings. time is stored and compared as text and is
         * never parsed here.
         */
        @NonNull
        public final String promptKey;
        @NonNull
        public final String time;

        public OpenRecommendedConversation(@NonNull String str, @NonNull String str2) {
            super(0);
            this.promptKey = str;
            this.time = str2;
        }

        /**
         * Bit 1 of i keeps the current promptKey and bit 2 keeps the current time.
         */
        public static /* synthetic */ OpenRecommendedConversation copy$default(OpenRecommendedConversation openRecommendedConversation, String str, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                str = openRecommendedConversation.promptKey;
            }
            if ((i & 2) != 0) {
                str2 = openRecommendedConversation.time;
            }
            return openRecommendedConversation.copy(str, str2);
        }

        @NonNull
        public final String component1() {
            return this.promptKey;
        }

        @NonNull
        public final String component2() {
            return this.time;
        }

        @NonNull
        public final OpenRecommendedConversation copy(@NonNull String str, @NonNull String str2) {
            return new OpenRecommendedConversation(str, str2);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenRecommendedConversation)) {
                return false;
            }
            OpenRecommendedConversation openRecommendedConversation = (OpenRecommendedConversation) obj;
            return ObjectEquality.areEqual(this.promptKey, openRecommendedConversation.promptKey) && ObjectEquality.areEqual(this.time, openRecommendedConversation.time);
        }

        @NonNull
        public final String getPromptKey() {
            return this.promptKey;
        }

        @NonNull
        public final String getTime() {
            return this.time;
        }

        @Override
        public int hashCode() {
            // For example, promptKey "a" (97) and time "b" (98) hash to 97 * 31 + 98 = 3105.
            return (this.promptKey.hashCode() * 31) + this.time.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("OpenRecommendedConversation(promptKey=").append(this.promptKey).append(", time="), this.time, ')');
        }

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
     * Every Companion class here has no state and no methods beyond empty constructors. The
     * COMPANION fields only expose one instance of it.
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
