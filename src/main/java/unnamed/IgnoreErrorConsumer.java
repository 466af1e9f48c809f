/*
 * Consumer whose accept does nothing with any value it gets. IGNORE and IGNORE_ERRORS point to the
 * same instance.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
    public static final Consumer IGNORE = new IgnoreErrorConsumer(0);

    public static final Consumer IGNORE_ERRORS = IGNORE;

    public IgnoreErrorConsumer() {
    }

    @Override
    public void accept(Object o) {
    }

    public IgnoreErrorConsumer(int i) {
    }
}
