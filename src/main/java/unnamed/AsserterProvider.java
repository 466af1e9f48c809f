/*
 * Supplies a kotlin.test Asserter, or null when none is available.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.test.Asserter;

public interface AsserterProvider {

    @Nullable
    Asserter getAsserter();
}
