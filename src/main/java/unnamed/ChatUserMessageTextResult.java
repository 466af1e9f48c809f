/*
 * Holds the display text, copy text and accessibility forms of a user chat message as an immutable
 * value with Kotlin data-class members. Callers that omit accessibilityContent go through the
 * masked constructor, which reuses accessibilityText in its place. copy$default builds a changed
 * copy by taking each unmasked argument and keeping the current value wherever a mask bit is set.
 * equals and hashCode both cover all five fields in the same order, so equal instances hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @property text 用户消息正文展示内容。
 * @property copyText 复制时使用的文本。
 * @property accessibilityText 无障碍使用的可读文本。
 * @property allowsTextSelection 是否允许选择文本。
 * @property accessibilityContent 无障碍使用的展示内容。未传入时默认复用 `accessibilityText`。
 */
public final class ChatUserMessageTextResult {
    @NonNull
    public final CharSequence text;
    @NonNull
    public final String copyText;
    @NonNull
    public final String accessibilityText;
    public final boolean allowsTextSelection;
    @NonNull
    public final CharSequence accessibilityContent;

    public ChatUserMessageTextResult(@NonNull CharSequence text, @NonNull String copyText, @NonNull String accessibilityText, boolean allowsTextSelection, @NonNull CharSequence accessibilityContent) {
        this.text = text;
        this.copyText = copyText;
        this.accessibilityText = accessibilityText;
        this.allowsTextSelection = allowsTextSelection;
        this.accessibilityContent = accessibilityContent;
    }

    /**
     * Bit 0x10 of the mask means accessibilityContent was not passed. For example, mask 0x10 with
     * accessibilityText "Hello" yields accessibilityContent "Hello" whatever the fifth argument
     * holds. The marker argument is ignored.
     */
    public ChatUserMessageTextResult(CharSequence text, String copyText, String accessibilityText, boolean allowsTextSelection, CharSequence accessibilityContent, int mask, DefaultConstructorMarker marker) {
        this(text, copyText, accessibilityText, allowsTextSelection, (mask & 0x10) != 0 ? accessibilityText : accessibilityContent);
    }

    @NonNull
    public final ChatUserMessageTextResult copy(@NonNull CharSequence text, @NonNull String copyText, @NonNull String accessibilityText, boolean allowsTextSelection, @NonNull CharSequence accessibilityContent) {
        // Each getClass() call throws NullPointerException on a null argument, so copy rejects
        // nulls before building. The primary constructor does no such check. The boolean is
        // primitive and needs none.
        text.getClass();
        copyText.getClass();
        accessibilityText.getClass();
        accessibilityContent.getClass();
        return new ChatUserMessageTextResult(text, copyText, accessibilityText, allowsTextSelection, accessibilityContent);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatUserMessageTextResult)) {
            return false;
        }
        ChatUserMessageTextResult certainty = (ChatUserMessageTextResult) other;
        if (!Intrinsics.areEqual(this.text, certainty.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.copyText, certainty.copyText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityText, certainty.accessibilityText)) {
            return false;
        }
        if (this.allowsTextSelection != certainty.allowsTextSelection) {
            return false;
        }
        return Intrinsics.areEqual(this.accessibilityContent, certainty.accessibilityContent);
    }

    @Override
    public int hashCode() {
        // Starts from text's hash times 31, then passes copyText, accessibilityText and
        // allowsTextSelection in turn to the combiners with factor 31, and adds
        // accessibilityContent's hash last. This follows the field order that equals uses.
        return this.accessibilityContent.hashCode() + BooleanHashCombiner.combine(this.allowsTextSelection, HashCombiner.combine(this.accessibilityText, HashCombiner.combine(this.copyText, this.text.hashCode() * 31, 31), 31), 31);
    }

    @Override
    @NonNull
    public String toString() {
        // The text field is labelled "content=" here, so log output shows a different name than
        // the field and getter.
        return "ChatUserMessageTextResult(content=" + this.text + ", copyText=" + this.copyText + ", accessibilityText=" + this.accessibilityText + ", allowsTextSelection=" + this.allowsTextSelection + ", accessibilityContent=" + this.accessibilityContent + ")";
    }

    /**
     * Mask bits are 1 text, 2 copyText, 4 accessibilityText, 8 allowsTextSelection and 0x10
     * accessibilityContent; a set bit keeps this instance's value. For example, mask 6 keeps
     * copyText and accessibilityText and takes the other three arguments. Here bit 0x10 keeps the
     * current accessibilityContent, unlike the masked constructor, which falls back to
     * accessibilityText.
     */
    public static ChatUserMessageTextResult copy$default(ChatUserMessageTextResult result, CharSequence text, String copyText, String accessibilityText, boolean allowsTextSelection, CharSequence accessibilityContent, int mask, Object marker) {
        return result.copy(
                (mask & 1) != 0 ? result.text : text,
                (mask & 2) != 0 ? result.copyText : copyText,
                (mask & 4) != 0 ? result.accessibilityText : accessibilityText,
                (mask & 8) != 0 ? result.allowsTextSelection : allowsTextSelection,
                (mask & 0x10) != 0 ? result.accessibilityContent : accessibilityContent);
    }

    @NonNull
    public final CharSequence component1() {
        return this.text;
    }

    @NonNull
    public final String component2() {
        return this.copyText;
    }

    @NonNull
    public final String component3() {
        return this.accessibilityText;
    }

    public final boolean component4() {
        return this.allowsTextSelection;
    }

    @NonNull
    public final CharSequence component5() {
        return this.accessibilityContent;
    }

    @NonNull
    public final CharSequence getText() {
        return this.text;
    }

    @NonNull
    public final String getCopyText() {
        return this.copyText;
    }

    @NonNull
    public final String getAccessibilityText() {
        return this.accessibilityText;
    }

    public final boolean isAllowsTextSelection() {
        return this.allowsTextSelection;
    }

    @NonNull
    public final CharSequence getAccessibilityContent() {
        return this.accessibilityContent;
    }

    /**
     * Checks only the length of the CharSequence, so text made of just spaces still counts as
     * having text.
     */
    public final boolean hasText() {
        return this.text.length() > 0;
    }
}
