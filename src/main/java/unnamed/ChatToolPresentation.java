package unnamed;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presentation model for tool icon display.
 */
public final class ChatToolPresentation {
    @NotNull
    public final ChatTool tool;

    @NotNull
    public final ChatToolIcon icon;

    public final boolean skipped;

    public ChatToolPresentation(@NotNull ChatTool tool, @NotNull ChatToolIcon icon, boolean skipped) {
        this.tool = tool;
        this.icon = icon;
        this.skipped = skipped;
    }

    @NotNull
    public final ChatTool component1() {
        return tool;
    }

    @NotNull
    public final ChatToolIcon component2() {
        return icon;
    }

    public final boolean component3() {
        return skipped;
    }

    @NotNull
    public final ChatToolPresentation copy(@NotNull ChatTool tool, @NotNull ChatToolIcon icon, boolean skipped) {
        return new ChatToolPresentation(tool, icon, skipped);
    }

    /**
     * Each set bit in mask keeps the current value: 1 keeps tool, 2 keeps icon, 4 keeps skipped.
     * Marker is ignored.
     */
    public static ChatToolPresentation copyWithDefaults(ChatToolPresentation presentation, ChatTool tool, ChatToolIcon icon, boolean skipped, int mask, Object marker) {
        if ((mask & 1) != 0) {
            tool = presentation.tool;
        }

        if ((mask & 2) != 0) {
            icon = presentation.icon;
        }

        if ((mask & 4) != 0) {
            skipped = presentation.skipped;
        }

        return presentation.copy(tool, icon, skipped);
    }

    @Override
    @NotNull
    public String toString() {
        return "ChatToolPresentation(tool=" + tool + ", icon=" + icon + ", skipped=" + skipped + ')';
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal presentations hash alike.
        return ((tool.hashCode() * 31 + icon.hashCode()) * 31 + Boolean.hashCode(skipped));
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatToolPresentation)) {
            return false;
        } else {
            ChatToolPresentation tempThis = (ChatToolPresentation) other;
            if (!Intrinsics.areEqual(this.tool, tempThis.tool)) {
                return false;
            } else if (this.icon != tempThis.icon) {
                return false;
            } else {
                return this.skipped == tempThis.skipped;
            }
        }
    }

    @NotNull
    public final ChatToolIcon getIcon() {
        return icon;
    }

    public final boolean getSkipped() {
        return skipped;
    }

    @NotNull
    public final ChatTool getTool() {
        return tool;
    }
}
