/*
 * Models the entries of a chat timeline as immutable value objects: sixteen final subclasses of
 * the abstract TimelineItem, each holding final fields that are set once in its constructor. Every
 * subclass reads its fields through getters and positional componentN accessors. Each one makes
 * changed versions with copy, or with copy$default, where a bit mask picks which fields are taken
 * from the existing instance. Equality checks the exact subclass and then each field in
 * declaration order. hashCode folds the same fields in the same order with multiplier 31, so items
 * that are equal always hash alike. Every class, including the base, holds one static Companion
 * instance that has no members.
 */
package com.alibaba.dalrinia.core;

import unnamed.BooleanAppender;
import unnamed.ChatArtifact;
import unnamed.ChatAssistantMessagePresentation;
import unnamed.ChatFailureCard;
import unnamed.ChatPermissionRequest2;
import unnamed.ChatPlan;
import unnamed.ChatPromptFile;
import unnamed.ChatUsage;
import unnamed.ChatUserMessagePresentation;
import unnamed.TwoFieldRecord;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import unnamed.HashCombiner;
import unnamed.ListAppender;
import unnamed.LongAppender;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;
import unnamed.ChatToolCall;

/**
* Rows shown in a chat timeline; each subclass is one kind of entry.
*/
public abstract class TimelineItem {
    /**
     * Created once when TimelineItem is first initialised. Companion(null) can only pick the
     * DefaultConstructorMarker overload, because null cannot convert to the int parameter of the
     * other one-argument constructor.
     */
    @NonNull()
    public static final Companion Companion = new Companion(null);

    /**
     * Has an empty body. The two marker-taking overloads below lead here or do the same nothing,
     * so the three constructors build identical objects.
     */
    public TimelineItem() {
    }

    /**
     * The marker is never read. Every subclass below calls super(null), and that call resolves to
     * this overload because null fits only a reference parameter. If this parameter became a
     * second reference type, those calls would become ambiguous and stop compiling.
     */
    public TimelineItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * The int value is ignored. This overload does not chain through this(), but the no-arg body
     * is empty, so the result is the same.
     */
    public TimelineItem(int marker) {
    }

    /**
     * A user entry that bundles an id, an optional clientTurnId, the text, a presentation value, a
     * delivery value and a list of files. All six are part of equals, hashCode and toString.
     */
    public static final class User extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        /**
         * This is the only nullable field here. hashCode maps null to 0, and equals hands both
         * values, null or not, to EqualityChecks.areEqual.
         */
        @Nullable()
        public final String clientTurnId;
        @NonNull()
        public final String text;
        @NonNull()
        public final ChatUserMessagePresentation presentation;
        @NonNull()
        public final ChatPromptOutcome2 delivery;
        /**
         * The constructor stores the list reference exactly as passed, with no copy taken here.
         * equals and hashCode defer to that list's own equals and hashCode, so their results
         * follow its current contents.
         */
        @NonNull()
        public final java.util.List<ChatPromptFile> files;

        public User(@NonNull()
        String itemId, @Nullable()
        String clientTurnId, @NonNull()
        String text, @NonNull()
        ChatUserMessagePresentation presentation, @NonNull()
        ChatPromptOutcome2 delivery, @NonNull()
        java.util.List<ChatPromptFile> files) {
            // This resolves to TimelineItem(DefaultConstructorMarker), as for every subclass. The
            // base constructor does no work, so fields are assigned only after it returns.
            super(null);
            this.itemId = itemId;
            this.clientTurnId = clientTurnId;
            this.text = text;
            this.presentation = presentation;
            this.delivery = delivery;
            this.files = files;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @Nullable()
        public final java.lang.String getClientTurnId() {
            return clientTurnId;
        }

        @NonNull()
        public final java.lang.String getText() {
            return text;
        }

        @NonNull()
        public final ChatUserMessagePresentation getPresentation() {
            return presentation;
        }

        @NonNull()
        public final ChatPromptOutcome2 getDelivery() {
            return delivery;
        }

        @NonNull()
        public final java.util.List<ChatPromptFile> getFiles() {
            return files;
        }

        /**
         * Accessors component1 to component6 return the fields in constructor order. Reordering
         * the constructor parameters without reordering these would break positional destructuring
         * at call sites.
         */
        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @Nullable()
        public final java.lang.String component2() {
            return clientTurnId;
        }

        @NonNull()
        public final java.lang.String component3() {
            return text;
        }

        @NonNull()
        public final ChatUserMessagePresentation component4() {
            return presentation;
        }

        @NonNull()
        public final ChatPromptOutcome2 component5() {
            return delivery;
        }

        @NonNull()
        public final java.util.List<ChatPromptFile> component6() {
            return files;
        }

        /**
         * Always returns a new User, even when every argument equals the current field. Callers
         * that test identity to detect change will see a different object each time.
         */
        @NonNull()
        public final User copy(@NonNull()
        String itemId, @Nullable()
        String clientTurnId, @NonNull()
        String text, @NonNull()
        ChatUserMessagePresentation presentation, @NonNull()
        ChatPromptOutcome2 delivery, @NonNull()
        java.util.List<ChatPromptFile> files) {
            return new User(itemId, clientTurnId, text, presentation, delivery, files);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static User copy$default(User self, String itemId, String clientTurnId, String text,
                ChatUserMessagePresentation presentation, ChatPromptOutcome2 delivery,
                java.util.List<ChatPromptFile> files, int mask, Object marker) {
            // Example: mask 0x14 (20) sets bit 2 and bit 4. Text and delivery are then kept from
            // self, while itemId, clientTurnId, presentation and files come from the arguments.
            // With mask 0, every value is taken from the arguments.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.clientTurnId : clientTurnId,
                    (mask & 4) != 0 ? self.text : text, (mask & 8) != 0 ? self.presentation : presentation,
                    (mask & 0x10) != 0 ? self.delivery : delivery, (mask & 0x20) != 0 ? self.files : files);
        }

        /**
         * Returns true only for another User whose six fields all match.
         */
        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            // The identity check returns early before any field is compared.
            if (this == other) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false here. User is final, so
            // the only thing that passes is another User.
            if (!(other instanceof User)) {
                return false;
            }
            User user = (User) other;
            // Fields are compared in declaration order, and the first mismatch returns false
            // without checking the rest.
            if (!EqualityChecks.areEqual(itemId, user.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(clientTurnId, user.clientTurnId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(text, user.text)) {
                return false;
            }
            if (!EqualityChecks.areEqual(presentation, user.presentation)) {
                return false;
            }
            if (!EqualityChecks.areEqual(delivery, user.delivery)) {
                return false;
            }
            if (!EqualityChecks.areEqual(files, user.files)) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same six fields as equals, so two equal Users hash the same. The int arithmetic
         * wraps on overflow without error.
         */
        @java.lang.Override()
        public int hashCode() {
            // Starts from itemId's hash times 31. A null itemId would throw here even though it is
            // declared NonNull, because nothing in the constructor rejects it.
            int hash = itemId.hashCode() * 31;
            // Adds 0 for a null clientTurnId and then multiplies by 31 again, keeping the running
            // value one step ahead for the next field.
            int withTurnId = (hash + (clientTurnId == null ? 0 : clientTurnId.hashCode())) * 31;
            // Text is folded in by HashCombiner.combine, given the text, the running value and the
            // multiplier 31. The next lines continue from its result.
            int withText = HashCombiner.combine(text, withTurnId, 31);
            int withPresentation = (presentation.hashCode() + withText) * 31;
            int withDelivery = (delivery.hashCode() + withPresentation) * 31;
            // Files are added last without a trailing multiply, matching the pattern every other
            // multi-field hashCode here ends with.
            return files.hashCode() + withDelivery;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Produces "User(itemId=…, clientTurnId=…, text=…, presentation=…, delivery=…, files="
            // and then lets ListAppender.appendAndClose add the list and the closing ')'. A null
            // clientTurnId appears as the word null, because StringBuilder.append prints it that
            // way.
            return ListAppender.appendAndClose(new StringBuilder("User(itemId=").append(itemId).append(", clientTurnId=")
                    .append(clientTurnId).append(", text=").append(text).append(", presentation=").append(presentation)
                    .append(", delivery=").append(delivery).append(", files="), files, ')');
        }

        /**
         * A member-less holder with the same three constructor shapes as the outer one. Only the
         * instance in the static field above is created here.
         */
        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * An assistant entry holding an id, the text, a presentation value and an isStreaming flag.
     * The flag takes part in equality, so the same text while streaming and after it finishes are
     * two unequal items.
     */
    public static final class AssistantText extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String text;
        @NonNull()
        public final ChatAssistantMessagePresentation presentation;
        /**
         * A primitive, so it can never be null. The default in copy$default comes from
         * self.isStreaming.
         */
        public final boolean isStreaming;

        public AssistantText(@NonNull()
        String itemId, @NonNull()
        String text, @NonNull()
        ChatAssistantMessagePresentation presentation, boolean isStreaming) {
            super(null);
            this.itemId = itemId;
            this.text = text;
            this.presentation = presentation;
            this.isStreaming = isStreaming;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getText() {
            return text;
        }

        @NonNull()
        public final ChatAssistantMessagePresentation getPresentation() {
            return presentation;
        }

        /**
         * Shares its name with the public field. Java allows a field and a method to have the same
         * name, so both can be read.
         */
        public final boolean isStreaming() {
            return isStreaming;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return text;
        }

        @NonNull()
        public final ChatAssistantMessagePresentation component3() {
            return presentation;
        }

        /**
         * component4 is the flag, matching its fourth position in the constructor.
         */
        public final boolean component4() {
            return isStreaming;
        }

        @NonNull()
        public final AssistantText copy(@NonNull()
        String itemId, @NonNull()
        String text, @NonNull()
        ChatAssistantMessagePresentation presentation, boolean isStreaming) {
            // Always a fresh instance. Flipping only isStreaming still allocates a new
            // AssistantText.
            return new AssistantText(itemId, text, presentation, isStreaming);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static AssistantText copy$default(AssistantText self, String itemId, String text,
                ChatAssistantMessagePresentation presentation, boolean isStreaming, int mask, Object marker) {
            // Example: mask 8 keeps self.isStreaming and takes itemId, text and presentation from
            // the arguments. Mask 0xF keeps all four, giving a field-equal but distinct copy.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.text : text,
                    (mask & 4) != 0 ? self.presentation : presentation, (mask & 8) != 0 ? self.isStreaming : isStreaming);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            // Null and any other class fail here before a cast is attempted, so the cast below
            // cannot throw.
            if (!(other instanceof AssistantText)) {
                return false;
            }
            AssistantText assistantText = (AssistantText) other;
            if (!EqualityChecks.areEqual(itemId, assistantText.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(text, assistantText.text)) {
                return false;
            }
            if (!EqualityChecks.areEqual(presentation, assistantText.presentation)) {
                return false;
            }
            // The boolean is compared with == after the three object fields have already matched.
            return isStreaming == assistantText.isStreaming;
        }

        @java.lang.Override()
        public int hashCode() {
            // itemId's hash is multiplied by 31 first, so swapping itemId and text values between
            // two items usually changes the result.
            int hash = itemId.hashCode() * 31;
            int withText = HashCombiner.combine(text, hash, 31);
            int withPresentation = (presentation.hashCode() + withText) * 31;
            // Boolean.hashCode gives 1231 for true and 1237 for false, so the streaming and
            // finished states of the same entry differ by 6 in their final hash.
            return Boolean.hashCode(isStreaming) + withPresentation;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // The flag is written by BooleanAppender.appendAndClose together with the closing ')'.
            return BooleanAppender.appendAndClose(new StringBuilder("AssistantText(itemId=").append(itemId)
                    .append(", text=").append(text).append(", presentation=").append(presentation)
                    .append(", isStreaming="), isStreaming, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * An entry made of only an id and a text. Its layout and hash formula match SystemNotice and
     * FollowUpQuestion, but equals keeps the three apart by class.
     */
    public static final class Thinking extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String text;

        public Thinking(@NonNull()
        String itemId, @NonNull()
        String text) {
            // Routes to the marker constructor of the base, like every other subclass.
            super(null);
            this.itemId = itemId;
            this.text = text;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getText() {
            return text;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return text;
        }

        /**
         * Both arguments are declared NonNull, and the constructor passes them through unchecked.
         */
        @NonNull()
        public final Thinking copy(@NonNull()
        String itemId, @NonNull()
        String text) {
            return new Thinking(itemId, text);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static Thinking copy$default(Thinking self, String itemId, String text, int mask, Object marker) {
            // Example: mask 2 keeps self.text and uses the new itemId, which re-keys an entry
            // without touching its text. Mask 3 keeps both.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.text : text);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Thinking)) {
                return false;
            }
            // The cast is safe because instanceof already passed for this final class.
            Thinking thinking = (Thinking) other;
            if (!EqualityChecks.areEqual(itemId, thinking.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(text, thinking.text)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Worked example: itemId "a" hashes to 97 and text "b" to 98, so the result is 97 * 31
            // + 98 = 3105.
            int hash = itemId.hashCode() * 31;
            return text.hashCode() + hash;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Builds "Thinking(itemId=a, text=" and leaves the final value and ')' to
            // StringAppender.appendAndClose.
            return StringAppender.appendAndClose(new StringBuilder("Thinking(itemId=").append(itemId).append(", text="),
                    text, ')');
        }

        /**
         * Holds no fields or methods, so the static Companion above carries no state.
         */
        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps exactly one ChatToolCall and has no id field of its own. Equality, hashing and text
     * form all come from that one value.
     */
    public static final class ToolCall extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final ChatToolCall tool;

        public ToolCall(@NonNull()
        ChatToolCall tool) {
            // The tool is stored as given, and nothing here checks it against null.
            super(null);
            this.tool = tool;
        }

        @NonNull()
        public final ChatToolCall getTool() {
            return tool;
        }

        @NonNull()
        public final ChatToolCall component1() {
            return tool;
        }

        @NonNull()
        public final ToolCall copy(@NonNull()
        ChatToolCall tool) {
            return new ToolCall(tool);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static ToolCall copy$default(ToolCall self, ChatToolCall tool, int mask, Object marker) {
            // Only bit 1 matters here, because there is a single field. Any odd mask returns a
            // copy holding self.tool.
            return self.copy((mask & 1) != 0 ? self.tool : tool);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolCall)) {
                return false;
            }
            ToolCall toolCall = (ToolCall) other;
            // Whether two ToolCalls are equal depends entirely on how ChatToolCall compares,
            // through EqualityChecks.areEqual.
            if (!EqualityChecks.areEqual(tool, toolCall.tool)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Returns the wrapped tool's hash unchanged, so a ToolCall and its tool hash alike
            // even though they are never equal.
            return tool.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // String concatenation calls the tool's toString, so this text reflects that class's
            // format.
            return "ToolCall(tool=" + tool + ")";
        }

        /**
         * Same member-less holder as the other nested Companions.
         */
        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Id and text only. For the same two strings its hashCode equals that of a Thinking or
     * FollowUpQuestion, while equals still returns false across those classes.
     */
    public static final class SystemNotice extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String text;

        public SystemNotice(@NonNull()
        String itemId, @NonNull()
        String text) {
            // super(null) again selects the DefaultConstructorMarker constructor.
            super(null);
            this.itemId = itemId;
            this.text = text;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getText() {
            return text;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return text;
        }

        @NonNull()
        public final SystemNotice copy(@NonNull()
        String itemId, @NonNull()
        String text) {
            return new SystemNotice(itemId, text);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static SystemNotice copy$default(SystemNotice self, String itemId, String text, int mask,
                Object marker) {
            // Example: mask 1 keeps self.itemId and swaps in the new text, which replaces a
            // notice's wording under the same id.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.text : text);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SystemNotice)) {
                return false;
            }
            // Named notice here, and it only ever holds a SystemNotice, because instanceof passed
            // above.
            SystemNotice notice = (SystemNotice) other;
            if (!EqualityChecks.areEqual(itemId, notice.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(text, notice.text)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Same formula as Thinking: itemId's hash times 31, plus text's hash.
            int hash = itemId.hashCode() * 31;
            return text.hashCode() + hash;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // The closing ')' is added by StringAppender.appendAndClose, not by the builder chain.
            return StringAppender.appendAndClose(new StringBuilder("SystemNotice(itemId=").append(itemId)
                    .append(", text="), text, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps a single ChatPermissionRequest2. The whole entry is equal, hashed and printed as that
     * one value.
     */
    public static final class PermissionRequest extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final ChatPermissionRequest2 permission;

        public PermissionRequest(@NonNull()
        ChatPermissionRequest2 permission) {
            // No id is kept separately, so any identifying data lives inside the permission value.
            super(null);
            this.permission = permission;
        }

        @NonNull()
        public final ChatPermissionRequest2 getPermission() {
            return permission;
        }

        @NonNull()
        public final ChatPermissionRequest2 component1() {
            return permission;
        }

        @NonNull()
        public final PermissionRequest copy(@NonNull()
        ChatPermissionRequest2 permission) {
            return new PermissionRequest(permission);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static PermissionRequest copy$default(PermissionRequest self, ChatPermissionRequest2 permission,
                int mask, Object marker) {
            // With one field, bit 1 alone decides between self.permission and the argument, and
            // higher bits have no effect.
            return self.copy((mask & 1) != 0 ? self.permission : permission);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PermissionRequest)) {
                return false;
            }
            PermissionRequest request = (PermissionRequest) other;
            // The result comes wholly from EqualityChecks.areEqual on the two permission values.
            if (!EqualityChecks.areEqual(permission, request.permission)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // The hash is the wrapped value's hash, with no multiplier applied.
            return permission.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            return "PermissionRequest(permission=" + permission + ")";
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps a single ChatFailureCard. Its behaviour mirrors ToolCall and PermissionRequest, with
     * card as the only field.
     */
    public static final class FailureCard extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final ChatFailureCard card;

        public FailureCard(@NonNull()
        ChatFailureCard card) {
            super(null);
            this.card = card;
        }

        @NonNull()
        public final ChatFailureCard getCard() {
            return card;
        }

        @NonNull()
        public final ChatFailureCard component1() {
            return card;
        }

        @NonNull()
        public final FailureCard copy(@NonNull()
        ChatFailureCard card) {
            return new FailureCard(card);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static FailureCard copy$default(FailureCard self, ChatFailureCard card, int mask, Object marker) {
            // Example: mask 1 returns a copy holding self.card, and mask 0 returns one holding the
            // argument.
            return self.copy((mask & 1) != 0 ? self.card : card);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FailureCard)) {
                return false;
            }
            FailureCard failureCard = (FailureCard) other;
            // Two FailureCards are equal exactly when their cards compare equal.
            if (!EqualityChecks.areEqual(card, failureCard.card)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            return card.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Prints as FailureCard(card=…) using the card's own toString.
            return "FailureCard(card=" + card + ")";
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps a single ChatPlan, and equality, hash and text all defer to it.
     */
    public static final class Plan extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final ChatPlan plan;

        public Plan(@NonNull()
        ChatPlan plan) {
            super(null);
            this.plan = plan;
        }

        @NonNull()
        public final ChatPlan getPlan() {
            return plan;
        }

        @NonNull()
        public final ChatPlan component1() {
            return plan;
        }

        @NonNull()
        public final Plan copy(@NonNull()
        ChatPlan plan) {
            return new Plan(plan);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static Plan copy$default(Plan self, ChatPlan plan, int mask, Object marker) {
            // Bit 1 of mask selects self.plan, otherwise the argument is used.
            return self.copy((mask & 1) != 0 ? self.plan : plan);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Plan)) {
                return false;
            }
            // The local is named otherPlan to keep it apart from the field plan being compared.
            Plan otherPlan = (Plan) other;
            if (!EqualityChecks.areEqual(plan, otherPlan.plan)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Equal plans give equal Plan hashes, as equals requires.
            return plan.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            return "Plan(plan=" + plan + ")";
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps one ChatUsage value, held in a field named question. It has no id of its own.
     */
    public static final class UserQuestion extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final ChatUsage question;

        public UserQuestion(@NonNull()
        ChatUsage question) {
            super(null);
            this.question = question;
        }

        @NonNull()
        public final ChatUsage getQuestion() {
            return question;
        }

        @NonNull()
        public final ChatUsage component1() {
            return question;
        }

        @NonNull()
        public final UserQuestion copy(@NonNull()
        ChatUsage question) {
            // Always allocates, even when passed the same question.
            return new UserQuestion(question);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static UserQuestion copy$default(UserQuestion self, ChatUsage question, int mask, Object marker) {
            return self.copy((mask & 1) != 0 ? self.question : question);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserQuestion)) {
                return false;
            }
            UserQuestion userQuestion = (UserQuestion) other;
            // The entry's equality is exactly its ChatUsage value's equality.
            if (!EqualityChecks.areEqual(question, userQuestion.question)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            return question.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // The text form is UserQuestion(question=…), built from the wrapped value's toString.
            return "UserQuestion(question=" + question + ")";
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Five strings: itemId, displayName, mimeType and barnPath are declared NonNull, and
     * remoteArtifactId may be null. All five take part in equality and hashing.
     */
    public static final class File extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String displayName;
        @NonNull()
        public final String mimeType;
        @NonNull()
        public final String barnPath;
        /**
         * The only nullable field in this class. hashCode counts null as 0, and toString hands it
         * to StringAppender as is.
         */
        @Nullable()
        public final String remoteArtifactId;

        public File(@NonNull()
        String itemId, @NonNull()
        String displayName, @NonNull()
        String mimeType, @NonNull()
        String barnPath, @Nullable()
        String remoteArtifactId) {
            // Fields are assigned in parameter order. None of the strings is checked or
            // normalised, so mimeType or barnPath values are stored exactly as passed.
            super(null);
            this.itemId = itemId;
            this.displayName = displayName;
            this.mimeType = mimeType;
            this.barnPath = barnPath;
            this.remoteArtifactId = remoteArtifactId;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getDisplayName() {
            return displayName;
        }

        @NonNull()
        public final java.lang.String getMimeType() {
            return mimeType;
        }

        @NonNull()
        public final java.lang.String getBarnPath() {
            return barnPath;
        }

        @Nullable()
        public final java.lang.String getRemoteArtifactId() {
            return remoteArtifactId;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return displayName;
        }

        @NonNull()
        public final java.lang.String component3() {
            return mimeType;
        }

        @NonNull()
        public final java.lang.String component4() {
            return barnPath;
        }

        /**
         * component5 may return null, unlike components 1 to 4.
         */
        @Nullable()
        public final java.lang.String component5() {
            return remoteArtifactId;
        }

        @NonNull()
        public final File copy(@NonNull()
        String itemId, @NonNull()
        String displayName, @NonNull()
        String mimeType, @NonNull()
        String barnPath, @Nullable()
        String remoteArtifactId) {
            return new File(itemId, displayName, mimeType, barnPath, remoteArtifactId);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static File copy$default(File self, String itemId, String displayName, String mimeType,
                String barnPath, String remoteArtifactId, int mask, Object marker) {
            // Example: mask 0x10 (16) keeps only self.remoteArtifactId. Mask 0x0F keeps the first
            // four fields and takes remoteArtifactId from the argument, which can set it to null.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.displayName : displayName,
                    (mask & 4) != 0 ? self.mimeType : mimeType, (mask & 8) != 0 ? self.barnPath : barnPath,
                    (mask & 0x10) != 0 ? self.remoteArtifactId : remoteArtifactId);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof File)) {
                return false;
            }
            File file = (File) other;
            // Checks run in declaration order, so a differing itemId returns false before any
            // other field is read.
            if (!EqualityChecks.areEqual(itemId, file.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(displayName, file.displayName)) {
                return false;
            }
            if (!EqualityChecks.areEqual(mimeType, file.mimeType)) {
                return false;
            }
            if (!EqualityChecks.areEqual(barnPath, file.barnPath)) {
                return false;
            }
            // Both null counts as a match only if EqualityChecks.areEqual treats two nulls as
            // equal. The other four fields are compared the same way.
            if (!EqualityChecks.areEqual(remoteArtifactId, file.remoteArtifactId)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Starts the chain with itemId's hash times 31. The three middle fields are then
            // folded by HashCombiner.combine in declaration order.
            int hash = itemId.hashCode() * 31;
            int withDisplayName = HashCombiner.combine(displayName, hash, 31);
            int withMimeType = HashCombiner.combine(mimeType, withDisplayName, 31);
            int withBarnPath = HashCombiner.combine(barnPath, withMimeType, 31);
            // Reads the field once into a local, and the null test and the hash both use that
            // local.
            String artifactId = remoteArtifactId;
            // The last field is added without a trailing multiply. A null id adds 0, leaving the
            // chain value unchanged.
            return withBarnPath + (artifactId == null ? 0 : artifactId.hashCode());
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Prints all five fields in order. StringAppender.appendAndClose receives the possibly
            // null remoteArtifactId along with the closing ')'.
            return StringAppender.appendAndClose(new StringBuilder("File(itemId=").append(itemId)
                    .append(", displayName=").append(displayName).append(", mimeType=").append(mimeType)
                    .append(", barnPath=").append(barnPath).append(", remoteArtifactId="), remoteArtifactId, ')');
        }

        /**
         * Has no members, like every other Companion in this class tree.
         */
        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Holds its own itemId, a second id string in sourceToolItemId, and a list of ChatArtifact.
     * Nothing here checks that sourceToolItemId matches the itemId of any other entry.
     */
    public static final class ToolArtifacts extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String sourceToolItemId;
        /**
         * The list is kept by reference, not copied here, so equals and hashCode reflect its
         * contents at the time they are called.
         */
        @NonNull()
        public final java.util.List<ChatArtifact> artifacts;

        public ToolArtifacts(@NonNull()
        String itemId, @NonNull()
        String sourceToolItemId, @NonNull()
        java.util.List<ChatArtifact> artifacts) {
            // The constructor assigns all three fields after the no-op base call.
            super(null);
            this.itemId = itemId;
            this.sourceToolItemId = sourceToolItemId;
            this.artifacts = artifacts;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getSourceToolItemId() {
            return sourceToolItemId;
        }

        @NonNull()
        public final java.util.List<ChatArtifact> getArtifacts() {
            return artifacts;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return sourceToolItemId;
        }

        @NonNull()
        public final java.util.List<ChatArtifact> component3() {
            return artifacts;
        }

        @NonNull()
        public final ToolArtifacts copy(@NonNull()
        String itemId, @NonNull()
        String sourceToolItemId, @NonNull()
        java.util.List<ChatArtifact> artifacts) {
            return new ToolArtifacts(itemId, sourceToolItemId, artifacts);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static ToolArtifacts copy$default(ToolArtifacts self, String itemId, String sourceToolItemId,
                java.util.List<ChatArtifact> artifacts, int mask, Object marker) {
            // Example: mask 4 keeps self.artifacts and takes both ids from the arguments. Mask 3
            // keeps both ids and replaces only the artifact list.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId,
                    (mask & 2) != 0 ? self.sourceToolItemId : sourceToolItemId,
                    (mask & 4) != 0 ? self.artifacts : artifacts);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolArtifacts)) {
                return false;
            }
            ToolArtifacts toolArtifacts = (ToolArtifacts) other;
            if (!EqualityChecks.areEqual(itemId, toolArtifacts.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(sourceToolItemId, toolArtifacts.sourceToolItemId)) {
                return false;
            }
            // List equality is checked last, after both id strings already match.
            if (!EqualityChecks.areEqual(artifacts, toolArtifacts.artifacts)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // itemId's hash times 31 starts the chain, and sourceToolItemId is folded in next
            // through HashCombiner.
            int hash = itemId.hashCode() * 31;
            int withSource = HashCombiner.combine(sourceToolItemId, hash, 31);
            // The list hash is added last with no multiply, matching the closing step of File and
            // User.
            return artifacts.hashCode() + withSource;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // ListAppender.appendAndClose renders the artifacts and then the ')'.
            return ListAppender.appendAndClose(new StringBuilder("ToolArtifacts(itemId=").append(itemId)
                    .append(", sourceToolItemId=").append(sourceToolItemId).append(", artifacts="), artifacts, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Holds an id, a copyText string and a timestampMs long. Unlike every other subclass here, it
     * also has a constructor that takes a trailing DefaultConstructorMarker.
     */
    public static final class AssistantTurnActions extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String copyText;
        /**
         * A primitive long, so any value is accepted, including 0 or a negative number.
         */
        public final long timestampMs;

        /**
         * Assigns the three fields directly. This is the constructor that copy uses.
         */
        public AssistantTurnActions(java.lang.String itemId, java.lang.String copyText, long timestampMs) {
            super(null);
            this.itemId = itemId;
            this.copyText = copyText;
            this.timestampMs = timestampMs;
        }

        /**
         * The marker is ignored, and the call forwards the same three values to the primary
         * constructor.
         */
        public AssistantTurnActions(java.lang.String itemId, java.lang.String copyText, long timestampMs,
                DefaultConstructorMarker $constructor_marker) {
            this(itemId, copyText, timestampMs);
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getCopyText() {
            return copyText;
        }

        public final long getTimestampMs() {
            return timestampMs;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return copyText;
        }

        public final long component3() {
            return timestampMs;
        }

        @NonNull()
        public final AssistantTurnActions copy(@NonNull()
        java.lang.String itemId, @NonNull()
        java.lang.String copyText, long timestampMs) {
            // Allocates a new instance, even when the timestamp is unchanged.
            return new AssistantTurnActions(itemId, copyText, timestampMs);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static AssistantTurnActions copy$default(AssistantTurnActions self, String itemId, String copyText,
                long timestampMs, int mask, Object marker) {
            // Example: mask 4 keeps self.timestampMs and takes itemId and copyText from the
            // arguments. Mask 3 keeps both strings and sets only a new timestamp.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.copyText : copyText,
                    (mask & 4) != 0 ? self.timestampMs : timestampMs);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AssistantTurnActions)) {
                return false;
            }
            AssistantTurnActions actions = (AssistantTurnActions) other;
            if (!EqualityChecks.areEqual(itemId, actions.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(copyText, actions.copyText)) {
                return false;
            }
            // The primitive timestamps are compared with ==, after both strings already match.
            return timestampMs == actions.timestampMs;
        }

        @java.lang.Override()
        public int hashCode() {
            // itemId's hash times 31 starts the chain, and copyText is then folded in through
            // HashCombiner.
            int hash = itemId.hashCode() * 31;
            int withCopyText = HashCombiner.combine(copyText, hash, 31);
            // Long.hashCode XORs the high and low 32 bits. A timestamp of 5 adds 5, and 4294967296
            // (2^32) adds 1.
            return Long.hashCode(timestampMs) + withCopyText;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // The builder ends with ", timestampMs=" so that the number follows directly.
            StringBuilder builder = new StringBuilder("AssistantTurnActions(itemId=").append(itemId)
                    .append(", copyText=").append(copyText).append(", timestampMs=");
            // The number and the closing ')' are appended by LongAppender.appendAndClose, which
            // receives the value, 10, the builder and ')'.
            return LongAppender.appendAndClose(timestampMs, 10, builder, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * An id-and-text entry with the same shape and hash formula as Thinking and SystemNotice, kept
     * distinct from them only by its class.
     */
    public static final class FollowUpQuestion extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;
        @NonNull()
        public final String text;

        public FollowUpQuestion(@NonNull()
        String itemId, @NonNull()
        String text) {
            // The base call again resolves to the marker constructor.
            super(null);
            this.itemId = itemId;
            this.text = text;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String getText() {
            return text;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component2() {
            return text;
        }

        @NonNull()
        public final FollowUpQuestion copy(@NonNull()
        String itemId, @NonNull()
        String text) {
            return new FollowUpQuestion(itemId, text);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static FollowUpQuestion copy$default(FollowUpQuestion self, String itemId, String text, int mask,
                Object marker) {
            // Example: mask 2 keeps self.text and swaps the id, and mask 1 keeps the id and swaps
            // the text.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId, (mask & 2) != 0 ? self.text : text);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FollowUpQuestion)) {
                return false;
            }
            // The cast always succeeds, because FollowUpQuestion is final and instanceof passed.
            FollowUpQuestion followUp = (FollowUpQuestion) other;
            if (!EqualityChecks.areEqual(itemId, followUp.itemId)) {
                return false;
            }
            if (!EqualityChecks.areEqual(text, followUp.text)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // For itemId "a" and text "b" this gives 97 * 31 + 98 = 3105, the same value a
            // Thinking with those strings would give.
            int hash = itemId.hashCode() * 31;
            return text.hashCode() + hash;
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Prints FollowUpQuestion(itemId=…, text=…), with StringAppender adding the text and
            // the closing ')'.
            return StringAppender.appendAndClose(new StringBuilder("FollowUpQuestion(itemId=").append(itemId)
                    .append(", text="), text, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Wraps only card. Equality and hash are those of the TwoFieldRecord value.
     */
    public static final class ConnectionFailureCard extends TimelineItem {
        /**
         * This static instance is shared by every caller and has no state to change.
         */
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final TwoFieldRecord card;

        public ConnectionFailureCard(@NonNull()
        TwoFieldRecord card) {
            // The TwoFieldRecord is stored as given, with no id kept alongside it.
            super(null);
            this.card = card;
        }

        @NonNull()
        public final TwoFieldRecord getCard() {
            return card;
        }

        @NonNull()
        public final TwoFieldRecord component1() {
            return card;
        }

        @NonNull()
        public final ConnectionFailureCard copy(@NonNull()
        TwoFieldRecord card) {
            return new ConnectionFailureCard(card);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static ConnectionFailureCard copy$default(ConnectionFailureCard self, TwoFieldRecord card,
                int mask, Object marker) {
            // Bit 1 alone picks self.card over the argument, because there is only one field.
            return self.copy((mask & 1) != 0 ? self.card : card);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectionFailureCard)) {
                return false;
            }
            ConnectionFailureCard failureCard = (ConnectionFailureCard) other;
            // Delegates entirely to how TwoFieldRecord values compare, through
            // EqualityChecks.areEqual.
            if (!EqualityChecks.areEqual(card, failureCard.card)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            return card.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Uses the card's toString inside ConnectionFailureCard(card=…).
            return "ConnectionFailureCard(card=" + card + ")";
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Carries only an itemId. Two notices are equal exactly when their ids are equal.
     */
    public static final class ContentBlockedNotice extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;

        public ContentBlockedNotice(@NonNull()
        java.lang.String itemId) {
            super(null);
            // Nothing here checks itemId against null, even though it is declared NonNull.
            this.itemId = itemId;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final ContentBlockedNotice copy(@NonNull()
        java.lang.String itemId) {
            return new ContentBlockedNotice(itemId);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static ContentBlockedNotice copy$default(ContentBlockedNotice self, String itemId, int mask,
                Object marker) {
            // Any odd mask keeps self.itemId, and an even mask uses the argument.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContentBlockedNotice)) {
                return false;
            }
            ContentBlockedNotice notice = (ContentBlockedNotice) other;
            if (!EqualityChecks.areEqual(itemId, notice.itemId)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // Returns itemId's hash unmultiplied, so a ContentBlockedNotice and a
            // TurnCancelledNotice with the same id hash alike, although equals keeps them apart.
            return itemId.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // The id and the closing ')' are both added by StringAppender.appendAndClose.
            return StringAppender.appendAndClose(new StringBuilder("ContentBlockedNotice(itemId="), itemId, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Another id-only entry, structurally the same as ContentBlockedNotice but never equal to one,
     * because of the instanceof check in equals.
     */
    public static final class TurnCancelledNotice extends TimelineItem {
        @NonNull()
        public static final Companion Companion = new Companion(null);
        @NonNull()
        public final String itemId;

        public TurnCancelledNotice(@NonNull()
        java.lang.String itemId) {
            // As in every subclass, null resolves to the DefaultConstructorMarker base
            // constructor.
            super(null);
            this.itemId = itemId;
        }

        @NonNull()
        public final java.lang.String getItemId() {
            return itemId;
        }

        @NonNull()
        public final java.lang.String component1() {
            return itemId;
        }

        @NonNull()
        public final TurnCancelledNotice copy(@NonNull()
        java.lang.String itemId) {
            return new TurnCancelledNotice(itemId);
        }

        // Each set bit in mask takes that parameter's value from self instead.
        public static TurnCancelledNotice copy$default(TurnCancelledNotice self, String itemId, int mask,
                Object marker) {
            // Example: mask 1 returns a copy carrying self.itemId, and mask 0 returns one carrying
            // the argument.
            return self.copy((mask & 1) != 0 ? self.itemId : itemId);
        }

        @java.lang.Override()
        public boolean equals(@Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TurnCancelledNotice)) {
                return false;
            }
            TurnCancelledNotice notice = (TurnCancelledNotice) other;
            if (!EqualityChecks.areEqual(itemId, notice.itemId)) {
                return false;
            }
            return true;
        }

        @java.lang.Override()
        public int hashCode() {
            // The hash is the id's String hash. For itemId "a" that is 97.
            return itemId.hashCode();
        }

        @java.lang.Override()
        @NonNull()
        public java.lang.String toString() {
            // Produces TurnCancelledNotice(itemId=…), with the final part and ')' added by
            // StringAppender.
            return StringAppender.appendAndClose(new StringBuilder("TurnCancelledNotice(itemId="), itemId, ')');
        }

        public static final class Companion {

            public Companion() {
                super();
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Holder for the static TimelineItem.Companion field. It has no members, so it adds nothing
     * beyond its three constructors.
     */
    public static final class Companion {

        public Companion() {
            super();
        }

        /**
         * The marker is ignored and the call goes to the empty no-arg constructor. This is the
         * overload chosen by Companion(null) above.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The int parameter is unused, and the body does nothing beyond the implicit Object
         * constructor.
         */
        public Companion(int marker) {
        }
    }
}
