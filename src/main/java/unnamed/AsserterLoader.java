/*
 * Picks the Asserter to use from providers registered through ServiceLoader: the provider list is
 * built once, when the class loads, and findAsserter falls back to a_2.a when no provider supplies
 * one.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.collections.d;
import kotlin.test.Asserter;
import kotlin.test.a_2;

public final class AsserterLoader {

    @NonNull
    public static final List<AsserterProvider> asserters;

    static {
        ServiceLoader<AsserterProvider> loader = ServiceLoader.load(AsserterProvider.class);
        asserters = d.Q5(loader);
    }

    @NonNull
    public static final Asserter findAsserter() {
        // Providers are asked in list order, and the first one that returns a non-null asserter
        // wins.
        for (AsserterProvider provider : asserters) {
            Asserter asserter = provider.getAsserter();
            if (asserter != null) {
                return asserter;
            }
        }
        return a_2.a;
    }
}
