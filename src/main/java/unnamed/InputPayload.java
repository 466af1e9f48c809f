package unnamed;

/**
 * What a rich input is attached to (InputContext.payload). The emotion list's subtitle link reads
 * it: a conversation's input gets the conversation-only behaviour. Only the kind its reader names
 * is known.
 */
public final class InputPayload {

    private InputPayload() {
    }

    public enum Kind {
        CONVERSATION
    }
}
