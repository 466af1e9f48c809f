/*
 * Describes a tool call's content at a given revision as one of three immutable variants: Loading
 * with a title, Unavailable with a Failure reason and an optional earlier ToolCallContent, or
 * Ready with a required body. Each variant passes its revision to the base constructor and also
 * stores it in its own field of the same name. Each also overrides getRevision to return that
 * field, so both copies hold the argument. New states come from the constructors, copy or the
 * mask-driven copyWithDefaults. Equality and hashing are per variant and include the revision, so
 * the same body at two revisions compares unequal.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.LongAppender;
import unnamed.StringAppender;
import unnamed.ToolCallContent;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class ChatToolContent {
    /**
     * Reasons carried by Unavailable; Unavailable.equals compares them with ==.
     */
    public enum Failure {
        INCOMPLETE,
        MISSING_TEMPLATE,
        MISSING_BASE,
        INVALID_CONTENT,
        TOO_LARGE;

        @NonNull
        public static EnumEntries<Failure> getEntries() {
            return ENTRIES;
        }

        /**
         * Built once from values() after the constants exist; getEntries returns this list in
         * declaration order.
         */
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final static class Loading extends ChatToolContent {
        public final long revision;
        @NonNull
        public final String title;

        /**
         * super(revision) has to run first, so the base field is set before title is null-checked;
         * a null title then throws NullPointerException from getClass().
         */
        public Loading(long revision, String title) {
            super(revision);
            title.getClass();
            this.revision = revision;
            this.title = title;
        }

        /**
         * Bit 1 keeps loading.revision and bit 2 keeps loading.title, so mask 3 yields an equal
         * copy and mask 1 replaces only the title.
         */
        public static Loading copyWithDefaults(Loading loading, long revision, String title, int mask, Object marker) {
            return loading.copy((mask & 1) != 0 ? loading.revision : revision, (mask & 2) != 0 ? loading.title : title);
        }

        /**
         * Reads this class's field, which hides the base field of the same name; both hold the
         * same constructor argument.
         */
        @Override
        public long getRevision() {
            return this.revision;
        }

        public final long getRevisionNumber() {
            return this.revision;
        }

        @NonNull
        public final String getTitle() {
            return this.title;
        }

        @NonNull
        public final Loading copy(long revision, @NonNull String title) {
            title.getClass();
            return new Loading(revision, title);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Loading)) {
                return false;
            }
            Loading loading = (Loading) other;
            if (this.revision != loading.revision) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, loading.title)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getTitleText() {
            return this.title;
        }

        @Override
        public int hashCode() {
            // For revision 5 and title "a", Long.hashCode(5) is 5, so the result is 5 * 31 + 97 =
            // 252.
            return (Long.hashCode(this.revision) * 31) + this.title.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Loading(revision=");
            LongAppender.append(this.revision, 10, builder, ", title=");
            return StringAppender.appendAndClose(builder, this.title, ')');
        }

        public Loading(long revision, String title, DefaultConstructorMarker marker) {
            this(revision, title);
        }
    }

    /**
     * A failed state with a required Failure and a nullable previous value; equals checks
     * revision, then reason, then previous.
     */
    public final static class Unavailable extends ChatToolContent {
        public final long revision;
        @NonNull
        public final Failure reason;
        @Nullable
        public final ToolCallContent previous;

        /**
         * Only reason is null-checked; previous may be null and is stored as given.
         */
        public Unavailable(long revision, Failure reason, ToolCallContent previous) {
            super(revision);
            reason.getClass();
            this.revision = revision;
            this.reason = reason;
            this.previous = previous;
        }

        /**
         * Bits 1, 2 and 4 keep revision, reason and previous from unavailable; for example, mask 6
         * moves to a new revision but keeps the reason and the previous content.
         */
        public static Unavailable copyWithDefaults(Unavailable unavailable, long revision, Failure reason, ToolCallContent previous, int mask, Object marker) {
            return unavailable.copy((mask & 1) != 0 ? unavailable.revision : revision, (mask & 2) != 0 ? unavailable.reason : reason, (mask & 4) != 0 ? unavailable.previous : previous);
        }

        @Override
        public long getRevision() {
            return this.revision;
        }

        public final long getRevisionNumber() {
            return this.revision;
        }

        @NonNull
        public final Failure getReason() {
            return this.reason;
        }

        @Nullable
        public final ToolCallContent getPrevious() {
            return this.previous;
        }

        @NonNull
        public final Unavailable copy(long revision, @NonNull Failure reason, @Nullable ToolCallContent previous) {
            reason.getClass();
            return new Unavailable(revision, reason, previous);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Unavailable)) {
                return false;
            }
            Unavailable unavailable = (Unavailable) other;
            if (this.revision != unavailable.revision) {
                return false;
            }
            if (this.reason != unavailable.reason) {
                return false;
            }
            if (!Intrinsics.areEqual(this.previous, unavailable.previous)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final Failure getReasonValue() {
            return this.reason;
        }

        @Nullable
        public final ToolCallContent getPreviousValue() {
            return this.previous;
        }

        @Override
        public int hashCode() {
            // With previous null the last term is 0, so the hash is (Long.hashCode(revision) * 31
            // + reason's hash) * 31.
            int result = ((Long.hashCode(this.revision) * 31) + this.reason.hashCode()) * 31;
            ToolCallContent toolCallContent = this.previous;
            return result + (toolCallContent == null ? 0 : toolCallContent.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Unavailable(revision=");
            LongAppender.append(this.revision, 10, builder, ", reason=");
            return builder.append(this.reason).append(", previous=").append(this.previous).append(')').toString();
        }

        public Unavailable(long revision, Failure reason, ToolCallContent previous, DefaultConstructorMarker marker) {
            this(revision, reason, previous);
        }
    }

    /**
     * Holds a required ToolCallContent body alongside the revision.
     */
    public final static class Ready extends ChatToolContent {
        public final long revision;
        @NonNull
        public final ToolCallContent body;

        public Ready(long revision, ToolCallContent body) {
            super(revision);
            body.getClass();
            this.revision = revision;
            this.body = body;
        }

        /**
         * Bit 1 keeps ready.revision and bit 2 keeps ready.body, so mask 2 with a new revision
         * re-tags the same body.
         */
        public static Ready copyWithDefaults(Ready ready, long revision, ToolCallContent body, int mask, Object marker) {
            return ready.copy((mask & 1) != 0 ? ready.revision : revision, (mask & 2) != 0 ? ready.body : body);
        }

        @Override
        public long getRevision() {
            return this.revision;
        }

        public final long getRevisionNumber() {
            return this.revision;
        }

        @NonNull
        public final ToolCallContent getBody() {
            return this.body;
        }

        @NonNull
        public final Ready copy(long revision, @NonNull ToolCallContent body) {
            body.getClass();
            return new Ready(revision, body);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ready)) {
                return false;
            }
            Ready ready = (Ready) other;
            if (this.revision != ready.revision) {
                return false;
            }
            if (!Intrinsics.areEqual(this.body, ready.body)) {
                return false;
            }
            return true;
        }

        /**
         * Returns the same body object as getBody.
         */
        @NonNull
        public final ToolCallContent getBodyText() {
            return this.body;
        }

        @Override
        public int hashCode() {
            return (Long.hashCode(this.revision) * 31) + this.body.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Ready(revision=");
            LongAppender.append(this.revision, 10, builder, ", body=");
            return builder.append(this.body).append(')').toString();
        }

        public Ready(long revision, ToolCallContent body, DefaultConstructorMarker marker) {
            this(revision, body);
        }
    }

    /**
     * Set once from the constructor argument. Subclasses here declare their own revision field
     * that hides this one, so a reference typed as ChatToolContent reads this field directly while
     * getRevision returns the subclass field; both get the same value.
     */
    public final long revision;

    public ChatToolContent(long revision) {
        this.revision = revision;
    }

    public ChatToolContent(long revision, DefaultConstructorMarker marker) {
        this(revision);
    }

    /**
     * Each subclass in this file overrides this with a read of its own field, which holds the same
     * value.
     */
    public long getRevision() {
        return this.revision;
    }
}
