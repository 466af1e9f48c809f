package unnamed;

/**
 * The attributes the push IPC (PushIpcManager) hangs on a pushed message: the task that times out
 * its acknowledgement, the flag on the answer that says the acknowledgement timed out, and the mark
 * of a push that was not delivered and waits to be sent again.
 */
public final class PushAttributeKeys {

    private PushAttributeKeys() {
    }

    public static final NamedKey<Object> ACK_TIMEOUT_TASK = NamedKey.of("push_ack_timeout_task");

    public static final NamedKey<Boolean> ACK_TIMEOUT = NamedKey.of("push_ack_timeout");

    public static final NamedKey<Boolean> PUSH_RETRY = NamedKey.of("push_retry");
}
