package unnamed;

/**
 * Attribute keys of an outgoing long-link message (LwpConnection's send).
 */
public final class MessageKeys {

    /** The encoding the transport sends the message's data with; none: the transport's default. */
    public static final NamedKey<String> encodingKey = NamedKey.of("encoding");

    private MessageKeys() {
    }
}
