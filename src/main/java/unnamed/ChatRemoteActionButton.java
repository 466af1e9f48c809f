/*
 * Immutable value holding an id, a title, a style and three boolean flags, shaped as a Kotlin data
 * class: final fields with getters, positional componentN accessors, copy with optional per-field
 * reuse, and value-based equals, hashCode and toString. The synthetic constructor and copy$default
 * take an int bitmask whose set bits pick a default or the existing value in place of the passed
 * argument.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionButtonStyle;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatRemoteActionButton {

    @NonNull
    public final String id;

    @NonNull
    public final String title;

    @NonNull
    public final ChatRemoteActionButtonStyle style;

    public final boolean isEnabled;
    public final boolean isLoading;
    public final boolean showsDisclosure;

    public ChatRemoteActionButton(@NonNull String id, @NonNull String title, @NonNull ChatRemoteActionButtonStyle style, boolean isEnabled, boolean isLoading, boolean showsDisclosure) {
        // Null checks by getClass: a null id, title or style throws NullPointerException before
        // any field is set.
        id.getClass();
        title.getClass();
        style.getClass();
        this.id = id;
        this.title = title;
        this.style = style;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.showsDisclosure = showsDisclosure;
    }

    // Applies the defaults: enabled, not loading, no disclosure.
    public ChatRemoteActionButton(String id, String title, ChatRemoteActionButtonStyle style, boolean isEnabled, boolean isLoading, boolean showsDisclosure, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are not read here, so id, title and style are always taken as passed;
        // for example mask 40 (8 + 32) gives isEnabled true and showsDisclosure false while
        // isLoading keeps its argument.
        this(id, title, style, (mask & 8) != 0 ? true : isEnabled, (mask & 16) != 0 ? false : isLoading, (mask & 32) != 0 ? false : showsDisclosure);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final ChatRemoteActionButtonStyle getStyle() {
        return this.style;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean getShowsDisclosure() {
        return this.showsDisclosure;
    }

    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final String component2() {
        return this.title;
    }

    @NonNull
    public final ChatRemoteActionButtonStyle component3() {
        return this.style;
    }

    public final boolean component4() {
        return this.isEnabled;
    }

    public final boolean component5() {
        return this.isLoading;
    }

    public final boolean component6() {
        return this.showsDisclosure;
    }

    @NonNull
    public final ChatRemoteActionButton copy(@NonNull String id, @NonNull String title, @NonNull ChatRemoteActionButtonStyle style, boolean isEnabled, boolean isLoading, boolean showsDisclosure) {
        id.getClass();
        title.getClass();
        style.getClass();
        return new ChatRemoteActionButton(id, title, style, isEnabled, isLoading, showsDisclosure);
    }

    /**
     * Each set bit replaces the matching argument with the field of button: 1 id, 2 title, 4
     * style, 8 isEnabled, 16 isLoading, 32 showsDisclosure. For example mask 62 keeps everything
     * but id, so only the passed id differs in the result; marker is not read.
     */
    public static ChatRemoteActionButton copy$default(ChatRemoteActionButton button, String id, String title, ChatRemoteActionButtonStyle style, boolean isEnabled, boolean isLoading, boolean showsDisclosure, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = button.id;
        }
        if ((mask & 2) != 0) {
            title = button.title;
        }
        if ((mask & 4) != 0) {
            style = button.style;
        }
        if ((mask & 8) != 0) {
            isEnabled = button.isEnabled;
        }
        if ((mask & 16) != 0) {
            isLoading = button.isLoading;
        }
        if ((mask & 32) != 0) {
            showsDisclosure = button.showsDisclosure;
        }
        return button.copy(id, title, style, isEnabled, isLoading, showsDisclosure);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ChatRemoteActionButton(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", showsDisclosure=");
        // The value returned here is the finished string, with showsDisclosure and the closing
        // parenthesis handed to ToStringHelper to append.
        return ToStringHelper.appendBooleanAndChar(sb, this.showsDisclosure, ')');
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        // Fields are folded in declaration order with multiplier 31, starting from the id hash;
        // title goes through HashCombiner, style is added before the next multiplication, and
        // showsDisclosure is added last with no further multiply.
        int titleHash = HashCombiner.combine(this.title, result * 31, 31);
        int styleHash = this.style.hashCode();
        return Boolean.hashCode(this.showsDisclosure) + BooleanHashCombiner.combine(this.isLoading, BooleanHashCombiner.combine(this.isEnabled, (titleHash + styleHash) * 31, 31), 31);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Also returns false for null, since instanceof is false for a null reference.
        if (!(other instanceof ChatRemoteActionButton)) {
            return false;
        }
        ChatRemoteActionButton chatRemoteActionButton = (ChatRemoteActionButton) other;
        if (!EqualityChecks.areEqual(this.id, chatRemoteActionButton.id)) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.title, chatRemoteActionButton.title)) {
            return false;
        }
        // style is compared by reference, unlike id and title, which go through
        // EqualityChecks.areEqual.
        if (this.style != chatRemoteActionButton.style) {
            return false;
        }
        if (this.isEnabled != chatRemoteActionButton.isEnabled) {
            return false;
        }
        if (this.isLoading != chatRemoteActionButton.isLoading) {
            return false;
        }
        return this.showsDisclosure == chatRemoteActionButton.showsDisclosure;
    }
}
