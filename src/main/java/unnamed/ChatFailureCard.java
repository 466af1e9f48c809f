/*
 * Holds a failure card built by the core and compares, hashes and prints it by value. The @NonNull
 * fields are used directly by equals and hashCode, and the nullable title and audience go through
 * null-aware paths.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatFailure;
import com.alibaba.dalrinia.core.ChatFailureCardAction;
import com.alibaba.dalrinia.core.ChatFailureCardAudience;
import com.alibaba.dalrinia.core.ChatFailureCardPresentation;

import java.util.List;

/**
 * A failure card of the chat timeline as the core builds it: its id, its title (null for none),
 * the failure, how it is presented and to whom (null for everyone), and the actions it offers.
 * Compared by value.
 */
public final class ChatFailureCard {

    @NonNull
    public final String id;
    @Nullable
    public final String title;
    @NonNull
    public final ChatFailure failure;
    @NonNull
    public final ChatFailureCardPresentation presentation;
    @Nullable
    public final ChatFailureCardAudience audience;
    /**
     * The constructor stores the caller's list reference without copying it, so later changes to
     * that list change equality and hash.
     */
    @NonNull
    public final List<ChatFailureCardAction> actions;

    public ChatFailureCard(@NonNull String id, @Nullable String title, @NonNull ChatFailure failure,
            @NonNull ChatFailureCardPresentation presentation, @Nullable ChatFailureCardAudience audience,
            @NonNull List<ChatFailureCardAction> actions) {
        this.id = id;
        this.title = title;
        this.failure = failure;
        this.presentation = presentation;
        this.audience = audience;
        this.actions = actions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatFailureCard)) {
            return false;
        }
        ChatFailureCard that = (ChatFailureCard) other;
        // The actions are compared with List.equals, which matches element by element in order.
        return id.equals(that.id) && Equality.areEqual(title, that.title) && failure.equals(that.failure)
                && presentation.equals(that.presentation) && Equality.areEqual(audience, that.audience)
                && actions.equals(that.actions);
    }

    /**
     * Starts from id.hashCode() rather than 0. A null title or audience counts as 0.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + failure.hashCode();
        result = result * 31 + presentation.hashCode();
        result = result * 31 + (audience == null ? 0 : audience.hashCode());
        return result * 31 + actions.hashCode();
    }

    @Override
    public String toString() {
        return "ChatFailureCard(id=" + id + ", title=" + title + ", failure=" + failure + ", presentation="
                + presentation + ", audience=" + audience + ", actions=" + actions + ")";
    }
}
