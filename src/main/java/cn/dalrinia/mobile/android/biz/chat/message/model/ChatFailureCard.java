/*
 * Holds an immutable failure card value: an item id, one of seven presentations, an optional
 * audience and the set of allowed actions. The constructor and copy reject a null id, presentation
 * or set, while audience may be null. equals and hashCode cover all four fields, so cards with the
 * same content compare equal, and copyWithDefaults derives a changed copy by keeping the fields
 * its mask selects.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import java.util.Set;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatFailureCard {
    @NonNull
    public final String itemId;
    @NonNull
    public final Presentation presentation;
    @Nullable
    public final Audience audience;
    @NonNull
    public final Set<Action> allowedActions;

    public ChatFailureCard(@NonNull String itemId, @NonNull Presentation presentation, @Nullable Audience audience, @NonNull Set<? extends Action> set) {
        itemId.getClass();
        presentation.getClass();
        set.getClass();
        this.itemId = itemId;
        this.presentation = presentation;
        this.audience = audience;
        // The set reference is stored as passed, so later changes to the caller's set show through
        // this card and alter its equals and hashCode.
        this.allowedActions = (Set<Action>) set;
    }

    /**
     * Each set bit in i keeps that field from o instead of the given argument: bit 1 itemId, bit 2
     * presentation, bit 4 audience, bit 8 allowedActions. For example i = 5 keeps itemId and
     * audience and takes presentation and set from the arguments.
     */
    public static ChatFailureCard copyWithDefaults(ChatFailureCard o, String str, Presentation presentation, Audience audience, Set set, int i, Object obj) {
        if ((i & 1) != 0) {
            str = o.itemId;
        }
        if ((i & 2) != 0) {
            presentation = o.presentation;
        }
        if ((i & 4) != 0) {
            audience = o.audience;
        }
        if ((i & 8) != 0) {
            set = o.allowedActions;
        }
        return o.copy(str, presentation, audience, set);
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    @NonNull
    public final Presentation getPresentation() {
        return this.presentation;
    }

    @Nullable
    public final Audience getAudience() {
        return this.audience;
    }

    @NonNull
    public final Set<Action> getAllowedActions() {
        return this.allowedActions;
    }

    @NonNull
    public final ChatFailureCard copy(@NonNull String str, @NonNull Presentation presentation, @Nullable Audience audience, @NonNull Set<? extends Action> set) {
        str.getClass();
        presentation.getClass();
        set.getClass();
        return new ChatFailureCard(str, presentation, audience, set);
    }

    /**
     * Returns the same audience field as getAudience; getItemKey, getDisplayPresentation and
     * getActionSet likewise mirror the other three getters.
     */
    @Nullable
    public final Audience getAudienceValue() {
        return this.audience;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatFailureCard)) {
            return false;
        }
        ChatFailureCard that = (ChatFailureCard) obj;
        if (!Equality.areEqual(this.itemId, that.itemId)) {
            return false;
        }
        // Enum fields compare by identity, which also handles a null audience on either side.
        if (this.presentation != that.presentation) {
            return false;
        }
        if (this.audience != that.audience) {
            return false;
        }
        if (!Equality.areEqual(this.allowedActions, that.allowedActions)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getItemKey() {
        return this.itemId;
    }

    @NonNull
    public final Presentation getDisplayPresentation() {
        return this.presentation;
    }

    @NonNull
    public final Set<Action> getActionSet() {
        return this.allowedActions;
    }

    @Override
    public int hashCode() {
        // Each field folds in with multiplier 31 and a null audience adds 0, so with a null
        // audience the hash is ((h(itemId)*31 + h(presentation))*31)*31 + h(allowedActions).
        int result = ((this.itemId.hashCode() * 31) + this.presentation.hashCode()) * 31;
        Audience chatFailureAudience = this.audience;
        return ((result + ((chatFailureAudience == null) ? 0 : chatFailureAudience.hashCode())) * 31) + this.allowedActions.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatFailureCard(itemId=" + this.itemId + ", presentation=" + this.presentation + ", audience=" + this.audience + ", allowedActions=" + this.allowedActions + ')';
    }

    public enum Presentation {
        CREDITS_EXHAUSTED,
        QUOTA_WARNING,
        PERMISSION_DENIED,
        CONTENT_REJECTED,
        INPUT_REJECTED,
        MODEL_UNAVAILABLE,
        UNCLASSIFIED_API_ERROR;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Presentation> getEntries() {
            return $ENTRIES;
        }
    }

    public enum Audience {
        PERSONAL,
        ENTERPRISE_ADMINISTRATOR,
        ENTERPRISE_MEMBER;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Audience> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * getEntries in each nested enum returns a list of its constants built once from values() when
     * that enum loads.
     */
    public enum Action {
        GET_MORE_CREDITS,
        DISMISS;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Action> getEntries() {
            return $ENTRIES;
        }
    }
}
