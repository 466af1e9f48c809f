/*
 * Mutable holder pairing a tool call id, a page index and a UiAction, written in the data-class
 * style with componentN accessors, copy, copyDefault, equals, hashCode and toString. Both
 * reference fields are non-null: the constructor, copy and the setters check them with
 * Objects.requireNonNull, so a null id or action fails at once with NullPointerException. equals
 * and hashCode cover all three fields, so an instance changed through a setter no longer matches
 * its earlier hash.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.UiAction;

import java.util.Objects;
import org.jetbrains.annotations.NotNull;

public final class ChatQuestionIntent2 {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public UiAction action;

    @NotNull
    public String toolCallId;

    public int pageIndex;

    public ChatQuestionIntent2(String toolCallId, int pageIndex, UiAction action) {
        Objects.requireNonNull(toolCallId);
        Objects.requireNonNull(action);
        this.toolCallId = toolCallId;
        this.pageIndex = pageIndex;
        this.action = action;
    }

    // Each set bit of mask takes the corresponding value from the given instance instead of the argument
    public static ChatQuestionIntent2 copyDefault(ChatQuestionIntent2 questionIntent, String toolCallId, int pageIndex, UiAction action, int mask, Object obj) {
        // For example, mask 5 takes toolCallId and action from questionIntent and keeps the
        // pageIndex argument; obj is never read.
        if ((mask & 1) != 0) {
            toolCallId = questionIntent.toolCallId;
        }
        if ((mask & 2) != 0) {
            pageIndex = questionIntent.pageIndex;
        }
        if ((mask & 4) != 0) {
            action = questionIntent.action;
        }

        // copy re-checks nulls, so a null argument whose mask bit is clear still throws here.
        return questionIntent.copy(toolCallId, pageIndex, action);
    }

    @NotNull
    public final String component1() {
        return this.toolCallId;
    }

    public final int component2() {
        return this.pageIndex;
    }

    @NotNull
    public final UiAction component3() {
        return this.action;
    }

    @NotNull
    public final ChatQuestionIntent2 copy(@NotNull String toolCallId, int pageIndex, @NotNull UiAction action) {
        Objects.requireNonNull(toolCallId);
        Objects.requireNonNull(action);
        return new ChatQuestionIntent2(toolCallId, pageIndex, action);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatQuestionIntent2)) {
            return false;
        }
        ChatQuestionIntent2 other = (ChatQuestionIntent2) obj;
        // Fields are compared in declaration order, with pageIndex compared as a plain int.
        if (!EqualityUtil.areEqual(this.toolCallId, other.toolCallId)) {
            return false;
        }
        if (this.pageIndex != other.pageIndex) {
            return false;
        }
        return EqualityUtil.areEqual(this.action, other.action);
    }

    @NotNull
    public final UiAction getAction() {
        return this.action;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    @NotNull
    public final String getToolCallId() {
        return this.toolCallId;
    }

    @Override
    public int hashCode() {
        // The hash starts at toolCallId's hash times 31. pageIndex is folded in through
        // IntHashing.combine with 31, and action's hash is added last.
        int hash = this.toolCallId.hashCode() * 31;
        int combined = IntHashing.combine(this.pageIndex, hash, 31);
        return this.action.hashCode() + combined;
    }

    public final void setAction(@NotNull UiAction uiAction) {
        Objects.requireNonNull(uiAction);
        this.action = uiAction;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setToolCallId(@NotNull String toolCallId) {
        Objects.requireNonNull(toolCallId);
        this.toolCallId = toolCallId;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed class name is "ChatQuestionIntent", without the trailing 2.
        StringBuilder sb = new StringBuilder("ChatQuestionIntent(toolCallId=");
        sb.append(this.toolCallId);
        sb.append(", pageIndex=");
        IntAppender.append(this.pageIndex, sb, ", action=");
        sb.append(this.action);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
