/*
 * Immutable value that holds a tool, its icon and a skipped flag. It has Kotlin data-class style
 * members: component accessors, copy, the mask-driven copyWithDefaults, and equals, hashCode and
 * toString built from the three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presentation model for tool icon display.
 */
public final class ChatToolPresentation {
    @NonNull
    public final ChatTool tool;

    @NonNull
    public final ChatToolIcon icon;

    public final boolean skipped;

    /**
     * The arguments are stored as given, with no copying and no null checks.
     */
    public ChatToolPresentation(@NonNull ChatTool tool, @NonNull ChatToolIcon icon, boolean skipped) {
        this.tool = tool;
        this.icon = icon;
        this.skipped = skipped;
    }

    @NonNull
    public final ChatTool component1() {
        return tool;
    }

    @NonNull
    public final ChatToolIcon component2() {
        return icon;
    }

    public final boolean component3() {
        return skipped;
    }

    @NonNull
    public final ChatToolPresentation copy(@NonNull ChatTool tool, @NonNull ChatToolIcon icon, boolean skipped) {
        return new ChatToolPresentation(tool, icon, skipped);
    }

    /**
     * Each set bit in mask keeps the value from presentation instead of the argument: 1 for tool,
     * 2 for icon and 4 for skipped. With mask 5, the result takes tool and skipped from
     * presentation and only icon from the argument.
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
    @NonNull
    public String toString() {
        return "ChatToolPresentation(tool=" + tool + ", icon=" + icon + ", skipped=" + skipped + ')';
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination is built from the same three fields that equals
        // compares.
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

    @NonNull
    public final ChatToolIcon getIcon() {
        return icon;
    }

    public final boolean getSkipped() {
        return skipped;
    }

    @NonNull
    public final ChatTool getTool() {
        return tool;
    }
}
