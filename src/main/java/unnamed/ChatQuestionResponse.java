/*
 * Holds a tool call id, an outcome and a list of answers, each required to be non-null. Instances
 * come from the constructor or from copy. copyWithDefaults calls copy after filling unchosen
 * fields from an existing response. Fields are public and can be changed through setters, so
 * equals, hashCode and toString read whatever values the fields hold at call time.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatQuestionOutcome;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatQuestionResponse {
    @NonNull
    public static final Companion DEFAULTS = new Companion(0);
    @NonNull
    public String toolCallId;
    @NonNull
    public ChatQuestionOutcome outcome;
    @NonNull
    public List<ChatQuestionAnswer> answers;

    /**
     * Each getClass call throws NullPointerException on a null argument before any field is
     * assigned. The list is stored by reference, so later changes to the caller's list show
     * through getAnswers.
     */
    public ChatQuestionResponse(@NonNull String toolCallId, @NonNull ChatQuestionOutcome outcome,@NonNull List<ChatQuestionAnswer> answers) {
        toolCallId.getClass();
        outcome.getClass();
        answers.getClass();

        this.toolCallId = toolCallId;
        this.outcome = outcome;
        this.answers = answers;
    }

    @NonNull
    public final String component1() {
        return toolCallId;
    }

    @NonNull
    public final ChatQuestionOutcome component2() {
        return outcome;
    }

    @NonNull
    public final List<ChatQuestionAnswer> component3() {
        return answers;
    }

    @NonNull
    public final String getToolCallId() {
        return toolCallId;
    }

    @NonNull
    public final ChatQuestionOutcome getOutcome() {
        return outcome;
    }

    @NonNull
    public final List<ChatQuestionAnswer> getAnswers() {
        return answers;
    }
    /**
     * Bit 1 keeps the response's toolCallId, bit 2 its outcome and bit 4 its answers in place of
     * the passed argument. For example, mask 5 takes the new outcome and reuses the other two.
     * marker is not read. Cleared bits use the argument as given, and copy then rejects it if it
     * is null.
     */
    public static ChatQuestionResponse copyWithDefaults(ChatQuestionResponse response, String toolCallId, ChatQuestionOutcome outcome, List answers, int mask, Object marker) {
        if ((mask & 1) != 0) {
            toolCallId = response.toolCallId;
        }

        if ((mask & 2) != 0) {
            outcome = response.outcome;
        }

        if ((mask & 4) != 0) {
            answers = response.answers;
        }

        return response.copy(toolCallId, outcome, answers);
    }

    @NonNull
    public final ChatQuestionResponse copy(@NonNull String toolCallId, @NonNull ChatQuestionOutcome outcome,@NonNull List<ChatQuestionAnswer> answers) {
        toolCallId.getClass();
        outcome.getClass();
        answers.getClass();

        return new ChatQuestionResponse(toolCallId, outcome, answers);
    }

    /**
     * outcome is compared by reference, while the id and the list go through Intrinsics.areEqual.
     * Checking stops at the first field that differs.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatQuestionResponse)) {
            return false;
        } else {
            ChatQuestionResponse response = (ChatQuestionResponse)other;
            if (!Intrinsics.areEqual(this.toolCallId, response.toolCallId)) {
                return false;
            } else if (this.outcome != response.outcome) {
                return false;
            } else {
                return Intrinsics.areEqual(this.answers, response.answers);
            }
        }
    }

    /**
     * Combines the three field hashes with multiplier 31 in field order, using the same fields
     * that equals compares. Changing a field through a setter changes the hash of an object
     * already stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return (this.toolCallId.hashCode() * 31 + this.outcome.hashCode()) * 31 + this.answers.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatQuestionResponse(toolCallId=" + this.toolCallId + ", outcome=" + this.outcome + ", answers=" + this.answers + ')';
    }

    public final void setAnswers( @NonNull List<ChatQuestionAnswer> answers) {
        answers.getClass();
        this.answers = answers;
    }

    public final void setOutcome( @NonNull ChatQuestionOutcome outcome) {
        outcome.getClass();
        this.outcome = outcome;
    }

    public final void setToolCallId( @NonNull String toolCallId) {
        toolCallId.getClass();
        this.toolCallId = toolCallId;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

}
