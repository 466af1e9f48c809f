/*
 * Immutable value pairing an optional conversation with an optional message, in Kotlin data class
 * form. componentN and the getters return the fields, copy builds a new instance, and equals,
 * hashCode and toString cover both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public final class ChatMsgAbstractRequest {

    @Nullable
    public final Conversation conversation;

    @Nullable
    public final Message message;

    public ChatMsgAbstractRequest(@Nullable Conversation conversation, @Nullable Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    /**
     * Each set mask bit keeps the original's field instead of the argument: bit 1 the
     * conversation, bit 2 the message. With mask 1 the result has the old conversation and the
     * passed message; with mask 3 it equals the original.
     */
    public static ChatMsgAbstractRequest copy$default(ChatMsgAbstractRequest request, Conversation conversation,
            Message message, int mask, Object unused) {
        Conversation conversation1 = (mask & 1) != 0 ? request.conversation : conversation;
        Message message1 = (mask & 2) != 0 ? request.message : message;
        return request.copy(conversation1, message1);
    }

    @Nullable
    public final Conversation component1() {
        return conversation;
    }

    @Nullable
    public final Message component2() {
        return message;
    }

    @Nullable
    public final Conversation getConversation() {
        return conversation;
    }

    @Nullable
    public final Message getMessage() {
        return message;
    }

    @NonNull
    public final ChatMsgAbstractRequest copy(
        @Nullable Conversation conversation,
        @Nullable Message message
    ) {
        return new ChatMsgAbstractRequest(conversation, message);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMsgAbstractRequest)) {
            return false;
        }
        ChatMsgAbstractRequest request = (ChatMsgAbstractRequest) other;
        if (!Equality.areEqual(conversation, request.conversation)) {
            return false;
        }
        if (!Equality.areEqual(message, request.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Conversation conversation = this.conversation;
        // A null field counts as 0, so the hash is 31 times the conversation hash plus the message
        // hash; with both fields null it is 0.
        int result = (conversation == null ? 0 : conversation.hashCode()) * 31;
        Message message = this.message;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatMsgAbstractRequest(conversation=" + conversation + ", message=" + message + ")";
    }
}
