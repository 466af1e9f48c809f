package unnamed;

import kotlin.test.Asserter;

public interface AsserterProvider {

    /**
     * May return null, so callers must handle a missing asserter.
     */
    @Nullable2
    Asserter getAsserter();
}
