/*
 * Appends the counter's value, atomically advances it by one, and returns the builder's text.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceAppender {
    public static String appendAndIncrement(AtomicInteger atomicInteger, StringBuilder sb) {
        sb.append(atomicInteger.getAndIncrement());
        return sb.toString();
    }
}
