/*
 * Holds one permission request for a tool call as an immutable value: identifiers, a title, the
 * selectable options, the current phase, a decision revision, optional tool-action content and a
 * read-only flag. Each Option pairs an id and a name with a Kind. The phase is one of six nested
 * Phase subclasses: the shared singletons Pending, Awaiting and Idle, or Selected, Submitting and
 * Failed, which carry an option id and, for Failed, a Failure reason. Nothing is changed in place;
 * a new state comes from copy or the mask-driven copyWithDefaults. equals and hashCode cover all
 * eight fields, so a change to any of them, including the phase or the revision, yields an unequal
 * value.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import com.alibaba.dalrinia.core.ToolAction;
import java.util.List;

import kotlin.enums.EnumEntriesKt;

import unnamed.ListHashes;
import unnamed.LongAppender;
import unnamed.LongHashes;
import unnamed.StringAppender;
import unnamed.StringHashes;
import unnamed.ToStringHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ChatPermissionRequest {
    /**
     * Reasons held only by Phase.Failed, where Failed.equals compares them with ==, which is exact
     * for enum constants.
     */
    public enum Failure {
        SEND_FAILED,
        SEND_TIMED_OUT;

        @NonNull
        public static EnumEntries<Failure> getEntries() {
            return ENTRIES;
        }

        /**
         * Built once from values() when the enum loads; Java sets up the constants before this
         * field, so the list is complete, and getEntries returns it in declaration order.
         */
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    /**
     * The kind attached to each Option; Option.equals compares it with ==.
     */
    public enum Kind {
        ALLOW_ONCE,
        ALLOW_ALWAYS,
        REJECT_ONCE,
        REJECT_ALWAYS;

        @NonNull
        public static EnumEntries<Kind> getEntries() {
            return ENTRIES;
        }

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NonNull
    public final String itemId;
    @NonNull
    public final String toolCallId;
    @NonNull
    public final String title;
    /**
     * Stored as passed, with no copy made here, so later changes to the caller's list show through
     * and change equals and hashCode; element order counts in both.
     */
    @NonNull
    public final List<Option> options;
    @NonNull
    public final Phase phase;
    /**
     * Any long is accepted without a range check; equals compares it exactly, so the same request
     * at two revisions is unequal.
     */
    public final long decisionRevision;
    /**
     * May be null, unlike the String, List and Phase fields; hashCode counts a null here as 0.
     */
    @Nullable
    public final ToolAction content;
    public final boolean readOnly;

    // Set bits in mask replace content with null and readOnly with false.
    public ChatPermissionRequest(String itemId, String toolCallId, String title, List options, Phase phase, long decisionRevision, ToolAction content, boolean readOnly, int mask, DefaultConstructorMarker marker) {
        // Only bits 64 and 128 are read, so mask 192 gives null content and false readOnly, while
        // mask 64 keeps readOnly as passed; the lower bits and the marker are ignored, and the
        // five null checks still run in the constructor this delegates to.
        this(itemId, toolCallId, title, options, phase, decisionRevision, (mask & 64) != 0 ? null : content, (mask & 128) != 0 ? false : readOnly);
    }

    // Set bits in mask take the matching value from request instead of the argument.
    public static ChatPermissionRequest copyWithDefaults(ChatPermissionRequest request, String itemId, String toolCallId, String title, List options, Phase phase, long decisionRevision, ToolAction content, boolean readOnly, int mask, Object marker) {
        // Bits follow parameter order: 1 itemId, 2 toolCallId, 4 title, 8 options, 16 phase, 32
        // decisionRevision, 64 content, 128 readOnly. For example, mask 239 (255 minus 16) keeps
        // every field of request except phase, which is taken from the argument. Bit 64 here keeps
        // request.content, whereas in the masked constructor it forces null. The marker is never
        // read, and arguments taken for non-null fields still pass the null checks in copy.
        return request.copy((mask & 1) != 0 ? request.itemId : itemId, (mask & 2) != 0 ? request.toolCallId : toolCallId, (mask & 4) != 0 ? request.title : title, (mask & 8) != 0 ? request.options : options, (mask & 16) != 0 ? request.phase : phase, (mask & 32) != 0 ? request.decisionRevision : decisionRevision, (mask & 64) != 0 ? request.content : content, (mask & 128) != 0 ? request.readOnly : readOnly);
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    @NonNull
    public final String getToolCallId() {
        return this.toolCallId;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final List<Option> getOptions() {
        return this.options;
    }

    @NonNull
    public final Phase getPhase() {
        return this.phase;
    }

    public final long getDecisionRevision() {
        return this.decisionRevision;
    }

    @Nullable
    public final ToolAction getContent() {
        return this.content;
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    /**
     * Forwards every argument unchanged; the marker is never read.
     */
    public ChatPermissionRequest(String itemId, String toolCallId, String title, List options, Phase phase, long decisionRevision, ToolAction content, boolean readOnly, DefaultConstructorMarker marker) {
        this(itemId, toolCallId, title, options, phase, decisionRevision, content, readOnly);
    }

    public ChatPermissionRequest(@NonNull String itemId, @NonNull String toolCallId, @NonNull String title, @NonNull List<Option> list, @NonNull Phase phase, long decisionRevision, @Nullable ToolAction content, boolean readOnly) {
        // getClass() on a null reference throws NullPointerException, so these five calls reject
        // null for each non-null parameter before any field is assigned; content is left unchecked
        // because it may be null.
        itemId.getClass();
        toolCallId.getClass();
        title.getClass();
        list.getClass();
        phase.getClass();
        this.itemId = itemId;
        this.toolCallId = toolCallId;
        this.title = title;
        this.options = list;
        this.phase = phase;
        this.decisionRevision = decisionRevision;
        this.content = content;
        this.readOnly = readOnly;
    }

    /**
     * The accessors from here to isReadOnlyValue read the same final fields as the getters above,
     * so each pair always returns the same value.
     */
    @Nullable
    public final ToolAction getContentValue() {
        return this.content;
    }

    public final long getDecisionRevisionValue() {
        return this.decisionRevision;
    }

    @NonNull
    public final String getItemIdText() {
        return this.itemId;
    }

    @NonNull
    public final List<Option> getOptionList() {
        return this.options;
    }

    @NonNull
    public final Phase getPhaseValue() {
        return this.phase;
    }

    @NonNull
    public final String getTitleText() {
        return this.title;
    }

    @NonNull
    public final String getToolCallIdText() {
        return this.toolCallId;
    }

    public final boolean isReadOnlyValue() {
        return this.readOnly;
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch. Intrinsics.areEqual
     * also handles a null content. Options match only if both lists hold equal Options in the same
     * order. Phase uses the subclass's own equals, so singleton phases match by identity and the
     * others by their fields.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatPermissionRequest)) {
            return false;
        }
        ChatPermissionRequest chatPermissionRequest = (ChatPermissionRequest) other;
        if (!Intrinsics.areEqual(this.itemId, chatPermissionRequest.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toolCallId, chatPermissionRequest.toolCallId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, chatPermissionRequest.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, chatPermissionRequest.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phase, chatPermissionRequest.phase)) {
            return false;
        }
        if (this.decisionRevision != chatPermissionRequest.decisionRevision) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, chatPermissionRequest.content)) {
            return false;
        }
        return this.readOnly == chatPermissionRequest.readOnly;
    }

    @Override
    public int hashCode() {
        // Seeds with itemId's hash times 31, then passes the running result and the factor 31 to
        // helper combiners for the next fields. It uses exactly the eight fields that equals
        // compares, so equal requests hash alike.
        int result = this.itemId.hashCode() * 31;
        result = StringHashes.combine(this.toolCallId, result, 31);
        result = StringHashes.combine(this.title, result, 31);
        result = ListHashes.combine(this.options, result, 31);
        // The phase hash is added before multiplying; for Pending, Awaiting and Idle it is
        // Object's identity hash, which can differ between runs.
        result = (this.phase.hashCode() + result) * 31;
        result = LongHashes.combine(this.decisionRevision, result, 31);
        ToolAction content = this.content;
        // A null content adds 0, so this step reduces to result * 31.
        result = (result + (content == null ? 0 : content.hashCode())) * 31;
        // Added last without a further multiply; Boolean.hashCode gives 1231 for true and 1237 for
        // false.
        return Boolean.hashCode(this.readOnly) + result;
    }

    @Override
    @NonNull
    public String toString() {
        // The labels written are itemId, toolCallId, title, options, phase, decisionRevision,
        // content and isReadOnly, the last differing from the field name readOnly; a null content
        // is written as null by StringBuilder.append.
        StringBuilder builder = new StringBuilder("ChatPermissionRequest(itemId=");
        builder.append(this.itemId);
        builder.append(", toolCallId=");
        builder.append(this.toolCallId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", options=");
        builder.append(this.options);
        builder.append(", phase=");
        builder.append(this.phase);
        builder.append(", decisionRevision=");
        LongAppender.append(this.decisionRevision, 10, builder, ", content=");
        return ToStringHelper.appendAndClose(builder.append(this.content).append(", isReadOnly="), this.readOnly, ')');
    }

    @NonNull
    public final ChatPermissionRequest copy(@NonNull String itemId, @NonNull String toolCallId, @NonNull String title, @NonNull List<Option> list, @NonNull Phase phase, long decisionRevision, @Nullable ToolAction content, boolean readOnly) {
        // Checks the same five non-null arguments, and the constructor checks them again; the
        // result is always a new object, and this one is left unchanged.
        itemId.getClass();
        toolCallId.getClass();
        title.getClass();
        list.getClass();
        phase.getClass();
        return new ChatPermissionRequest(itemId, toolCallId, title, list, phase, decisionRevision, content, readOnly);
    }

    /**
     * Base of the request's phase. It declares no fields and no equals, so each subclass decides
     * equality itself. The int and marker constructors do nothing beyond the no-argument one and
     * let subclasses call super(0).
     */
    public static abstract class Phase {

        public Phase() {
        }

        public Phase(DefaultConstructorMarker marker) {
            this();
        }

        public Phase(int ignored) {
        }

        /**
         * A field-free phase held as the shared INSTANCE. equals and hashCode come from Object, so
         * a Pending equals only itself, and another object made through the public constructors
         * would not match INSTANCE.
         */
        public final static class Pending extends Phase {
            @NonNull
            public static final Pending INSTANCE = new Pending(0);

            public Pending() {
                super(0);
            }

            public Pending(int ignored) {
                super(0);
            }
        }

        /**
         * Same shape as Pending: one shared INSTANCE and identity equality.
         */
        public final static class Awaiting extends Phase {
            @NonNull
            public static final Awaiting INSTANCE = new Awaiting(0);

            public Awaiting() {
                super(0);
            }

            public Awaiting(int ignored) {
                super(0);
            }
        }

        /**
         * Carries the id of the chosen option. equals and hashCode use only optionId, so two
         * Selected with the same id are equal. The id is not checked against the request's options
         * here.
         */
        public final static class Selected extends Phase {
            @NonNull
            public final String optionId;

            public Selected(@NonNull String optionId) {
                super(0);
                optionId.getClass();
                this.optionId = optionId;
            }

            /**
             * Bit 1 keeps selected.optionId and ignores the argument; with mask 0 the argument is
             * used and must be non-null. The marker is unused.
             */
            public static Selected copyWithDefaults(Selected selected, String optionId, int mask, Object marker) {
                return selected.copy((mask & 1) != 0 ? selected.optionId : optionId);
            }

            @NonNull
            public final String getOptionId() {
                return this.optionId;
            }

            @NonNull
            public final Selected copy(@NonNull String optionId) {
                optionId.getClass();
                return new Selected(optionId);
            }

            @NonNull
            public final String getOptionIdValue() {
                return this.optionId;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Selected)) {
                    return false;
                }
                Selected selected = (Selected) other;
                if (!Intrinsics.areEqual(this.optionId, selected.optionId)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.optionId.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                return StringAppender.appendAndClose(new StringBuilder("Selected(optionId="), this.optionId, ')');
            }
        }

        /**
         * Same fields and rules as Selected, but a distinct final class: Selected("a") never
         * equals Submitting("a"), because each equals first requires its own type.
         */
        public final static class Submitting extends Phase {
            @NonNull
            public final String optionId;

            public Submitting(@NonNull String optionId) {
                super(0);
                optionId.getClass();
                this.optionId = optionId;
            }

            /**
             * Bit 1 keeps submitting.optionId; otherwise the argument must pass copy's null check.
             */
            public static Submitting copyWithDefaults(Submitting submitting, String optionId, int mask, Object marker) {
                return submitting.copy((mask & 1) != 0 ? submitting.optionId : optionId);
            }

            @NonNull
            public final String getOptionId() {
                return this.optionId;
            }

            @NonNull
            public final Submitting copy(@NonNull String optionId) {
                optionId.getClass();
                return new Submitting(optionId);
            }

            @NonNull
            public final String getOptionIdValue() {
                return this.optionId;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Submitting)) {
                    return false;
                }
                Submitting submitting = (Submitting) other;
                if (!Intrinsics.areEqual(this.optionId, submitting.optionId)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.optionId.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                return StringAppender.appendAndClose(new StringBuilder("Submitting(optionId="), this.optionId, ')');
            }
        }

        /**
         * Pairs an option id with a Failure reason; both are non-null, and both decide equality.
         */
        public final static class Failed extends Phase {
            @NonNull
            public final String optionId;
            @NonNull
            public final Failure reason;

            public Failed(@NonNull String optionId, @NonNull Failure reason) {
                super(0);
                optionId.getClass();
                reason.getClass();
                this.optionId = optionId;
                this.reason = reason;
            }

            /**
             * Bit 1 keeps optionId and bit 2 keeps reason, so mask 2 takes a new optionId but
             * keeps the old reason.
             */
            public static Failed copyWithDefaults(Failed failed, String optionId, Failure reason, int mask, Object marker) {
                return failed.copy((mask & 1) != 0 ? failed.optionId : optionId, (mask & 2) != 0 ? failed.reason : reason);
            }

            @NonNull
            public final String getOptionId() {
                return this.optionId;
            }

            @NonNull
            public final Failure getReason() {
                return this.reason;
            }

            @NonNull
            public final Failed copy(@NonNull String optionId, @NonNull Failure reason) {
                optionId.getClass();
                reason.getClass();
                return new Failed(optionId, reason);
            }

            @NonNull
            public final String getOptionIdText() {
                return this.optionId;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Failed)) {
                    return false;
                }
                Failed failed = (Failed) other;
                if (!Intrinsics.areEqual(this.optionId, failed.optionId)) {
                    return false;
                }
                return this.reason == failed.reason;
            }

            @NonNull
            public final Failure getReasonValue() {
                return this.reason;
            }

            @Override
            public int hashCode() {
                // For optionId "a" the first term is 97 * 31 = 3007, and the reason's hash is
                // added to it; enum hashes are identity-based, so the total can differ between
                // runs.
                return (this.optionId.hashCode() * 31) + this.reason.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                return "Failed(optionId=" + this.optionId + ", reason=" + this.reason + ")";
            }
        }

        /**
         * Third field-free singleton, built and compared like Pending.
         */
        public final static class Idle extends Phase {
            @NonNull
            public static final Idle INSTANCE = new Idle(0);

            public Idle() {
                super(0);
            }

            public Idle(int ignored) {
                super(0);
            }
        }
    }

    /**
     * One choice offered with the request, with an id, a name and a Kind; all three are non-null,
     * and all three decide equality.
     */
    public final static class Option {
        @NonNull
        public final String optionId;
        @NonNull
        public final String name;
        @NonNull
        public final Kind kind;

        public Option(@NonNull String optionId, @NonNull String name, @NonNull Kind kind) {
            optionId.getClass();
            name.getClass();
            kind.getClass();
            this.optionId = optionId;
            this.name = name;
            this.kind = kind;
        }

        /**
         * Bits 1, 2 and 4 keep optionId, name and kind from option, so mask 7 returns an equal
         * copy whatever the arguments.
         */
        public static Option copyWithDefaults(Option option, String optionId, String name, Kind kind, int mask, Object marker) {
            return option.copy((mask & 1) != 0 ? option.optionId : optionId, (mask & 2) != 0 ? option.name : name, (mask & 4) != 0 ? option.kind : kind);
        }

        @NonNull
        public final String getOptionId() {
            return this.optionId;
        }

        @NonNull
        public final String getName() {
            return this.name;
        }

        @NonNull
        public final Kind getKind() {
            return this.kind;
        }

        @NonNull
        public final Option copy(@NonNull String optionId, @NonNull String name, @NonNull Kind kind) {
            optionId.getClass();
            name.getClass();
            kind.getClass();
            return new Option(optionId, name, kind);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Option)) {
                return false;
            }
            Option option = (Option) other;
            if (!Intrinsics.areEqual(this.optionId, option.optionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, option.name)) {
                return false;
            }
            return this.kind == option.kind;
        }

        @NonNull
        public final Kind getKindValue() {
            return this.kind;
        }

        @NonNull
        public final String getNameValue() {
            return this.name;
        }

        @NonNull
        public final String getOptionIdText() {
            return this.optionId;
        }

        @Override
        public int hashCode() {
            // Same 31-based scheme as the request: optionId's hash times 31, name folded in by a
            // helper, then the kind's identity hash added last.
            int result = this.optionId.hashCode() * 31;
            result = StringHashes.combine(this.name, result, 31);
            return this.kind.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            return "Option(optionId=" + this.optionId + ", name=" + this.name + ", kind=" + this.kind + ")";
        }
    }
}
