/*
 * Models the entries of a chat list as immutable value objects: an abstract base that holds an
 * item id, and one final nested subclass per kind of entry. Each subclass constructor passes its
 * id up to the base. Entries built from plain strings also keep their own id field and override
 * getItemId, while entries that wrap another model object take the id from that object and rely on
 * the base getter. Every subclass defines equals, hashCode and toString over all of its fields.
 * Changed values come from copy or from the static copy$default, whose bitmask keeps chosen fields
 * from the source. Deferred pairs a Kind tag with one of several SafePresentation variants.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.enums.EnumEntriesKt;

import unnamed.BooleanHashCombiner;
import unnamed.ChatMessageFile;
import unnamed.ChatPlan;
import unnamed.ChatToolCall;
import unnamed.ChatUserMessagePresentation2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EqualityHelper;
import unnamed.IntAppendHelper;
import unnamed.LongAppendHelper;
import android.annotation.NonNull;
import unnamed.NullChecks;
import android.annotation.Nullable;
import unnamed.ObjectAppendHelper;
import unnamed.StringAppendHelper;
import unnamed.StringHashCombiner;

/**
 * Base of every entry. It stores the id handed up by each subclass constructor, and no setter
 * exists. Subclasses that declare their own itemId field receive the same argument in both places,
 * so reading the field through a subclass reference or through a ChatItem reference gives the same
 * string.
 */
public abstract class ChatItem {
    @NonNull
    public final String itemId;

    /**
     * Does no null check of its own. Each subclass constructor below checks its arguments after
     * this call returns, so an entry holding a null id never finishes construction.
     */
    public ChatItem(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Wrapper subclasses (FailureCard, PermissionRequest, Plan, ToolCall, UserQuestion) do not
     * override this, so for them it returns the id taken from the wrapped object at construction.
     */
    @NonNull
    public String getItemId() {
        return itemId;
    }

    /**
     * The marker argument is ignored; this simply delegates to the one-argument constructor.
     */
    public ChatItem(String itemId, DefaultConstructorMarker marker) {
        this(itemId);
    }

    /**
     * Assistant reply entry with its text, a streaming flag and a display state. All four fields
     * take part in equals and hashCode, so two instances that differ only in streaming or display
     * state are unequal.
     */
    public static final class AssistantText extends ChatItem {
        /**
         * Shadows the base field with the same value so this class can return it from its own
         * getItemId and positional accessor.
         */
        @NonNull
        public final String itemId;
        @NonNull
        public final String text;
        /**
         * Plain flag with no rules attached here; any value is accepted and it is compared and
         * hashed like the other fields.
         */
        public final boolean streaming;
        @NonNull
        public final ChatMessageDisplayState displayState;

        /**
         * All non-primitive arguments are required; streaming is a primitive and needs no check.
         */
        public AssistantText(@NonNull String itemId, @NonNull String text, boolean streaming,
                @NonNull ChatMessageDisplayState displayState) {
            // Java requires the super call first, so the base field is assigned before the null
            // checks below run; if a check throws, the half-built object is never returned.
            super(itemId);
            // These calls throw NullPointerException on a null argument before anything is stored.
            itemId.getClass();
            text.getClass();
            displayState.getClass();
            this.itemId = itemId;
            this.text = text;
            this.streaming = streaming;
            this.displayState = displayState;
        }

        // Each set bit of mask keeps the current value for that parameter.
        public static ChatItem.AssistantText copy$default(ChatItem.AssistantText item, String itemId, String text,
                boolean streaming, ChatMessageDisplayState displayState, int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps text, 4 keeps streaming, 8 keeps displayState. For
            // example, mask 6 keeps text and streaming from item and takes itemId and displayState
            // from the arguments. The marker argument is never read.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId, (mask & 2) != 0 ? item.text : text,
                    (mask & 4) != 0 ? item.streaming : streaming, (mask & 8) != 0 ? item.displayState : displayState);
        }

        /**
         * Returns this class's field rather than the base one; both were set from the same
         * constructor argument.
         */
        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        /**
         * Positional accessors component1 to component4 return the fields in constructor order, so
         * component1 is always the id and component4 the display state.
         */
        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return text;
        }

        public final boolean component3() {
            return streaming;
        }

        @NonNull
        public final ChatMessageDisplayState component4() {
            return displayState;
        }

        /**
         * Checks run cheapest first: identity, then type, then each field in declaration order,
         * stopping at the first mismatch.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // A null argument or any other ChatItem subclass fails this test, so entries of
            // different kinds are never equal even when their ids match.
            if (!(other instanceof ChatItem.AssistantText)) {
                return false;
            }
            ChatItem.AssistantText that = (ChatItem.AssistantText) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(text, that.text)) {
                return false;
            }
            // Compared as primitives; a streaming and a finished reply with identical text are
            // different values.
            if (streaming != that.streaming) {
                return false;
            }
            // Display state is compared by identity, so equality holds only when both refer to the
            // same constant.
            return displayState == that.displayState;
        }

        /**
         * Arguments are checked here as well as in the constructor, so a null fails before any new
         * object is started.
         */
        @NonNull
        public final ChatItem.AssistantText copy(@NonNull String itemId, @NonNull String text,
                boolean streaming, @NonNull ChatMessageDisplayState displayState) {
            itemId.getClass();
            text.getClass();
            displayState.getClass();
            return new ChatItem.AssistantText(itemId, text, streaming, displayState);
        }

        @NonNull
        public final ChatMessageDisplayState getDisplayState() {
            return displayState;
        }

        /**
         * Folds the fields in the same order equals checks them, with 31 as the multiplier. The id
         * hash is multiplied first, so an id hashing to 2 gives a running value of 62 before text
         * is mixed in.
         */
        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            int withText = StringHashCombiner.combine(text, result, 31);
            int withStreaming = BooleanHashCombiner.combine(streaming, withText, 31);
            // The last field is added without a further multiplication, which is why its hash is
            // simply summed onto the running value.
            return displayState.hashCode() + withStreaming;
        }

        public final boolean getStreaming() {
            return streaming;
        }

        @NonNull
        public final String getText() {
            return text;
        }

        /**
         * Prints every field by name in declaration order, in the form AssistantText(itemId=...,
         * text=..., streaming=..., displayState=...).
         */
        @Override
        @NonNull
        public String toString() {
            return "AssistantText(itemId=" + itemId + ", text=" + text + ", streaming=" + streaming
                    + ", displayState=" + displayState + ")";
        }

        // Bit 8 of mask selects the default display state.
        public AssistantText(String itemId, String text, boolean streaming, ChatMessageDisplayState displayState,
                int mask, DefaultConstructorMarker marker) {
            // Only bit 8 is read; itemId, text and streaming always come from the arguments, and a
            // clear bit 8 passes the given display state through unchanged.
            this(itemId, text, streaming, (mask & 8) != 0 ? ChatMessageDisplayState.READY : displayState);
        }
    }

    /**
     * Entry for actions shown after an assistant turn, holding the text offered for copying and a
     * timestamp. The timestamp is a plain long with no range check, so zero or negative values are
     * accepted as given.
     */
    public static final class AssistantTurnActions extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final String copyText;
        public final long timestampMs;

        /**
         * Unlike most constructors here the parameters carry no annotations, yet the same null
         * checks apply to both strings.
         */
        public AssistantTurnActions(String itemId, String copyText, long timestampMs) {
            super(itemId);
            itemId.getClass();
            copyText.getClass();
            this.itemId = itemId;
            this.copyText = copyText;
            this.timestampMs = timestampMs;
        }

        public static ChatItem.AssistantTurnActions copy$default(ChatItem.AssistantTurnActions item, String itemId,
                String copyText, long timestampMs, int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps copyText, 4 keeps timestampMs. With mask 4 a new id and
            // copy text are used while the original timestamp is carried over.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId, (mask & 2) != 0 ? item.copyText : copyText,
                    (mask & 4) != 0 ? item.timestampMs : timestampMs);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return copyText;
        }

        public final long component3() {
            return timestampMs;
        }

        /**
         * The timestamp is a primitive, so only the two strings are checked before construction.
         */
        @NonNull
        public final ChatItem.AssistantTurnActions copy(@NonNull String itemId, @NonNull String copyText,
                long timestampMs) {
            itemId.getClass();
            copyText.getClass();
            return new ChatItem.AssistantTurnActions(itemId, copyText, timestampMs);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.AssistantTurnActions)) {
                return false;
            }
            ChatItem.AssistantTurnActions that = (ChatItem.AssistantTurnActions) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(copyText, that.copyText)) {
                return false;
            }
            // Exact long comparison; two action rows for the same text a millisecond apart are
            // unequal.
            return timestampMs == that.timestampMs;
        }

        @NonNull
        public final String getCopyText() {
            return copyText;
        }

        public final long getTimestampMs() {
            return timestampMs;
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            int withCopyText = StringHashCombiner.combine(copyText, result, 31);
            // Long.hashCode xors the high and low 32 bits. A timestamp of 5 contributes 5; a
            // timestamp of 4294967296 contributes 1, because its upper word is 1 and its lower
            // word is 0.
            return Long.hashCode(timestampMs) + withCopyText;
        }

        @Override
        @NonNull
        public String toString() {
            // The prefix and both strings are appended here; the helper below adds the timestamp
            // and the closing parenthesis.
            StringBuilder builder = new StringBuilder("AssistantTurnActions(itemId=").append(itemId)
                    .append(", copyText=").append(copyText).append(", timestampMs=");
            return LongAppendHelper.appendAndClose(timestampMs, 10, builder, ')');
        }

        /**
         * The marker is ignored and every value is passed straight through; there is no
         * default-value logic in this overload.
         */
        public AssistantTurnActions(String itemId, String copyText, long timestampMs, DefaultConstructorMarker marker) {
            this(itemId, copyText, timestampMs);
        }
    }

    /**
     * Entry that carries nothing but its id, so two instances are equal exactly when their ids are
     * equal.
     */
    public static final class ConnectionFailureCard extends ChatItem {
        @NonNull
        public final String itemId;

        public ConnectionFailureCard(@NonNull String itemId) {
            super(itemId);
            itemId.getClass();
            this.itemId = itemId;
        }

        public static ChatItem.ConnectionFailureCard copy$default(ChatItem.ConnectionFailureCard item, String itemId,
                int mask, Object marker) {
            // Only bit 1 exists; with it set the result has the same id as item, so the copy
            // equals the original.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final ChatItem.ConnectionFailureCard copy(@NonNull String itemId) {
            itemId.getClass();
            return new ChatItem.ConnectionFailureCard(itemId);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.ConnectionFailureCard)) {
                return false;
            }
            ChatItem.ConnectionFailureCard that = (ChatItem.ConnectionFailureCard) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the id's own hash unchanged, so this entry hashes the same as its id string.
            return itemId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Produces ConnectionFailureCard(itemId=...) with the id followed by a closing
            // parenthesis.
            return StringAppendHelper.appendAndClose(new StringBuilder("ConnectionFailureCard(itemId="), itemId, ')');
        }
    }

    /**
     * Another id-only entry, shaped like ConnectionFailureCard; the two are never equal to each
     * other because equals tests the exact class.
     */
    public static final class ContentBlockedNotice extends ChatItem {
        @NonNull
        public final String itemId;

        public ContentBlockedNotice(@NonNull String itemId) {
            super(itemId);
            itemId.getClass();
            this.itemId = itemId;
        }

        public static ChatItem.ContentBlockedNotice copy$default(ChatItem.ContentBlockedNotice item, String itemId,
                int mask, Object marker) {
            // With bit 1 set the id is taken from item; otherwise the argument is used and
            // null-checked inside copy.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final ChatItem.ContentBlockedNotice copy(@NonNull String itemId) {
            itemId.getClass();
            return new ChatItem.ContentBlockedNotice(itemId);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.ContentBlockedNotice)) {
                return false;
            }
            ChatItem.ContentBlockedNotice that = (ChatItem.ContentBlockedNotice) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal ids give equal hashes, matching equals, which compares nothing else.
            return itemId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppendHelper.appendAndClose(new StringBuilder("ContentBlockedNotice(itemId="), itemId, ')');
        }
    }

    /**
     * Entry that pairs a Kind tag with a SafePresentation value. The constructor accepts any
     * pairing; nothing here checks that the presentation subtype fits the kind.
     */
    public static final class Deferred extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final Kind kind;
        @NonNull
        public final SafePresentation safePresentation;

        public Deferred(@NonNull String itemId, @NonNull Kind kind,
                @NonNull SafePresentation safePresentation) {
            // Base id is assigned before kind and presentation are checked, as in the other
            // constructors.
            super(itemId);
            itemId.getClass();
            kind.getClass();
            safePresentation.getClass();
            this.itemId = itemId;
            this.kind = kind;
            this.safePresentation = safePresentation;
        }

        public static ChatItem.Deferred copy$default(ChatItem.Deferred deferred, String itemId, Kind kind,
                SafePresentation presentation, int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps kind, 4 keeps safePresentation; mask 7 returns a new
            // instance equal to deferred.
            return deferred.copy((mask & 1) != 0 ? deferred.itemId : itemId, (mask & 2) != 0 ? deferred.kind : kind,
                    (mask & 4) != 0 ? deferred.safePresentation : presentation);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final Kind component2() {
            return kind;
        }

        @NonNull
        public final SafePresentation component3() {
            return safePresentation;
        }

        @NonNull
        public final ChatItem.Deferred copy(@NonNull String itemId, @NonNull Kind kind,
                @NonNull SafePresentation presentation) {
            itemId.getClass();
            kind.getClass();
            presentation.getClass();
            return new ChatItem.Deferred(itemId, kind, presentation);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.Deferred)) {
                return false;
            }
            ChatItem.Deferred deferred = (ChatItem.Deferred) other;
            if (!EqualityHelper.areEqual(itemId, deferred.itemId)) {
                return false;
            }
            // Kind is an enum, so identity comparison is exact here.
            if (kind != deferred.kind) {
                return false;
            }
            // Presentation equality follows the variant's own equals, so two File presentations
            // with the same three strings match even if they are separate objects.
            if (!EqualityHelper.areEqual(safePresentation, deferred.safePresentation)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final Kind getKind() {
            return kind;
        }

        @NonNull
        public final SafePresentation getSafePresentation() {
            return safePresentation;
        }

        /**
         * For an id hash of 1, kind hash 2 and presentation hash 3, the result is (1*31 + 2)*31 +
         * 3 = 1026. Enum hashes come from object identity, so this value is stable within one run
         * but not across processes.
         */
        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            int withKind = (kind.hashCode() + result) * 31;
            return safePresentation.hashCode() + withKind;
        }

        @Override
        @NonNull
        public String toString() {
            return "Deferred(itemId=" + itemId + ", kind=" + kind + ", safePresentation=" + safePresentation + ")";
        }

        /**
         * Eight tags; their declaration order fixes their ordinals and the order of values() and
         * getEntries().
         */
        public enum Kind {
            FILE,
            TOOL_CALL,
            USER_QUESTION,
            PERMISSION_REQUEST,
            PLAN,
            CONTENT_BLOCKED_NOTICE,
            FAILURE_CARD,
            CONNECTION_FAILURE_CARD;

            /**
             * Built once when the enum class initialises, from a single values() array.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            /**
             * Returns the same cached list on every call, whereas values() hands back a fresh
             * array each time.
             */
            @NonNull
            public static EnumEntries<Kind> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Abstract parent of four presentation variants: File, Localized, PublicText and
         * ToolGroup. Each variant implements its own value equality; the parent holds no state.
         */
        public abstract static class SafePresentation {
            public SafePresentation() {}

            /**
             * Takes a marker and does nothing with it.
             */
            public SafePresentation(DefaultConstructorMarker marker) {}

            /**
             * The int argument is never read. Every variant below calls this overload with 0.
             */
            public SafePresentation(int unused) {}

            /**
             * File presentation described by a display name, a MIME type and a path string, all
             * required.
             */
            public static final class File extends SafePresentation {
                @NonNull
                public final String displayName;
                @NonNull
                public final String mimeType;
                @NonNull
                public final String barnPath;

                public File(@NonNull String displayName, @NonNull String mimeType,
                        @NonNull String barnPath) {
                    // Chooses the int overload of the parent constructor; the value passed has no
                    // effect.
                    super(0);
                    // All three arguments go to one check call before any field is written.
                    NullChecks.requireAll(displayName, mimeType, barnPath);
                    this.displayName = displayName;
                    this.mimeType = mimeType;
                    this.barnPath = barnPath;
                }

                public static SafePresentation.File copy$default(SafePresentation.File file, String displayName,
                        String mimeType, String barnPath, int mask, Object marker) {
                    // Bit 1 keeps displayName, 2 keeps mimeType, 4 keeps barnPath; with mask 3
                    // only the path comes from the arguments.
                    return file.copy((mask & 1) != 0 ? file.displayName : displayName,
                            (mask & 2) != 0 ? file.mimeType : mimeType, (mask & 4) != 0 ? file.barnPath : barnPath);
                }

                @NonNull
                public final String component1() {
                    return displayName;
                }

                @NonNull
                public final String component2() {
                    return mimeType;
                }

                @NonNull
                public final String component3() {
                    return barnPath;
                }

                /**
                 * Checks each string separately before building, then the constructor checks them
                 * again together.
                 */
                @NonNull
                public final SafePresentation.File copy(@NonNull String displayName,
                        @NonNull String mimeType, @NonNull String barnPath) {
                    displayName.getClass();
                    mimeType.getClass();
                    barnPath.getClass();
                    return new SafePresentation.File(displayName, mimeType, barnPath);
                }

                @Override
                public boolean equals(@Nullable Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof SafePresentation.File)) {
                        return false;
                    }
                    SafePresentation.File that = (SafePresentation.File) other;
                    // Compared field by field in declaration order, stopping at the first
                    // difference.
                    if (!EqualityHelper.areEqual(displayName, that.displayName)) {
                        return false;
                    }
                    if (!EqualityHelper.areEqual(mimeType, that.mimeType)) {
                        return false;
                    }
                    if (!EqualityHelper.areEqual(barnPath, that.barnPath)) {
                        return false;
                    }
                    return true;
                }

                @NonNull
                public final String getBarnPath() {
                    return barnPath;
                }

                @NonNull
                public final String getDisplayName() {
                    return displayName;
                }

                @NonNull
                public final String getMimeType() {
                    return mimeType;
                }

                @Override
                public int hashCode() {
                    // Display name is hashed first and multiplied; mime type is folded in with 31;
                    // the path hash is added last.
                    int result = displayName.hashCode() * 31;
                    int withMimeType = StringHashCombiner.combine(mimeType, result, 31);
                    return barnPath.hashCode() + withMimeType;
                }

                @Override
                @NonNull
                public String toString() {
                    // Output has the form File(displayName=..., mimeType=..., barnPath=...).
                    return StringAppendHelper.appendAndClose(new StringBuilder("File(displayName=").append(displayName)
                            .append(", mimeType=").append(mimeType).append(", barnPath="), barnPath, ')');
                }

                // Bit 4 of mask selects an empty barn path.
                public File(String displayName, String mimeType, String barnPath, int mask, DefaultConstructorMarker marker) {
                    // Only bit 4 is read; display name and MIME type always come from the
                    // arguments.
                    this(displayName, mimeType, (mask & 4) != 0 ? "" : barnPath);
                }
            }

            /**
             * Presentation that names a fixed text by enum key instead of carrying a string.
             */
            public static final class Localized extends SafePresentation {
                @NonNull
                public final Key key;

                public Localized(@NonNull Key key) {
                    super(0);
                    // The key is checked after the parent constructor runs and before it is
                    // stored.
                    key.getClass();
                    this.key = key;
                }

                public static SafePresentation.Localized copy$default(SafePresentation.Localized localized, Key key,
                        int mask, Object marker) {
                    // With bit 1 set the key is taken from localized, giving an equal copy.
                    return localized.copy((mask & 1) != 0 ? localized.key : key);
                }

                @NonNull
                public final Key component1() {
                    return key;
                }

                @NonNull
                public final SafePresentation.Localized copy(@NonNull Key key) {
                    key.getClass();
                    return new SafePresentation.Localized(key);
                }

                @NonNull
                public final Key getKey() {
                    return key;
                }

                @Override
                public boolean equals(@Nullable Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof SafePresentation.Localized)) {
                        return false;
                    }
                    SafePresentation.Localized localized = (SafePresentation.Localized) other;
                    // Keys are enum constants, so identity comparison decides equality.
                    return key == localized.key;
                }

                @Override
                public int hashCode() {
                    // Enum hashes are identity based, so the result can differ between runs while
                    // staying consistent with equals inside one run.
                    return key.hashCode();
                }

                @Override
                @NonNull
                public String toString() {
                    return "Localized(key=" + key + ")";
                }

                /**
                 * Eight keys, declared in a fixed order that sets their ordinals and the order of
                 * getEntries().
                 */
                public enum Key {
                    TOOL_UNAVAILABLE,
                    QUESTION_UNAVAILABLE,
                    PERMISSION_UNAVAILABLE,
                    PLAN_UNAVAILABLE,
                    CONTENT_BLOCKED,
                    CREDITS_EXHAUSTED,
                    QUOTA_WARNING,
                    CONNECTION_INTERRUPTED;

                    /**
                     * Cached once at class initialisation from values(), mirroring the Kind
                     * entries above.
                     */
                    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

                    @NonNull
                    public static EnumEntries<Key> getEntries() {
                        return $ENTRIES;
                    }
                }
            }

            /**
             * Presentation that carries a single text string as given.
             */
            public static final class PublicText extends SafePresentation {
                @NonNull
                public final String text;

                public PublicText(@NonNull String text) {
                    super(0);
                    text.getClass();
                    this.text = text;
                }

                public static SafePresentation.PublicText copy$default(SafePresentation.PublicText publicText,
                        String text, int mask, Object marker) {
                    // Bit 1 keeps the existing text; otherwise the new text is null-checked in
                    // copy.
                    return publicText.copy((mask & 1) != 0 ? publicText.text : text);
                }

                @NonNull
                public final String component1() {
                    return text;
                }

                @NonNull
                public final SafePresentation.PublicText copy(@NonNull String text) {
                    text.getClass();
                    return new SafePresentation.PublicText(text);
                }

                @NonNull
                public final String getText() {
                    return text;
                }

                @Override
                public boolean equals(@Nullable Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof SafePresentation.PublicText)) {
                        return false;
                    }
                    SafePresentation.PublicText that = (SafePresentation.PublicText) other;
                    if (!EqualityHelper.areEqual(text, that.text)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public int hashCode() {
                    // Same hash as the text string itself.
                    return text.hashCode();
                }

                @Override
                @NonNull
                public String toString() {
                    // Prints PublicText(text=...) followed by a closing parenthesis.
                    return StringAppendHelper.appendAndClose(new StringBuilder("PublicText(text="), text, ')');
                }
            }

            /**
             * Presentation that records a count of operations. The count is a plain int with no
             * range check, so zero or negative values are stored unchanged.
             */
            public static final class ToolGroup extends SafePresentation {
                public final int operationCount;

                public ToolGroup(int operationCount) {
                    super(0);
                    this.operationCount = operationCount;
                }

                public static SafePresentation.ToolGroup copy$default(SafePresentation.ToolGroup toolGroup,
                        int operationCount, int mask, Object marker) {
                    // The count is read before the null check on toolGroup, so a null source
                    // throws either when its field is read (bit 1 set) or at the check below.
                    int count = (mask & 1) != 0 ? toolGroup.operationCount : operationCount;
                    toolGroup.getClass();
                    // Builds the new instance directly instead of going through copy; the result
                    // is the same because copy adds no checks for an int.
                    return new SafePresentation.ToolGroup(count);
                }

                public final int component1() {
                    return operationCount;
                }

                @NonNull
                public final SafePresentation.ToolGroup copy(int operationCount) {
                    return new SafePresentation.ToolGroup(operationCount);
                }

                public final int getOperationCount() {
                    return operationCount;
                }

                @Override
                public boolean equals(@Nullable Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof SafePresentation.ToolGroup)) {
                        return false;
                    }
                    SafePresentation.ToolGroup that = (SafePresentation.ToolGroup) other;
                    // Two tool groups are equal exactly when their counts match.
                    return operationCount == that.operationCount;
                }

                @Override
                public int hashCode() {
                    // Integer.hashCode returns the value itself, so a count of 3 hashes to 3.
                    return Integer.hashCode(operationCount);
                }

                @Override
                @NonNull
                public String toString() {
                    // The helper appends the count and the closing parenthesis after the prefix,
                    // giving ToolGroup(operationCount=...).
                    return IntAppendHelper.appendAndClose(new StringBuilder("ToolGroup(operationCount="),
                            operationCount, ')');
                }
            }
        }
    }

    /**
     * Entry that wraps a failure card model and has no id field of its own.
     */
    public static final class FailureCard extends ChatItem {
        @NonNull
        public final ChatFailureCard card;

        public FailureCard(@NonNull ChatFailureCard card) {
            // The id is read from card inside the super call, so a null card throws at this point,
            // before the check on the next line is reached.
            super(card.itemId);
            card.getClass();
            this.card = card;
        }

        public static ChatItem.FailureCard copy$default(ChatItem.FailureCard item, ChatFailureCard card, int mask,
                Object marker) {
            // Bit 1 keeps the wrapped card; the id always follows whichever card is used.
            return item.copy((mask & 1) != 0 ? item.card : card);
        }

        @NonNull
        public final ChatFailureCard component1() {
            return card;
        }

        @NonNull
        public final ChatItem.FailureCard copy(@NonNull ChatFailureCard card) {
            card.getClass();
            return new ChatItem.FailureCard(card);
        }

        @NonNull
        public final ChatFailureCard getCard() {
            return card;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.FailureCard)) {
                return false;
            }
            ChatItem.FailureCard that = (ChatItem.FailureCard) other;
            // Equality depends only on the wrapped card, so the id matches whenever the cards are
            // equal and carry the same id.
            if (!EqualityHelper.areEqual(card, that.card)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the wrapped card's hash, consistent with equals.
            return card.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "FailureCard(card=" + card + ")";
        }
    }

    /**
     * Entry holding a suggested follow-up question as text alongside its id.
     */
    public static final class FollowUpQuestion extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final String text;

        public FollowUpQuestion(@NonNull String itemId, @NonNull String text) {
            // Base id is set first, then both strings are checked before assignment.
            super(itemId);
            itemId.getClass();
            text.getClass();
            this.itemId = itemId;
            this.text = text;
        }

        public static ChatItem.FollowUpQuestion copy$default(ChatItem.FollowUpQuestion item, String itemId,
                String text, int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps text; mask 2 gives a new id over the same question text.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId, (mask & 2) != 0 ? item.text : text);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return text;
        }

        @NonNull
        public final ChatItem.FollowUpQuestion copy(@NonNull String itemId, @NonNull String text) {
            itemId.getClass();
            text.getClass();
            return new ChatItem.FollowUpQuestion(itemId, text);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.FollowUpQuestion)) {
                return false;
            }
            ChatItem.FollowUpQuestion that = (ChatItem.FollowUpQuestion) other;
            // Id and text must both match.
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(text, that.text)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            // An id hash of 1 and a text hash of 2 give 1*31 + 2 = 33.
            int result = itemId.hashCode() * 31;
            return text.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            // Yields FollowUpQuestion(itemId=..., text=...).
            return StringAppendHelper.appendAndClose(
                    new StringBuilder("FollowUpQuestion(itemId=").append(itemId).append(", text="), text, ')');
        }
    }

    /**
     * Entry wrapping a permission request model; its id comes from the wrapped request.
     */
    public static final class PermissionRequest extends ChatItem {
        @NonNull
        public final ChatPermissionRequest permission;

        public PermissionRequest(@NonNull ChatPermissionRequest permission) {
            // Reads the request's id before the null check below, so a null request fails here.
            super(permission.itemId);
            permission.getClass();
            this.permission = permission;
        }

        public static ChatItem.PermissionRequest copy$default(ChatItem.PermissionRequest item,
                ChatPermissionRequest request, int mask, Object marker) {
            // Bit 1 keeps the existing request; otherwise the supplied one is checked and wrapped.
            return item.copy((mask & 1) != 0 ? item.permission : request);
        }

        @NonNull
        public final ChatPermissionRequest component1() {
            return permission;
        }

        @NonNull
        public final ChatItem.PermissionRequest copy(@NonNull ChatPermissionRequest request) {
            request.getClass();
            return new ChatItem.PermissionRequest(request);
        }

        @NonNull
        public final ChatPermissionRequest getPermission() {
            return permission;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.PermissionRequest)) {
                return false;
            }
            ChatItem.PermissionRequest that = (ChatItem.PermissionRequest) other;
            // Delegates entirely to the wrapped request's equality.
            if (!EqualityHelper.areEqual(permission, that.permission)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash equals the wrapped request's hash.
            return permission.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "PermissionRequest(permission=" + permission + ")";
        }
    }

    /**
     * Entry wrapping a plan model; the id comes from the plan and equality, hash and text form all
     * delegate to it.
     */
    public static final class Plan extends ChatItem {
        @NonNull
        public final ChatPlan plan;

        public Plan(@NonNull ChatPlan plan) {
            // A null plan throws while its id is being read, ahead of the explicit check.
            super(plan.itemId);
            plan.getClass();
            this.plan = plan;
        }

        public static ChatItem.Plan copy$default(ChatItem.Plan item, ChatPlan plan, int mask, Object marker) {
            // Bit 1 keeps the original plan, which yields an equal copy.
            return item.copy((mask & 1) != 0 ? item.plan : plan);
        }

        @NonNull
        public final ChatPlan component1() {
            return plan;
        }

        @NonNull
        public final ChatItem.Plan copy(@NonNull ChatPlan plan) {
            plan.getClass();
            return new ChatItem.Plan(plan);
        }

        @NonNull
        public final ChatPlan getPlan() {
            return plan;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.Plan)) {
                return false;
            }
            ChatItem.Plan that = (ChatItem.Plan) other;
            if (!EqualityHelper.areEqual(plan, that.plan)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same hash as the wrapped plan.
            return plan.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Plan(plan=" + plan + ")";
        }
    }

    /**
     * Entry holding a notice text with its id.
     */
    public static final class SystemNotice extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final String text;

        public SystemNotice(@NonNull String itemId, @NonNull String text) {
            // Both strings are required; each is checked after the base id is stored.
            super(itemId);
            itemId.getClass();
            text.getClass();
            this.itemId = itemId;
            this.text = text;
        }

        public static ChatItem.SystemNotice copy$default(ChatItem.SystemNotice item, String itemId, String text,
                int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps text.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId, (mask & 2) != 0 ? item.text : text);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return text;
        }

        @NonNull
        public final ChatItem.SystemNotice copy(@NonNull String itemId, @NonNull String text) {
            itemId.getClass();
            text.getClass();
            return new ChatItem.SystemNotice(itemId, text);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.SystemNotice)) {
                return false;
            }
            ChatItem.SystemNotice that = (ChatItem.SystemNotice) other;
            // Differs from an entry of another class with the same fields because equals tests the
            // exact class first.
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(text, that.text)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            // Same 31-based fold as the other id-and-text entries: an id hash of 1 and a text hash
            // of 2 give 33.
            return text.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            // Yields SystemNotice(itemId=..., text=...).
            return StringAppendHelper.appendAndClose(
                    new StringBuilder("SystemNotice(itemId=").append(itemId).append(", text="), text, ')');
        }
    }

    /**
     * Entry holding a text block with its id, shaped like SystemNotice but a separate type.
     */
    public static final class Thinking extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final String text;

        public Thinking(@NonNull String itemId, @NonNull String text) {
            // The base id is set first, and both arguments are checked before the fields are
            // written.
            super(itemId);
            itemId.getClass();
            text.getClass();
            this.itemId = itemId;
            this.text = text;
        }

        public static ChatItem.Thinking copy$default(ChatItem.Thinking item, String itemId, String text, int mask,
                Object marker) {
            // Bit 1 keeps itemId, 2 keeps text; mask 3 returns a copy equal to item.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId, (mask & 2) != 0 ? item.text : text);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return text;
        }

        @NonNull
        public final ChatItem.Thinking copy(@NonNull String itemId, @NonNull String text) {
            itemId.getClass();
            text.getClass();
            return new ChatItem.Thinking(itemId, text);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.Thinking)) {
                return false;
            }
            ChatItem.Thinking that = (ChatItem.Thinking) other;
            // Both id and text must match.
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(text, that.text)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            // Id hash times 31 plus text hash.
            return text.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppendHelper.appendAndClose(
                    new StringBuilder("Thinking(itemId=").append(itemId).append(", text="), text, ')');
        }
    }

    /**
     * Entry listing files produced by a tool, tied to that tool's entry through sourceToolItemId.
     * Nothing here checks that the source id refers to an existing entry.
     */
    public static final class ToolArtifacts extends ChatItem {
        @NonNull
        public final String itemId;
        @NonNull
        public final String sourceToolItemId;
        @NonNull
        public final List<ChatMessageFile> artifacts;

        public ToolArtifacts(@NonNull String itemId, @NonNull String sourceToolItemId,
                @NonNull List<ChatMessageFile> artifacts) {
            // Base id is set first, then the id, source id and list are each checked.
            super(itemId);
            itemId.getClass();
            sourceToolItemId.getClass();
            artifacts.getClass();
            this.itemId = itemId;
            this.sourceToolItemId = sourceToolItemId;
            // The list reference is stored as given, not copied; changes made later to that list
            // show up here and in equals and hashCode.
            this.artifacts = artifacts;
        }

        public static ChatItem.ToolArtifacts copy$default(ChatItem.ToolArtifacts item, String itemId,
                String sourceToolItemId, List artifacts, int mask, Object marker) {
            // Bit 1 keeps itemId, 2 keeps sourceToolItemId, 4 keeps artifacts; with mask 4 the
            // same list object is shared by both instances.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId,
                    (mask & 2) != 0 ? item.sourceToolItemId : sourceToolItemId,
                    (mask & 4) != 0 ? item.artifacts : artifacts);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final String component2() {
            return sourceToolItemId;
        }

        @NonNull
        public final List<ChatMessageFile> component3() {
            return artifacts;
        }

        @NonNull
        public final ChatItem.ToolArtifacts copy(@NonNull String itemId, @NonNull String sourceToolItemId,
                @NonNull List<ChatMessageFile> artifacts) {
            itemId.getClass();
            sourceToolItemId.getClass();
            artifacts.getClass();
            return new ChatItem.ToolArtifacts(itemId, sourceToolItemId, artifacts);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.ToolArtifacts)) {
                return false;
            }
            ChatItem.ToolArtifacts that = (ChatItem.ToolArtifacts) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(sourceToolItemId, that.sourceToolItemId)) {
                return false;
            }
            // List equality compares elements in order, so the same files in another order make
            // the entries unequal.
            if (!EqualityHelper.areEqual(artifacts, that.artifacts)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final List<ChatMessageFile> getArtifacts() {
            return artifacts;
        }

        @NonNull
        public final String getSourceToolItemId() {
            return sourceToolItemId;
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            int withSource = StringHashCombiner.combine(sourceToolItemId, result, 31);
            // List.hashCode is order-sensitive, consistent with the ordered comparison in equals.
            return artifacts.hashCode() + withSource;
        }

        @Override
        @NonNull
        public String toString() {
            // The helper appends the list's own text form and the closing parenthesis.
            return ObjectAppendHelper.appendAndClose(new StringBuilder("ToolArtifacts(itemId=").append(itemId)
                    .append(", sourceToolItemId=").append(sourceToolItemId).append(", artifacts="), artifacts, ')');
        }
    }

    /**
     * Entry wrapping a tool call model; the id, equality and hash all come from the wrapped call.
     */
    public static final class ToolCall extends ChatItem {
        @NonNull
        public final ChatToolCall tool;

        public ToolCall(@NonNull ChatToolCall tool) {
            // Dereferences tool for its id, so a null tool throws before the explicit check.
            super(tool.itemId);
            tool.getClass();
            this.tool = tool;
        }

        public static ChatItem.ToolCall copy$default(ChatItem.ToolCall item, ChatToolCall tool, int mask,
                Object marker) {
            // Bit 1 keeps the wrapped tool call; otherwise the argument is checked in copy.
            return item.copy((mask & 1) != 0 ? item.tool : tool);
        }

        @NonNull
        public final ChatToolCall component1() {
            return tool;
        }

        @NonNull
        public final ChatItem.ToolCall copy(@NonNull ChatToolCall tool) {
            tool.getClass();
            return new ChatItem.ToolCall(tool);
        }

        @NonNull
        public final ChatToolCall getTool() {
            return tool;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.ToolCall)) {
                return false;
            }
            ChatItem.ToolCall that = (ChatItem.ToolCall) other;
            if (!EqualityHelper.areEqual(tool, that.tool)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Matches the wrapped tool call's hash, consistent with equals.
            return tool.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "ToolCall(tool=" + tool + ")";
        }
    }

    /**
     * Id-only entry, equal to another instance only when the ids match and the class is the same.
     */
    public static final class TurnCancelledNotice extends ChatItem {
        @NonNull
        public final String itemId;

        public TurnCancelledNotice(@NonNull String itemId) {
            // The id is stored in the base first, then checked, then stored again in this class's
            // field.
            super(itemId);
            itemId.getClass();
            this.itemId = itemId;
        }

        public static ChatItem.TurnCancelledNotice copy$default(ChatItem.TurnCancelledNotice item, String itemId,
                int mask, Object marker) {
            // Only bit 1 exists, selecting the existing id.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final ChatItem.TurnCancelledNotice copy(@NonNull String itemId) {
            itemId.getClass();
            return new ChatItem.TurnCancelledNotice(itemId);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.TurnCancelledNotice)) {
                return false;
            }
            ChatItem.TurnCancelledNotice that = (ChatItem.TurnCancelledNotice) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the id string's hash unchanged.
            return itemId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppendHelper.appendAndClose(new StringBuilder("TurnCancelledNotice(itemId="), itemId, ')');
        }
    }

    /**
     * Entry for a message the user sent: id, an optional client turn id, text, delivery state,
     * presentation and attached files. All six fields take part in equality and hashing.
     */
    public static final class User extends ChatItem {
        @NonNull
        public final String itemId;
        /**
         * The only nullable field in this class; it is not checked anywhere and null is a valid
         * value.
         */
        @Nullable
        public final String clientTurnId;
        @NonNull
        public final String text;
        @NonNull
        public final ChatUserDelivery delivery;
        @NonNull
        public final ChatUserMessagePresentation2 presentation;
        @NonNull
        public final List<ChatMessageFile> files;

        public User(@NonNull String itemId, @Nullable String clientTurnId, @NonNull String text,
                @NonNull ChatUserDelivery delivery, @NonNull ChatUserMessagePresentation2 presentation,
                @NonNull List<ChatMessageFile> files) {
            // Every argument except clientTurnId is checked after the base id is stored, so a null
            // clientTurnId passes through to the field.
            super(itemId);
            itemId.getClass();
            text.getClass();
            delivery.getClass();
            presentation.getClass();
            files.getClass();
            this.itemId = itemId;
            this.clientTurnId = clientTurnId;
            this.text = text;
            this.delivery = delivery;
            this.presentation = presentation;
            // The files list is kept by reference, so later edits to the passed list are seen by
            // this entry.
            this.files = files;
        }

        public static ChatItem.User copy$default(ChatItem.User item, String itemId, String clientTurnId, String text,
                ChatUserDelivery delivery, ChatUserMessagePresentation2 presentation, List files, int mask, Object marker) {
            // Bits 1, 2, 4, 8, 0x10 and 0x20 keep itemId, clientTurnId, text, delivery,
            // presentation and files in that order. Mask 0x21 keeps the id and files and takes the
            // other four from the arguments.
            return item.copy((mask & 1) != 0 ? item.itemId : itemId,
                    (mask & 2) != 0 ? item.clientTurnId : clientTurnId, (mask & 4) != 0 ? item.text : text,
                    (mask & 8) != 0 ? item.delivery : delivery, (mask & 0x10) != 0 ? item.presentation : presentation,
                    (mask & 0x20) != 0 ? item.files : files);
        }

        @Override
        @NonNull
        public String getItemId() {
            return itemId;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @Nullable
        public final String component2() {
            return clientTurnId;
        }

        @NonNull
        public final String component3() {
            return text;
        }

        @NonNull
        public final ChatUserDelivery component4() {
            return delivery;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.User)) {
                return false;
            }
            ChatItem.User that = (ChatItem.User) other;
            if (!EqualityHelper.areEqual(itemId, that.itemId)) {
                return false;
            }
            // Null-aware comparison matters here because clientTurnId may be null on either side.
            if (!EqualityHelper.areEqual(clientTurnId, that.clientTurnId)) {
                return false;
            }
            if (!EqualityHelper.areEqual(text, that.text)) {
                return false;
            }
            if (!EqualityHelper.areEqual(delivery, that.delivery)) {
                return false;
            }
            if (!EqualityHelper.areEqual(presentation, that.presentation)) {
                return false;
            }
            // Files are compared as lists, element by element in order.
            if (!EqualityHelper.areEqual(files, that.files)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final ChatUserMessagePresentation2 component5() {
            return presentation;
        }

        @NonNull
        public final List<ChatMessageFile> component6() {
            return files;
        }

        /**
         * clientTurnId is the one argument left unchecked, matching the constructor.
         */
        @NonNull
        public final ChatItem.User copy(@NonNull String itemId, @Nullable String clientTurnId,
                @NonNull String text, @NonNull ChatUserDelivery delivery,
                @NonNull ChatUserMessagePresentation2 presentation, @NonNull List<ChatMessageFile> files) {
            itemId.getClass();
            text.getClass();
            delivery.getClass();
            presentation.getClass();
            files.getClass();
            return new ChatItem.User(itemId, clientTurnId, text, delivery, presentation, files);
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode() * 31;
            String turnId = clientTurnId;
            // A null client turn id contributes 0. With an id hash of 1 and a null turn id, the
            // running value is (31 + 0)*31 = 961 before text is folded in.
            int withTurnId = (result + (turnId == null ? 0 : turnId.hashCode())) * 31;
            int withText = StringHashCombiner.combine(text, withTurnId, 31);
            int withDelivery = (delivery.hashCode() + withText) * 31;
            int withPresentation = (presentation.hashCode() + withDelivery) * 31;
            // Delivery and presentation are each added and multiplied by 31; the files list hash
            // is added last without a multiplication.
            return files.hashCode() + withPresentation;
        }

        @Nullable
        public final String getClientTurnId() {
            return clientTurnId;
        }

        @NonNull
        public final ChatUserDelivery getDelivery() {
            return delivery;
        }

        @NonNull
        public final List<ChatMessageFile> getFiles() {
            return files;
        }

        @NonNull
        public final ChatUserMessagePresentation2 getPresentation() {
            return presentation;
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            // Prints all six fields by name, including clientTurnId=null when it is absent; the
            // helper appends the file list and the closing parenthesis.
            return ObjectAppendHelper.appendAndClose(new StringBuilder("User(itemId=").append(itemId)
                    .append(", clientTurnId=").append(clientTurnId).append(", text=").append(text)
                    .append(", delivery=").append(delivery).append(", presentation=").append(presentation)
                    .append(", files="), files, ')');
        }

        // Bit 0x20 of mask selects an empty file list.
        public User(String itemId, String clientTurnId, String text, ChatUserDelivery delivery,
                ChatUserMessagePresentation2 presentation, List files, int mask, DefaultConstructorMarker marker) {
            // The empty list used here is the library's shared read-only instance, so no new list
            // is created. Other mask bits are ignored and the remaining five arguments pass
            // through unchanged.
            this(itemId, clientTurnId, text, delivery, presentation, (mask & 0x20) != 0 ? EmptyList.INSTANCE : files);
        }
    }

    /**
     * Entry wrapping a question put to the user; id, equality, hash and text form all come from
     * the wrapped question.
     */
    public static final class UserQuestion extends ChatItem {
        @NonNull
        public final ChatUserQuestion question;

        public UserQuestion(@NonNull ChatUserQuestion question) {
            // A null question throws while its id is read, before the explicit check on the next
            // line.
            super(question.itemId);
            question.getClass();
            this.question = question;
        }

        public static ChatItem.UserQuestion copy$default(ChatItem.UserQuestion item, ChatUserQuestion question,
                int mask, Object marker) {
            // Bit 1 keeps the existing question, giving an equal copy.
            return item.copy((mask & 1) != 0 ? item.question : question);
        }

        @NonNull
        public final ChatUserQuestion component1() {
            return question;
        }

        @NonNull
        public final ChatItem.UserQuestion copy(@NonNull ChatUserQuestion question) {
            question.getClass();
            return new ChatItem.UserQuestion(question);
        }

        @NonNull
        public final ChatUserQuestion getQuestion() {
            return question;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem.UserQuestion)) {
                return false;
            }
            ChatItem.UserQuestion that = (ChatItem.UserQuestion) other;
            if (!EqualityHelper.areEqual(question, that.question)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same hash as the wrapped question, consistent with equals.
            return question.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "UserQuestion(question=" + question + ")";
        }
    }
}
