/*
 * Immutable value describing a mention of a chat resource: a kind, a name, a label and an optional
 * skill id. It offers data-class style members: component accessors, copy, and a masked
 * copy$default that falls back to the current values. equals, hashCode and toString all cover the
 * same four fields, so two mentions with equal fields are interchangeable as map keys.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind;

/**
 * A mention of a chat resource: its kind, name, display label and optional skill id.
 */
public final class ChatResourceMention2 {

    @NonNull
    public final ChatResourceMentionKind kind;

    @NonNull
    public final String name;

    @NonNull
    public final String label;

    @Nullable
    public final String skillId;

    public ChatResourceMention2(
            @NonNull ChatResourceMentionKind kind,
            @NonNull String name,
            @NonNull String label,
            @Nullable String skillId) {
        this.kind = kind;
        this.name = name;
        this.label = label;
        this.skillId = skillId;
    }

    // Each set bit in mask keeps the corresponding current value instead of the passed one.
    public static ChatResourceMention2 copy$default(
            ChatResourceMention2 mention,
            ChatResourceMentionKind kind,
            String name,
            String label,
            String skillId,
            int mask,
            Object marker) {
        // Example: a mask of 10 has bits 2 and 8 set, so the result keeps this mention's name and
        // skillId and takes kind and label from the arguments. The marker argument is never read.
        return mention.copy(
                (mask & 1) != 0 ? mention.kind : kind,
                (mask & 2) != 0 ? mention.name : name,
                (mask & 4) != 0 ? mention.label : label,
                (mask & 8) != 0 ? mention.skillId : skillId);
    }

    @NonNull
    public final ChatResourceMentionKind component1() {
        return this.kind;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.label;
    }

    @Nullable
    public final String component4() {
        return this.skillId;
    }

    @NonNull
    public final ChatResourceMention2 copy(
            @NonNull ChatResourceMentionKind kind,
            @NonNull String name,
            @NonNull String label,
            @Nullable String skillId) {
        return new ChatResourceMention2(kind, name, label, skillId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatResourceMention2)) {
            return false;
        }

        ChatResourceMention2 that = (ChatResourceMention2) other;

        // kind is compared by identity, not with equals, so only the very same kind object
        // matches.
        if (this.kind != that.kind) {
            return false;
        }
        // The fields are checked in declaration order, and the first difference returns false.
        if (!EqualityChecks.areEqual(this.name, that.name)) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.label, that.label)) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.skillId, that.skillId)) {
            return false;
        }

        return true;
    }

    @NonNull
    public final ChatResourceMentionKind getKind() {
        return this.kind;
    }

    @NonNull
    public final String getLabel() {
        return this.label;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over kind, name, label and skillId, in the same order
        // equals checks them. A null skillId contributes 0.
        int result = this.kind.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.label.hashCode();
        result = 31 * result + (this.skillId == null ? 0 : this.skillId.hashCode());
        return result;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getSkillId() {
        return this.skillId;
    }

    @NonNull
    @Override
    public String toString() {
        // The text begins with "ChatResourceMention(" without the trailing 2, so searching logs
        // for the exact class name will not find these entries.
        return "ChatResourceMention("
                + "kind=" + this.kind + ", "
                + "name=" + this.name + ", "
                + "label=" + this.label + ", "
                + "skillId=" + this.skillId + ')';
    }
}
