/*
 * A StateBase built with the argument 0 that adds an atomic counter starting at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingBase extends StateBase {
    public final AtomicInteger counter = new AtomicInteger();

    public CountingBase() {
        super(0);
    }
}
