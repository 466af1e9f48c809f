package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The id of one long-link message ("mid", also used as its transaction id): a prefix unique to
 * the message and a sequence number, written "prefix sequence". The prefix stays the same when the
 * message is sent again, so it is the key that matches replies and pending requests; the sequence
 * counts the sends.
 */
public class MessageResource {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong COUNTER = new AtomicLong();

    /** The unique prefix of the id; the same as {@link #getKey()}. */
    public final String id;
    private int sequence;

    public MessageResource(String prefix, int sequence) {
        this.id = prefix;
        this.sequence = sequence;
    }

    /** A new id with a fresh prefix and sequence 0. */
    public static MessageResource generate() {
        String prefix = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE)
                + Long.toHexString(COUNTER.incrementAndGet());
        return new MessageResource(prefix, 0);
    }

    public static MessageResource create() {
        return generate();
    }

    public static MessageResource createDefault() {
        return generate();
    }

    public static MessageResource getDefault() {
        return generate();
    }

    /** The text of a new id, for a request's "mid" header. */
    public static String nextId() {
        return generate().toString();
    }

    public static String generateMid() {
        return nextId();
    }

    /**
     * The prefix of an id given as text ("prefix sequence"): the part that stays the same over
     * resends. Null for null; the whole text when it has no sequence.
     */
    public static String getFinalId(String messageId) {
        if (messageId == null) {
            return null;
        }
        String trimmed = messageId.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    public String getKey() {
        return id;
    }

    public String getFirst() {
        return id;
    }

    public String getPrefix() {
        return id;
    }

    public synchronized int getSecond() {
        return sequence;
    }

    public synchronized int getSequence() {
        return sequence;
    }

    /** Counts one more send of the message and returns the new sequence. */
    public synchronized int increment() {
        return ++sequence;
    }

    /** Starts the count of sends again, for a message that is sent anew on another link. */
    public synchronized void release() {
        sequence = 0;
    }

    @Override
    public synchronized String toString() {
        return id + " " + sequence;
    }
}
