package unnamed;

/**
 * Decides how a conversation is shown (Conversation.displayProxy). The callers name no member.
 */
public interface DisplayProxy {
}
