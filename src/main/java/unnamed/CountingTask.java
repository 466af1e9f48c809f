/*
 * Task subclass built with base argument zero that carries a thread-safe counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingTask extends BaseTask {
    public final AtomicInteger counter = new AtomicInteger();

    public CountingTask() {
        super(0);
    }
}
