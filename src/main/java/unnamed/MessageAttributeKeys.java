package unnamed;

/**
 * Attribute keys a long-link request hands on to its response (LwpRequestConnection).
 */
public final class MessageAttributeKeys {

    /** The id of the message that follows this one; a response without one was delivered whole. */
    public static final NamedKey<String> NEXT_ID = NamedKey.of("next_id");

    private MessageAttributeKeys() {
    }
}
