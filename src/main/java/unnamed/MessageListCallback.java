package unnamed;

/**
 * Receives the messages of Conversation.listMessagesAdvanced. The callers name no member.
 */
public interface MessageListCallback {
}
