/*
 * Immutable value object holding a text view to anchor on, the text, a menu alignment and whether
 * text can be selected, all handed around together for a text message's action request. It follows
 * the Kotlin data-class pattern: componentN accessors for destructuring, copy and a bit-mask
 * copy$default for default arguments, and equals, hashCode and toString built from all four
 * fields. An extra constructor supplies true as the default for allowsTextSelection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.chat.ui.ChatMessageContextMenu;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatTextMessageActionRequest {
    @NonNull
    public final TextView anchor;
    @NonNull
    public final String text;
    @NonNull
    public final ChatMessageContextMenu.Alignment alignment;
    public final boolean allowsTextSelection;

    /**
     * Each set bit in i keeps the current instance's value instead of the passed one: bit 1 keeps
     * anchor, 2 text, 4 alignment, 8 allowsTextSelection. For example, mask 9 (1 | 8) takes text
     * and alignment from the arguments and keeps anchor and allowsTextSelection; obj is not read.
     */
    public static ChatTextMessageActionRequest copy$default(ChatTextMessageActionRequest chatTextMessageActionRequest, TextView textView, String str, ChatMessageContextMenu.Alignment alignment, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            textView = chatTextMessageActionRequest.anchor;
        }
        if ((i & 2) != 0) {
            str = chatTextMessageActionRequest.text;
        }
        if ((i & 4) != 0) {
            alignment = chatTextMessageActionRequest.alignment;
        }
        if ((i & 8) != 0) {
            z = chatTextMessageActionRequest.allowsTextSelection;
        }
        return chatTextMessageActionRequest.copy(textView, str, alignment, z);
    }

    @NonNull
    public final TextView component1() {
        return this.anchor;
    }

    @NonNull
    public final String component2() {
        return this.text;
    }

    @NonNull
    public final ChatMessageContextMenu.Alignment component3() {
        return this.alignment;
    }

    public final boolean component4() {
        return this.allowsTextSelection;
    }

    /**
     * Creates a new instance and leaves this one unchanged.
     */
    @NonNull
    public final ChatTextMessageActionRequest copy(@NonNull TextView textView, @NonNull String str, @NonNull ChatMessageContextMenu.Alignment alignment, boolean z) {
        return new ChatTextMessageActionRequest(textView, str, alignment, z);
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    public ChatTextMessageActionRequest(@NonNull TextView textView, @NonNull String str, @NonNull ChatMessageContextMenu.Alignment alignment, boolean z) {
        this.anchor = textView;
        this.text = str;
        this.alignment = alignment;
        this.allowsTextSelection = z;
    }

    @NonNull
    public final TextView getAnchor() {
        return this.anchor;
    }

    /**
     * When bit 8 of i is set, the passed flag is replaced by true, which makes text selection
     * allowed by default. The other fields are always taken as passed, and the marker is not read.
     */
    public ChatTextMessageActionRequest(TextView textView, String str, ChatMessageContextMenu.Alignment alignment, boolean z, int i, DefaultConstructorMarker marker) {
        this(textView, str, alignment, (i & 8) != 0 ? true : z);
    }

    @NonNull
    public final ChatMessageContextMenu.Alignment getAlignment() {
        return this.alignment;
    }

    public final boolean getAllowsTextSelection() {
        return this.allowsTextSelection;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatTextMessageActionRequest(anchor=");
        sb.append(this.anchor);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", alignment=");
        sb.append(this.alignment);
        sb.append(", allowsTextSelection=");
        sb.append(this.allowsTextSelection);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds the four fields in declaration order with multiplier 31, so anchor's hash is
     * multiplied by 31 three times and the boolean is added last. Every field is used, which keeps
     * it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hashCode = this.anchor.hashCode() * 31;
        int hashCode2 = (this.text.hashCode() + hashCode) * 31;
        int hashCode3 = (this.alignment.hashCode() + hashCode2) * 31;
        return Boolean.hashCode(this.allowsTextSelection) + hashCode3;
    }

    /**
     * Two requests are equal only when all four fields match. Any non-request object, including
     * null, gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ChatTextMessageActionRequest) {
                ChatTextMessageActionRequest chatTextMessageActionRequest = (ChatTextMessageActionRequest) obj;
                // Alignment is compared by identity; anchor and text go through Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.anchor, chatTextMessageActionRequest.anchor) && Intrinsics.areEqual(this.text, chatTextMessageActionRequest.text)
                        && this.alignment == chatTextMessageActionRequest.alignment) {
                    if (this.allowsTextSelection == chatTextMessageActionRequest.allowsTextSelection) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
