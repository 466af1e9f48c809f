/*
 * Mutable holder pairing a non-null text with a ChatMessageDisplayState, with value-style copy,
 * equality, hashing and string form. The constructor, copy and both setters reject null through
 * Objects.requireNonNull. equals and hashCode cover both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;

import java.util.Objects;

public final class ChatAssistantMessagePresentation {
    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    public String text;
    @NonNull
    public ChatMessageDisplayState state;


    public ChatAssistantMessagePresentation(@NonNull String str, @NonNull ChatMessageDisplayState chatMessageDisplayState) {
        Objects.requireNonNull(str, "text");
        Objects.requireNonNull(chatMessageDisplayState, "state");
        this.text = str;
        this.state = chatMessageDisplayState;
    }

    /**
     * Bit 1 of i keeps the current text and bit 2 keeps the current state. Example: i = 2 with a
     * new string gives a copy with that text and the old state. obj is unused.
     */
    public static /* synthetic */ ChatAssistantMessagePresentation copyDefault(ChatAssistantMessagePresentation chatAssistantMessagePresentation, String str, ChatMessageDisplayState chatMessageDisplayState, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatAssistantMessagePresentation.text;
        }
        if ((i & 2) != 0) {
            chatMessageDisplayState = chatAssistantMessagePresentation.state;
        }
        return chatAssistantMessagePresentation.copy(str, chatMessageDisplayState);
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    @NonNull
    public final ChatMessageDisplayState getState() {
        return this.state;
    }

    @NonNull
    public final ChatAssistantMessagePresentation copy(@NonNull String str, @NonNull ChatMessageDisplayState chatMessageDisplayState) {
        Objects.requireNonNull(str, "text");
        Objects.requireNonNull(chatMessageDisplayState, "state");
        return new ChatAssistantMessagePresentation(str, chatMessageDisplayState);
    }

    @NonNull
    public final ChatMessageDisplayState getStateValue() {
        return this.state;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatAssistantMessagePresentation)) {
            return false;
        }
        ChatAssistantMessagePresentation chatAssistantMessagePresentation = (ChatAssistantMessagePresentation) obj;
        if (!Objects2.equal(this.text, chatAssistantMessagePresentation.text)) {
            return false;
        }
        return this.state == chatAssistantMessagePresentation.state;
    }

    @NonNull
    public final String getTextValue() {
        return this.text;
    }

    public final void setState(@NonNull ChatMessageDisplayState chatMessageDisplayState) {
        // Both fields can change after construction, so an instance used as a hash key or set
        // element gets a new hashCode when text or state is reassigned.
        Objects.requireNonNull(chatMessageDisplayState, "<set-?>");
        this.state = chatMessageDisplayState;
    }

    public final void setText(@NonNull String str) {
        Objects.requireNonNull(str, "<set-?>");
        this.text = str;
    }

    @Override
    public int hashCode() {
        // Example: text hash h and state hash s give 31*h + s.
        return (this.text.hashCode() * 31) + this.state.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatAssistantMessagePresentation(text=" + this.text + ", state=" + this.state + ')';
    }


    public static final class Companion {
    }
}
