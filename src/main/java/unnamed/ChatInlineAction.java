/*
 * Immutable value holding an inline action's id, title and icon, with data-class style component
 * accessors, copying, equality and hashing. Two instances are equal when their id and title are
 * equal and they hold the same icon reference.
 */
package unnamed;

import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteInlineActionIcon;
import org.jetbrains.annotations.NotNull;

public final class ChatInlineAction {
    @NotNull
    public final String actionId;
    @NotNull
    public final String title;
    @NotNull
    public final ChatRemoteInlineActionIcon icon;

    public ChatInlineAction(@NotNull String actionId, @NotNull String title, @NotNull ChatRemoteInlineActionIcon icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Default-argument bridge for copy: bits 1, 2 and 4 of i take actionId, title and icon from
     * the source instead of the passed values, and obj is ignored. Example: i = 6 keeps the new id
     * but copies title and icon from the source.
     */
    public static ChatInlineAction copy$default(ChatInlineAction chatRemoteInlineAction, String str, String str2, ChatRemoteInlineActionIcon chatRemoteInlineActionIcon, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatRemoteInlineAction.actionId;
        }
        if ((i & 2) != 0) {
            str2 = chatRemoteInlineAction.title;
        }
        if ((i & 4) != 0) {
            chatRemoteInlineActionIcon = chatRemoteInlineAction.icon;
        }
        return chatRemoteInlineAction.copy(str, str2, chatRemoteInlineActionIcon);
    }

    @NotNull
    public final String component1() {
        return this.actionId;
    }

    @NotNull
    public final String component2() {
        return this.title;
    }

    @NotNull
    public final ChatRemoteInlineActionIcon component3() {
        return this.icon;
    }

    @NotNull
    public final ChatInlineAction copy(@NotNull String str, @NotNull String str2, @NotNull ChatRemoteInlineActionIcon chatRemoteInlineActionIcon) {
        return new ChatInlineAction(str, str2, chatRemoteInlineActionIcon);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatInlineAction)) {
            return false;
        }
        ChatInlineAction chatRemoteInlineAction = (ChatInlineAction) obj;
        if (!Equality.areEqual(this.actionId, chatRemoteInlineAction.actionId)) {
            return false;
        }
        if (!Equality.areEqual(this.title, chatRemoteInlineAction.title)) {
            return false;
        }
        // The icon is compared by reference, not with equals.
        return this.icon == chatRemoteInlineAction.icon;
    }

    @NotNull
    public final ChatRemoteInlineActionIcon getIcon() {
        return this.icon;
    }

    @NotNull
    public final String getActionId() {
        return this.actionId;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // The title is combined through StringHashStep with actionId's hash times 31, and the
        // icon's hash is added to the result. These are the same three fields equals checks, so
        // equal instances hash equally.
        return this.icon.hashCode() + StringHashStep.apply(this.title, this.actionId.hashCode() * 31, 31);
    }

    @NotNull
    @Override
    public String toString() {
        return "ChatRemoteInlineAction(id=" + this.actionId + ", title=" + this.title + ", icon=" + this.icon + ')';
    }
}
